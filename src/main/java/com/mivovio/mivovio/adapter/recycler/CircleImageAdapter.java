/*
 * Shows a circle post's images at a fixed width across the content area. Each view's height is
 * sized from the image's own width and height so the picture keeps its aspect ratio, and the
 * loader is then asked for that size.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.CircleDetails;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

/**
 * 圈子详情界面的图片
 */

public class CircleImageAdapter extends BaseQuickAdapter<CircleDetails.DetailsBean.PostImgBean, BaseViewHolder> {

    private final int imageWidth;                      // 图片宽度

    public CircleImageAdapter(List<CircleDetails.DetailsBean.PostImgBean> data) {
        super(R.layout.item_circle_details_image, data);

        Resources resources = Utils.getApp().getResources();
        // Full screen width from ScreenUtils.getScreenWidth() minus the start and end padding, e.g. 1080 - 2*48 = 984 px.
        imageWidth = ScreenUtils.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.common_padding_start_end) * 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleDetails.DetailsBean.PostImgBean item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ViewGroup.LayoutParams vp = draweeView.getLayoutParams();
        // Set on the existing params object, so the next layout pass uses it after requestLayout.
        vp.width = imageWidth;
        // Height keeps the source ratio: an 800 x 1200 image at width 984 gives 1200 / 800 * 984 =
        // 1476 px. The float math keeps integer division from truncating the ratio to 1.
        vp.height = (int) (1.0f * item.getHeight() / item.getWidth() * vp.width);
        draweeView.requestLayout();                 // 重新请求布局

        ImageLoader.b(draweeView, "http://img.media.example" + item.getPath(), vp.width, vp.height);
    }
}
