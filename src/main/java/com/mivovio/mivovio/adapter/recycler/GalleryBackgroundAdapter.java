/*
 * Binds each background bean's path, prefixed with the image host, into a SimpleDraweeView. The
 * bean's path and the size fixed in the constructor are passed to ImageLoader.b. The size is
 * computed once and shared by every row.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

/**
 * Gallery of background images, each decoded into a square one third of ScreenUtils.getScreenWidth() wide.
 */
public class GalleryBackgroundAdapter extends BaseQuickAdapter<User.BlackgroundBrannerBean, BaseViewHolder> {


    private final Size imageSize;

    public GalleryBackgroundAdapter(List<User.BlackgroundBrannerBean> data) {
        super(R.layout.item_gallery_background, data);
        // On a 1080 px wide screen this is 360, giving a 360 x 360 target for every image.
        int width = ScreenUtils.getScreenWidth() / 3;
        imageSize = new Size(width, width);
    }

    @Override
    protected void convert(BaseViewHolder helper, User.BlackgroundBrannerBean item) {

        SimpleDraweeView drawee = helper.getView(R.id.drawee_view);
        // Passes the image path to LogUtils.e before loading it.
        LogUtils.e(item.getPath());
        // The bean path is appended directly to the host prefix, so it is expected to start with
        // its own separator.
        ImageLoader.b(drawee, "http://img.media-host.example" + item.getPath(),
                imageSize.getWidth(),
                imageSize.getHeight());
    }
}
