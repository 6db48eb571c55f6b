/*
 * Renders a sectioned list for editing circle posts: header items show a date string, and ordinary
 * items show the post's first image, title, content and a check box whose taps are forwarded
 * through the adapter's child-click listener.
 */
package com.mivovio.mivovio.adapter.recycler;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.circle.CircleEditSectionItem;
import com.mivovio.mivovio.net.model.CircleData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

/**
 * 圈子编辑页面的适配器
 */

public class CircleEditAdapter extends BaseSectionQuickAdapter<CircleEditSectionItem, BaseViewHolder> {

    public CircleEditAdapter(List<CircleEditSectionItem> data) {
        // The first layout is for ordinary items and the second is for section headers.
        super(R.layout.item_circle_edit, R.layout.item_circle_edit_head, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CircleEditSectionItem item) {         // 分组的 header view
        helper.setText(R.id.date_text_view, item.header);                                   // 日期
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleEditSectionItem item) {             // 分组的每个 item
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        // Only the first entry of post_img is shown, and get(0) is read unconditionally, so the
        // list must hold at least one path.
        ImageLoader.a(draweeView, "http://img.media.example" + (String) ((CircleData) item.t).getPost_img().get(0));

        helper.setChecked(R.id.check_view, item.isChecked())         // 复选按钮选中状态
                .addOnClickListener(R.id.check_view)
                .setText(R.id.title_text_view, item.t.getTitle())
                .setText(R.id.content_text_view, item.t.getContent());
    }
}
