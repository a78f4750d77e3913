/* The SmileRating widget of the rate dialog, drawn with the project's own ui.morph.MorphView: five faces from
 * TERRIBLE to GREAT with their labels; a tap selects a face and reports it. */
package com.hsalf.smilerating;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ui.morph.Ids;
import ui.morph.MorphView;

public class SmileRating extends MorphView {
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final int[] FACE_COLORS = {0xFFE5533D, 0xFFF08A3C, 0xFFF5C242, 0xFF9CCB4A, 0xFF3FB25A};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final FloatEvaluator evaluator = new FloatEvaluator();
    private String[] labels = new String[0];
    private OnSmileySelectionListener listener;
    private int selected = -1;
    private ShapeBuilder shapes;

    public SmileRating(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmileRating(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labels = getResources().getStringArray(Ids.names);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int face = getWidth() / indices.length;
        int size = Math.min(face, getHeight() * 3 / 4);
        if (shapes == null || shapes.size != size) {
            shapes = new ShapeBuilder(0, size);
        }
        for (int i : indices) {
            float left = i * face + (face - size) / 2f;
            float cx = left + size / 2f, cy = size / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selected || selected < 0 ? FACE_COLORS[i] : Color.LTGRAY);
            canvas.drawCircle(cx, cy, size / 2f - 2, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(cx - size / 6f, size / 2.6f, size / 16f, paint);
            canvas.drawCircle(cx + size / 6f, size / 2.6f, size / 16f, paint);
            PetalShape mouth = shapes.frameAt(i);
            canvas.drawPath(morphPath(left, 0f, path, mouth, mouth, evaluator), paint);
            if (i == selected) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4f);
                canvas.drawCircle(cx, cy, size / 2f - 2, paint);
            }
            if (i < labels.length) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(Math.max(10f, size / 5f));
                canvas.drawText(labels[i], cx, size + paint.getTextSize(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a finger selects here, by which equal slice of the width it lands in;
        // the library's SmileRating also follows a drag across the faces and animates the
        // selection into place.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int index = Math.max(0, Math.min(indices.length - 1, (int) (event.getX() / (getWidth() / indices.length))));
            boolean reselected = index == selected;
            selected = index;
            invalidate();
            if (listener != null) {
                listener.onSmileySelected(index, reselected);
            }
        }
        return true;
    }

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }
}
