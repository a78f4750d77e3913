/*
 * Animates a ZoomageView's image matrix from a start matrix by fixed amounts of translation and
 * scale. Each frame copies the start matrix afresh and adds each delta times the animated value to
 * its entry, so frames never build on one another. Skew and the other entries stay as in the start
 * matrix.
 */
package zoom.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.bramerel.crop.compressor.picture.resizer.editing.custom.zoomimageview.ZoomageView;

public class ZoomMatrixAnimator implements ValueAnimator.AnimatorUpdateListener
{

	public final ZoomageView view;

	public final Matrix startMatrix;

	public final float translateX;
	public final float translateY;
	public final float scaleX;
	public final float scaleY;

	public final Matrix currentMatrix;
	public final float[] values;


	public ZoomMatrixAnimator(ZoomageView view, Matrix startMatrix,
			float translateXEnd, float translateYEnd,
			float scaleXEnd, float scaleYEnd)
	{
		this.view = view;
		this.startMatrix = startMatrix;

		this.translateX = translateXEnd;
		this.translateY = translateYEnd;
		this.scaleX = scaleXEnd;
		this.scaleY = scaleYEnd;

		currentMatrix = new Matrix(view.getImageMatrix());
		values = new float[9];
	}


	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		float progress = (Float) animation.getAnimatedValue();

		currentMatrix.set(startMatrix);
		currentMatrix.getValues(values);

		// The end values are added to the start, not written over it: a start scale of 1 with
		// scaleXEnd 1 reaches 1.5 at progress 0.5 and 2 at progress 1.
		values[Matrix.MTRANS_X] = values[Matrix.MTRANS_X] + translateX * progress;
		values[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y] + translateY * progress;
		values[Matrix.MSCALE_X] = values[Matrix.MSCALE_X] + scaleX * progress;
		values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_Y] + scaleY * progress;

		currentMatrix.setValues(values);
		view.setImageMatrix(currentMatrix);
	}

}
