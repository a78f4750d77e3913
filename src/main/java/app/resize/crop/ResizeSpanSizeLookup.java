package app.resize.crop;

import android.support.v7.widget.GridLayoutManager;

import app.adapter.ResizeGridAdapter;
import app.state.ImageInfo;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.ResizeActivity;

import java.util.ArrayList;

public class ResizeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ResizeGridAdapter adapter;

    public ResizeSpanSizeLookup(ResizeActivity activity, ResizeGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Items of viewType 1 take one span; viewType 0, any other viewType, a null list or a null
     * item take three. get() throws if position is past the list's end.
     */
    public int getSpanSize(int position) {
        ArrayList<ImageInfo> list = this.adapter.owner.items;
        int type = 0;
        if (list != null) {
            ImageInfo info = this.adapter.owner.items.get(position);
            if (info != null)
                type = info.viewType;
        }
        switch (type) {
            default:
                return 3;
            case 0:
                return 3;
            case 1:
        }
        return 1;
    }
}
