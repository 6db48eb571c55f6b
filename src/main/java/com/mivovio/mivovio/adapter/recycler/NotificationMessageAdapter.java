/*
 * Binds notification messages into item_notification_message rows, filling a one-letter avatar,
 * the title, message, content and a creation time formatted by TimeUtils.formatRelativeTime.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model2.NotificationMessageModel;
import com.mivovio.mivovio.util.TimeUtils;

import java.util.List;

public class NotificationMessageAdapter extends BaseQuickAdapter<NotificationMessageModel, BaseViewHolder> {
    public NotificationMessageAdapter(List<NotificationMessageModel> data) {
        super(R.layout.item_notification_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationMessageModel item) {
        String title = item.getTitle();
        String avatarText;
        // TextUtils.isEmpty is true for both null and "", so a missing title falls back to the
        // first character of the app_name string, while a title of "Sale" gives the avatar "S".
        if (TextUtils.isEmpty(title)) {
            avatarText = String.valueOf(StringUtils.getString(R.string.app_name).charAt(0));
        } else {
            avatarText = String.valueOf(title.charAt(0));
        }
        helper.setText(R.id.avatarText, avatarText)
                .setText(R.id.nameText, item.getTitle())
                .setText(R.id.messageText, item.getMessage())
                .setText(R.id.timeText, TimeUtils.formatRelativeTime(item.getCreateTime()))
                .setText(R.id.contentText, item.getContent());
    }
}
