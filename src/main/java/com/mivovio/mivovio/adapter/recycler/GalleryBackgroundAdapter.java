package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.blankj.utilcode.util.l_2;
import com.blankj.utilcode.util.o;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

/**
 * Gallery of background images, each decoded into a square one third of o.b() wide.
 */
public class GalleryBackgroundAdapter extends BaseQuickAdapter<User.BlackgroundBrannerBean, BaseViewHolder> {


    private final Size imageSize;

    public GalleryBackgroundAdapter(List<User.BlackgroundBrannerBean> data) {
        super(R.layout.item_gallery_background, data);
        // For a width of 1080 px this gives 360 x 360.
        int width = o.b() / 3;
        imageSize = new Size(width, width);
    }

    @Override
    protected void convert(BaseViewHolder helper, User.BlackgroundBrannerBean item) {

        SimpleDraweeView drawee = helper.getView(R.id.drawee_view);
        // Passes the image path to l_2.b before loading it.
        l_2.b(item.getPath());
        ImageLoader.b(drawee, "http://img.media-host.example" + item.getPath(),
                imageSize.getWidth(),
                imageSize.getHeight());
    }
}
