/*
 * Emulates View transform properties on devices where USE_COMPAT is true. It attaches a
 * zero-length, fill-after Animation to the view, and its applyTransformation applies the stored
 * alpha and a matrix built from pivot, rotation, scale and translation. obtain keeps one proxy per
 * view in a WeakHashMap. It makes a new proxy with default values if the view's current animation
 * is no longer this proxy. ViewHelper changes the public fields directly and calls updateBounds
 * and invalidateParent around each geometry change.
 */
package view.compat.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ProxyAnimation extends Animation
{
    /**
     * Build.VERSION.SDK is the API level as a string; levels below 11 use the compat path.
     */
    public static final boolean USE_COMPAT = Integer.parseInt(Build.VERSION.SDK) < 11;
    public final Camera camera = new Camera();
    /**
     * While false, applyMatrix uses the view's center as the pivot and ignores pivotX and pivotY.
     */
    public boolean pivotSet ;

    public  float pivotX;
    public float pivotY;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float scaleX = 1;
    public float scaleY = 1;
    public float translationX;
    public float translationY;
    /**
     * The proxy holds the view only weakly. The map value therefore does not strongly reach its
     * own key, and the view can still be collected.
     */
    public final WeakReference<View> viewRef;
    public float alpha = 1;

    /**
     * The transformed rect in parent coordinates from the last updateBounds call, the "old" area
     * for the next repaint.
     */
    public final RectF bounds = new RectF();
    /**
     * Scratch rect reused by invalidateParent for the new area, so no rect is allocated per
     * change.
     */
    public final RectF dirtyBounds = new RectF();
    public final Matrix transformMatrix = new Matrix();

    public static final WeakHashMap<View, ProxyAnimation> proxies = new WeakHashMap<View, ProxyAnimation>();


    /**
     * A duration of 0 with fillAfter makes the transformation apply at once and stay after the
     * animation ends.
     */
    public ProxyAnimation(View view) {
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    public static ProxyAnimation obtain(View target) {
        ProxyAnimation animation = proxies.get(target);
        // If something else replaced the view's animation, a fresh proxy is attached, and earlier
        // stored values are dropped.
        if (animation == null || animation != target.getAnimation()) {
            animation = new ProxyAnimation(target);
            proxies.put(target, animation);
        }
        return animation;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final View view = viewRef.get();
        if (view != null) {
            t.setAlpha(alpha);
            applyMatrix(t.getMatrix(), view);
        }
    }

    public final void invalidateParent() {
        final View view = viewRef.get();
        // The parent is cast to View, so invalidation happens only when a parent exists.
        if (view != null && view.getParent() != null) {
            final RectF dirty = dirtyBounds;
            computeBounds(dirty, view);
            // Old bounds are unioned with new ones, and floor/ceil round outward. For example,
            // 10.4..20.6 becomes 10..21, so partly covered pixels are repainted.
            dirty.union(bounds);

            ((View) view.getParent()).invalidate(
                    (int) Math.floor(dirty.left),
                    (int) Math.floor(dirty.top),
                    (int) Math.ceil(dirty.right),
                    (int) Math.ceil(dirty.bottom));
        }
    }

    public final void updateBounds() {
        final View view = viewRef.get();
        if (view != null) {
            computeBounds(bounds, view);
        }
    }

    public final void computeBounds(RectF bounds, View view) {
        // The view's local rect is mapped through the transform and then offset by left/top into
        // the parent's coordinates.
        bounds.set(0, 0, view.getWidth(), view.getHeight());

        Matrix matrix = transformMatrix;
        matrix.reset();
        applyMatrix(matrix, view);
        matrix.mapRect(bounds);

        bounds.offset(view.getLeft(), view.getTop());

        // Orders the edges so that left <= right and top <= bottom before the rect is unioned and
        // rounded.
        if (bounds.right < bounds.left) {
            final float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }
        if (bounds.bottom < bounds.top) {
            final float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }
    }

    /**
     * Builds rotation about the pivot first, then scale about the pivot, then translation.
     */
    public final void applyMatrix(Matrix t, View view) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        final boolean hasPivot = pivotSet;

        final float pX = hasPivot ? pivotX : width / 2.0f;
        final float pY = hasPivot ? pivotY : height / 2.0f;

        final float rX = rotationX;
        final float rY = rotationY;
        final float rZ = rotationZ;

        if ((rX != 0.0f) || (rY != 0.0f) || (rZ != 0.0f)) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rX);
            camera.rotateY(rY);
            camera.rotateZ(-rZ);
            // getMatrix replaces t's contents, so rotation is the first factor. Without rotation,
            // the method composes onto whatever t holds, which is why computeBounds resets its
            // matrix first.
            camera.getMatrix(t);
            camera.restore();

            // Moving the pivot to the origin and back makes the rotation turn around (pX,pY)
            // instead of the top-left corner.
            t.preTranslate(-pX, -pY);
            t.postTranslate(pX, pY);
        }

        final float sX = scaleX;
        final float sY = scaleY;

        if ((sX != 1.0f) || (sY != 1.0f)) {
            t.postScale(sX, sY);
            // This offset keeps the pivot fixed. For example, with width 100, pX 50 and sX 2, the
            // shift is -(0.5)*(200-100) = -50, so x=50 scales to 100 and moves back to 50.
            t.postTranslate(-(pX / width) * ((width * sX) - width),
                    -(pY / height) * ((height * sY) - height));
        }

        t.postTranslate(translationX, translationY);
    }
}
