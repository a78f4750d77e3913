/*
 * Static setters for view alpha, pivot, rotation, scale and translation. When
 * ProxyAnimation.USE_COMPAT is false, each one calls the matching View setter. Otherwise the value
 * is stored on the view's ProxyAnimation, which draws it through its transformation. A compat
 * setter does nothing when the value is unchanged. For geometry, updateBounds runs before the
 * field changes and invalidateParent runs after, so the parent repaints the union of the old and
 * new areas. If the order were swapped, pixels left at the old position would not be redrawn.
 */
package view.compat;

import android.view.View;

import view.compat.animation.ProxyAnimation;

public final class ViewHelper
{
    public static void setAlpha(View target, float alpha)
    {
        if (ProxyAnimation.USE_COMPAT)
        {
            ProxyAnimation animation = ProxyAnimation.obtain(target);
            // Alpha does not move the view, so only the view itself is invalidated, not the
            // parent.
            if (animation.alpha != alpha)
            {
                animation.alpha = alpha;
                target = animation.viewRef.get();
                if (target != null)
                {
                    target.invalidate();
                }
            }
        }
        else
        {
            target.setAlpha(alpha);
        }
    }

    public static void setPivotX(View target, float pivotX)
    {
        if (ProxyAnimation.USE_COMPAT)
        {
            ProxyAnimation animation = ProxyAnimation.obtain(target);
            // The first pivot call applies even when the value is unchanged, because it switches
            // the pivot off its centered default. For example, on a 100x50 view the default pivot
            // is (50,25). After setPivotX(10) the pivot becomes (10,0), since pivotY keeps its
            // stored 0 once pivotSet is true.
            if (!animation.pivotSet || animation.pivotX != pivotX)
            {
                // The current transformed rect is captured before the change, so invalidateParent
                // can union it with the new rect.
                animation.updateBounds();
                animation.pivotSet = true;
                animation.pivotX = pivotX;
                animation.invalidateParent();
            }
        }
        else
        {
            target.setPivotX(pivotX);
        }
    }
    public static void setPivotY(View target, float pivotY)
    {
        if (ProxyAnimation.USE_COMPAT)
        {
            ProxyAnimation animation = ProxyAnimation.obtain(target);
            if (!animation.pivotSet || animation.pivotY != pivotY)
            {
                animation.updateBounds();
                animation.pivotSet = true;
                animation.pivotY = pivotY;
                animation.invalidateParent();
            }
        }
        else
        {
            target.setPivotY(pivotY);
        }
    }

    public static void setRotation(View target, float rotation)
    {
        if (ProxyAnimation.USE_COMPAT)
        {
            ProxyAnimation animation = ProxyAnimation.obtain(target);
            // Plain rotation is stored as rotationZ, the in-plane axis.
            if (animation.rotationZ != rotation)
            {
                animation.updateBounds();
                animation.rotationZ = rotation;
                animation.invalidateParent();
            }
        }
        else
        {
            target.setRotation(rotation);
        }
    }
    /**
     * Rotation around the vertical axis, applied through the proxy's Camera in compat mode.
     */
    public static void setRotationY(View target, float rotationY) {
        if (ProxyAnimation.USE_COMPAT)
        {
            ProxyAnimation animation = ProxyAnimation.obtain(target);
            if (animation.rotationY != rotationY)
            {
                animation.updateBounds();
                animation.rotationY = rotationY;
                animation.invalidateParent();
            }
        }
        else
        {
            target.setRotationY(rotationY);
        }
    }
    public static void setScaleX(View target, float scaleX)
    {
        if (ProxyAnimation.USE_COMPAT)
        {
            ProxyAnimation animation = ProxyAnimation.obtain(target);
            // The scale is applied around the pivot, and the pivot point stays fixed on screen.
            if (animation.scaleX != scaleX)
            {
                animation.updateBounds();
                animation.scaleX = scaleX;
                animation.invalidateParent();
            }
        }
        else
        {
            target.setScaleX(scaleX);
        }
    }
    public static void setScaleY(View target, float scaleY)
    {
        if (ProxyAnimation.USE_COMPAT)
        {
            ProxyAnimation animation = ProxyAnimation.obtain(target);
            if (animation.scaleY != scaleY)
            {
                animation.updateBounds();
                animation.scaleY = scaleY;
                animation.invalidateParent();
            }
        }
        else
        {
            target.setScaleY(scaleY);
        }
    }
    /**
     * The translation is added last in ProxyAnimation.applyMatrix, after rotation and scale.
     */
    public static void setTranslationX(View target, float translationX)
    {
        if (ProxyAnimation.USE_COMPAT)
        {
            ProxyAnimation animation = ProxyAnimation.obtain(target);
            if (animation.translationX != translationX)
            {
                animation.updateBounds();
                animation.translationX = translationX;
                animation.invalidateParent();
            }
        }
        else
        {
            target.setTranslationX(translationX);
        }
    }
}
