/*
 * Binds one comment row in several steps. First the avatar, nickname and relative time are set.
 * Reply and report actions show only on comments by someone other than the signed-in user. Last
 * comes either the plain text or, when the comment answers another, a reply prefix plus a quoted
 * copy of the answered comment. Rows are recycled, so every branch sets visibility both ways
 * rather than only hiding.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model.Comment;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;
import java.util.Locale;

/**
 * 评论界面的评论列表
 */

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentAdapter(List<Comment> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.a(draweeView, "http://img.media.example" + item.getUser_data().getImg());    // 头像

        helper.setText(R.id.name_text_view, item.getUser_data().getNickname())
                .setText(R.id.time_text_view, TimeUtils.formatRelativeTime(item.getCreate_time()));

        // 是否是用户自己的评论
        final User user = UserManager.getInstance().getCurrentUser();
        // Stays false when nobody is signed in, so logged-out viewers see reply and report on
        // every comment.
        boolean isUserSelf = false;
        if (null != user) {
            isUserSelf = TextUtils.equals(user.getUid(), item.getUid());
        }

        if (isUserSelf) {
            helper.setGone(R.id.reply_view, false);         // 回复
            helper.setGone(R.id.report_view, false);        // 举报
        } else {
            helper.setGone(R.id.reply_view, true);
            helper.setGone(R.id.report_view, true);
            // Taps on these two views reach the adapter's child-click listener; they are
            // registered only on rows where the views are visible.
            helper.addOnClickListener(R.id.reply_view)
                    .addOnClickListener(R.id.report_view);
        }

        // A null getComments means the comment answers nobody, so the divider and the quoted view
        // are hidden.
        if (item.getComments() == null) {
            // 没有回复评论
            helper.setText(R.id.content_text_view, item.getContent())
                    .setGone(R.id.line, false)
                    .setGone(R.id.replied_text_view, false);
        } else {
            // 存在回复评论
            helper.setText(R.id.content_text_view,
                    String.format(Locale.CHINA, "回复 %s：%s",
                            item.getComments().getUser_data().getNickname(), item.getContent()))
                    .setGone(R.id.line, true)
                    .setGone(R.id.replied_text_view, true);

            // Quotes the answered comment as nickname：content below the divider.
            helper.setText(R.id.replied_text_view,
                    String.format(Locale.CHINA, "%s：%s",
                            item.getComments().getUser_data().getNickname(), item.getComments().getContent()));
        }
    }
}
