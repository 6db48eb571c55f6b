/*
 * Shows a goods detail image gallery as a list of image paths. Each path is prefixed with the
 * image host and passed to ImageLoader.b with a full-screen-width, four-by-three portrait target
 * size that is computed once.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class GoodsPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Size imageSize;

    public GoodsPictureAdapter(List<String> data) {
        super(R.layout.item_goods_detail_image, data);
        int screenWidth = ScreenUtils.getScreenWidth();
        // For a 1080 px screen this gives 1080 x 1440.
        imageSize = new Size(screenWidth, screenWidth * 4 / 3);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView drawee = helper.getView(R.id.drawee_view);
        ImageLoader.b(drawee, "http://img.media-host.example" + item, imageSize.getWidth(), imageSize.getHeight());
    }
}
