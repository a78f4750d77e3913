package com.bramerel.crop.compressor.picture.resizer.editing.custom.zoomimageview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import zoom.animation.ZoomGestureListener;
import zoom.animation.ZoomMatrixAnimator;
import zoom.animation.ZoomResetAnimatorListener;
import zoom.animation.ZoomValueAnimator;

/**
 * Image view that fits its picture, then zooms with a pinch (up to maxScale times the fitted
 * size) or a double tap, and pans while zoomed. On release the picture animates back inside the
 * view, and back to the fitted size when it was pinched smaller. While zoomed it keeps its parent
 * (the viewer's pager) from taking the drag.
 */
public class ZoomageView extends ImageView {
    public float maxScale = 4f;
    public float doubleTapScale = 3f;
    public boolean doubleTapDetected;
    public boolean singleTapDetected;

    private final Matrix baseMatrix = new Matrix();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float lastX, lastY;

    public ZoomageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Matrix matrix = new Matrix(getImageMatrix());
                float factor = Math.min(detector.getScaleFactor(), maxScale / getCurrentScale());
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public static void setDoubleTapDetected(ZoomageView view, boolean detected) {
        view.doubleTapDetected = detected;
    }

    public static void setSingleTapDetected(ZoomageView view, boolean detected) {
        view.singleTapDetected = detected;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setScaleType(ScaleType.MATRIX);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /**
     * Scale of the picture relative to its fitted size: 1 when fitted.
     */
    public float getCurrentScale() {
        getImageMatrix().getValues(values);
        float current = values[Matrix.MSCALE_X];
        baseMatrix.getValues(values);
        return values[Matrix.MSCALE_X] == 0 ? 1f : current / values[Matrix.MSCALE_X];
    }

    private void fitToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        baseMatrix.setRectToRect(src, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(baseMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getCurrentScale() > 1.01f) {
                    Matrix matrix = new Matrix(getImageMatrix());
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (doubleTapDetected) {
                    doubleTapDetected = false;
                    Matrix target = new Matrix(baseMatrix);
                    if (getCurrentScale() <= 1.01f) {
                        target.postScale(doubleTapScale, doubleTapScale, event.getX(), event.getY());
                    }
                    animateTo(keepInside(target));
                } else {
                    animateTo(keepInside(new Matrix(getImageMatrix())));
                }
                break;
            default:
        }
        lastX = event.getX();
        lastY = event.getY();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > 1.01f || event.getPointerCount() > 1);
        }
        return true;
    }

    /**
     * The base matrix when the picture is smaller than fitted; otherwise the same scale, moved so
     * that no gap shows where the picture is larger than the view, and centred where it is not.
     */
    public Matrix keepInside(Matrix matrix) {
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        baseMatrix.getValues(values);
        if (scale <= values[Matrix.MSCALE_X]) {
            return new Matrix(baseMatrix);
        }
        RectF bounds = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(bounds);
        float dx = bounds.width() <= getWidth() ? (getWidth() - bounds.width()) / 2 - bounds.left
                : Math.min(0, -bounds.left) + Math.max(0, getWidth() - bounds.right);
        float dy = bounds.height() <= getHeight() ? (getHeight() - bounds.height()) / 2 - bounds.top
                : Math.min(0, -bounds.top) + Math.max(0, getHeight() - bounds.bottom);
        Matrix result = new Matrix(matrix);
        result.postTranslate(dx, dy);
        return result;
    }

    private void animateTo(Matrix target) {
        float[] start = new float[9], end = new float[9];
        getImageMatrix().getValues(start);
        target.getValues(end);
        if (start[Matrix.MSCALE_X] == end[Matrix.MSCALE_X]) {
            for (int index : new int[]{Matrix.MTRANS_X, Matrix.MTRANS_Y}) {
                if (start[index] != end[index]) {
                    ValueAnimator animator = ValueAnimator.ofFloat(start[index], end[index]);
                    animator.addUpdateListener(new ZoomValueAnimator(this, index));
                    animator.setDuration(200).start();
                }
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ZoomMatrixAnimator(this, new Matrix(getImageMatrix()),
                end[Matrix.MTRANS_X] - start[Matrix.MTRANS_X], end[Matrix.MTRANS_Y] - start[Matrix.MTRANS_Y],
                end[Matrix.MSCALE_X] - start[Matrix.MSCALE_X], end[Matrix.MSCALE_Y] - start[Matrix.MSCALE_Y]));
        animator.addListener(new ZoomResetAnimatorListener(this, target));
        animator.setDuration(200).start();
    }

    /**
     * Empty animator callbacks for listeners that only need some of them.
     */
    public class SimpleAnimatorListener implements Animator.AnimatorListener {
        public SimpleAnimatorListener(Object unused) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
