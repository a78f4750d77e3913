/*
 * Animates one entry of a ZoomageView's image matrix, chosen by index, such as Matrix.MSCALE_X.
 * Each frame reads the view's current matrix and overwrites only that entry with the animated
 * value, so all other entries keep whatever the view holds at that moment.
 */
package zoom.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.bramerel.crop.compressor.picture.resizer.editing.custom.zoomimageview.ZoomageView;

public class ZoomValueAnimator implements ValueAnimator.AnimatorUpdateListener
{

	public final ZoomageView view;
	public final int index;

	public final float[] values;
	public Matrix matrix;


	public ZoomValueAnimator(ZoomageView view, int index)
	{
		this.view = view;
		this.index = index;

		this.values = new float[9];
		this.matrix = new Matrix();
	}


	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		float progress = (Float) animation.getAnimatedValue();

		matrix.set(this.view.getImageMatrix());
		matrix.getValues(values);
		values[this.index] = progress;
		matrix.setValues(values);
		this.view.setImageMatrix(matrix);
	}

}
