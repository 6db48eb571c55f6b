/*
 * Shows a flat list of live comments, one row per BarrageItem, with the sender's avatar, name and
 * message text. The avatar target size is a square computed once in the constructor from a
 * dimension resource.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.live.BarrageItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class LiveCommentAdapter extends BaseQuickAdapter<BarrageItem, BaseViewHolder> {
    /**
     * Square avatar size; both sides equal the slide_fashion_avatar offset in pixels.
     */
    private Size avatarSize;

    public LiveCommentAdapter(List<BarrageItem> data) {
        super(R.layout.item_live_comment, data);
        int slide = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.slide_fashion_avatar);
        avatarSize = new Size(slide, slide);
    }

    @Override
    protected void convert(BaseViewHolder helper, BarrageItem item) {
        SimpleDraweeView draweeView = helper.getView(R.id.avatarView);
        // Unlike the other adapters here, the image string from the item is passed without a host
        // prefix. It goes along with the square size, two nulls and true.
        ImageLoader.a(draweeView, item.getImage(), avatarSize.getWidth(), avatarSize.getHeight(), null, null, true);
        helper.setText(R.id.nameText, item.getName())
                .setText(R.id.contentText, item.getContent());
    }
}
