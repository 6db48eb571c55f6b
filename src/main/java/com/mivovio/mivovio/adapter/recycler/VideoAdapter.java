/*
 * Binds video items in item_video rows with a cover, title, relative creation time and the
 * getType_son() text. It installs FrescoLoadMoreView as the load-more view. The cover Size is
 * computed once in the constructor and reused by every bind.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.VideoItem;
import com.mivovio.mivovio.util.TimeUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoItem,BaseViewHolder> {

    private final Size imageSize;

    public VideoAdapter(List<VideoItem> data) {
        super(R.layout.item_video, data);
        setLoadMoreView(new FrescoLoadMoreView());

        // The width comes from width_card_video. On a 1080-pixel screen with a 48-pixel start
        // margin the height becomes 1032, whatever that width is.
        Resources resources = Utils.getApp().getResources();

        // The height is ScreenUtils.getScreenWidth() minus the start margin, so it depends on what ScreenUtils.getScreenWidth() returns rather
        // than on the card width.
        imageSize = new Size(
                resources.getDimensionPixelSize(R.dimen.width_card_video),
                ScreenUtils.getScreenWidth()-resources.getDimensionPixelSize(R.dimen.margin_start_home_card_mid)
        );
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {

        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.b(draweeView
                ,"http://img.shop.example"+item.getImg()
                ,imageSize.getWidth(),imageSize.getHeight());

        // The time goes through TimeUtils.formatRelativeTime, the same formatter the notification
        // rows use.
        helper.setText(R.id.title_text_view,item.getTitle())
                .setText(R.id.date_text_view, TimeUtils.formatRelativeTime(item.getCreate_time()))
                .setText(R.id.type_text_view,item.getType_son());
    }
}
