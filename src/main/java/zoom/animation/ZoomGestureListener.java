/*
 * Turns GestureDetector callbacks into tap flags on a ZoomageView. A double tap is flagged when
 * its final finger lift arrives. A single tap is flagged on lift and cleared again once the
 * detector confirms that no double tap followed.
 */
package zoom.animation;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bramerel.crop.compressor.picture.resizer.editing.custom.zoomimageview.ZoomageView;

public class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener
{

	public final ZoomageView view;


	public ZoomGestureListener(ZoomageView view)
	{
		this.view = view;
	}


	@Override
	public boolean onDown(MotionEvent e)
	{
		return true;
	}


	@Override
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		if (e.getAction() == MotionEvent.ACTION_UP)
		{
			ZoomageView.setDoubleTapDetected(view, true);
		}

		return false;
	}


	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		ZoomageView.setSingleTapDetected(view, true);

		return false;
	}


	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		ZoomageView.setSingleTapDetected(view, false);

		return false;
	}

}
