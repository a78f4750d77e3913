package common.util;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.widget.Toast;

/**
 * Small helpers for the shape math of MorphView and for the delete tasks' messages.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /**
     * Moves from start toward end by fraction: 0 gives start, 1 gives end.
     */
    public static float interpolate(float end, FloatEvaluator evaluator, float fraction, double start) {
        // The evaluator takes (fraction, start, end) in that order, while this method's parameters
        // put end first.
        return evaluator.evaluate(fraction, (float) start, end);
    }

    /**
     * Reflects value through pivot2, measured from pivot in the given direction: 2 * pivot - value
     * when both pivots are the same and direction is 1.
     */
    public static float reflectCoordinate(float pivot, float value, float direction, float pivot2) {
        // Example: pivot 10, pivot2 12, value 14 gives 8 with direction 1 and 12 with direction
        // -1.
        return pivot + direction * (pivot2 - value);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
