/*
 * Lists comment messages. Each row shows the avatar and nickname taken from the user object that
 * getUid returns, plus the comment text, the item's title and a relative time.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.CommentMessageModel;
import com.mivovio.mivovio.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

/**
 * 消息界面的评论类型的查看界面
 */

public class CommentMessageAdapter extends BaseQuickAdapter<CommentMessageModel, BaseViewHolder> {
    private final Size imageSize;                   // 头像大小

    public CommentMessageAdapter(List<CommentMessageModel> data) {
        super(R.layout.item_comment_message, data);

        int slide = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.slide_fashion_avatar);
        // The square size comes from one dimension, read once here rather than on every bind, and
        // is passed to the loader as both width and height.
        this.imageSize = new Size(slide, slide);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentMessageModel item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        // getUid returns a user object here, not an id string, so the image and the nickname both
        // come from it.
        ImageLoader.c(draweeView, "http://img.media.example" + item.getUid().getImg(),
                imageSize.getWidth(), imageSize.getHeight());                       // 头像

        helper.setText(R.id.nameText, item.getUid().getNickname())                  // 名称
                .setText(R.id.contentText, item.getContent())                       // 评论内容
                .setText(R.id.repliedText, item.getTitle())                         // 回复内容
                .setText(R.id.timeText, TimeUtils.formatRelativeTime(item.getCreate_time()));   // 发布时间
    }
}
