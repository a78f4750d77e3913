package app.ads;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerel.crop.compressor.picture.resizer.editing.R;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.HomePageActivity;
import com.bumptech.glide.Glide;

import java.util.List;

import app.resize.crop.BitmapLoadListener;
import app.state.AppLink;

/**
 * One banner slide per app link: the banner image (AppLink.bannerUrl) loads into the slide, and a tap
 * opens the app's link.
 */
public class CarouselAdapter extends PagerAdapter {
    public final CarouselState state;
    public final HomePageActivity.BitmapCollector collector;

    public CarouselAdapter(Context context, List<AppLink> items, HomePageActivity.BitmapCollector collector) {
        this.state = new CarouselState();
        this.state.context = context;
        this.state.items = items;
        this.collector = collector;
    }

    @Override
    public int getCount() {
        return state.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(state.context).inflate(R.layout.item_carousel, container, false);
        CarouselState.CarouselItemView itemView = new CarouselState.CarouselItemView();
        itemView.imageView = page.findViewById(R.id.iv_banner);
        itemView.loadingView = page.findViewById(R.id.pb_banner);
        Glide.with(state.context).load(state.items.get(position).bannerUrl).asBitmap()
                .listener(new BitmapLoadListener(collector, position))
                .into(new BitmapTarget(state, itemView));
        itemView.imageView.setOnClickListener(new UrlClickListener(state, position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public static class CarouselState {
        public Context context;
        public List<AppLink> items;

        public static class CarouselItemView {
            public ImageView imageView;
            public View loadingView;
        }
    }
}
