/*
 * When the animation ends, sets the given matrix on the ZoomageView so it lands exactly there.
 */
package zoom.animation;

import android.animation.Animator;
import android.graphics.Matrix;

import com.bramerel.crop.compressor.picture.resizer.editing.custom.zoomimageview.ZoomageView;

public class ZoomResetAnimatorListener extends ZoomageView.SimpleAnimatorListener
{
	public final ZoomageView view;

	public final Matrix matrix;


	public ZoomResetAnimatorListener(ZoomageView view, Matrix matrix)
	{
		// SimpleAnimatorListener is an inner class of ZoomageView, so view.super supplies the
		// enclosing instance.
		view.super(null);
		this.view = view;
		this.matrix = matrix;
	}


	@Override
	public void onAnimationEnd(Animator animation)
	{
		view.setImageMatrix(matrix);
	}

}
