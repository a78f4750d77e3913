package app.resize.crop;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.HomePageActivity;

public class BitmapLoadListener
  implements RequestListener<String, Bitmap>
{
  public final int index;
  public final HomePageActivity.BitmapCollector holder;

  public BitmapLoadListener(HomePageActivity.BitmapCollector paramBitmapCollector, int paramInt)
  {
    this.holder = paramBitmapCollector;
    this.index = paramInt;
  }

  /**
   * A failed load adds nothing, so its index has no entry in either list.
   */
  public boolean onException(Exception paramException, String paramObject, Target<Bitmap> paramj, boolean paramBoolean)
  {
    return false;
  }

  public boolean onResourceReady(Bitmap paramObject1, String paramObject2, Target<Bitmap> paramj, boolean paramBoolean1, boolean paramBoolean2)
  {
    Bitmap localBitmap = (Bitmap)paramObject1;
    String str = (String)paramObject2;
    // Bitmap and index are appended as a pair, so the two lists stay aligned by position; entries
    // follow callback order, not index order.
    this.holder.bitmaps.add(localBitmap);
    this.holder.positions.add(Integer.valueOf(this.index));
    return false;
  }
}
