package app.resize.crop;

import android.support.v7.widget.GridLayoutManager;

import app.adapter.ResizeGridAdapter;
import app.state.ImageInfo;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.ResizeActivity;

import java.util.ArrayList;

public class ResizeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ResizeGridAdapter adapter;

    public ResizeSpanSizeLookup(ResizeActivity paramResizeActivity, ResizeGridAdapter paramResizeGridAdapter) {
        this.adapter = paramResizeGridAdapter;
    }

    /**
     * Items of index 1 take one span; index 0, any other index, a null list or a null item take
     * three. get() throws if paramInt is past the list's end.
     */
    public int getSpanSize(int paramInt) {
        ArrayList<ImageInfo> list = this.adapter.owner.items;
        int type = 0;
        if (list != null) {
            ImageInfo resizeImages = this.adapter.owner.items.get(paramInt);
            if (resizeImages != null)
                type = resizeImages.index;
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
