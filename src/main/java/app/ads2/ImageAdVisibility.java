package app.ads2;

import android.view.View;
import android.widget.ImageView;

import c.g.b.a.a.b_2;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;

public final class ImageAdVisibility extends b_2
{
    public final ImageView imageView;

    public ImageAdVisibility(ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public void a(int errCode)
    {
        // The image is hidden before ApplicationClass.refreshAdButton receives it.
        imageView.setVisibility(View.GONE);
        ApplicationClass.refreshAdButton(imageView);
    }

    @Override
    public void d()
    {
        // Shows the image again.
        imageView.setVisibility(View.VISIBLE);
    }
}
