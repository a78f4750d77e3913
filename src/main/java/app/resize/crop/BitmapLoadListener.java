/*
 * Records each bitmap that Glide loads successfully into a shared collector, paired with the index
 * this listener was built with.
 */
package app.resize.crop;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.HomePageActivity;

public class BitmapLoadListener
  implements RequestListener<String, Bitmap>
{
  public final int index;
  public final HomePageActivity.BitmapCollector collector;

  public BitmapLoadListener(HomePageActivity.BitmapCollector collector, int index)
  {
    this.collector = collector;
    this.index = index;
  }

  public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource)
  {
    return false;
  }

  public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
  {
    // Entries are appended in completion order, so the positions list, not list order, tells which
    // request each bitmap came from; failed loads add nothing.
    this.collector.bitmaps.add(bitmap);
    this.collector.positions.add(Integer.valueOf(this.index));
    return false;
  }
}
