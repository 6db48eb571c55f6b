/*
 * Binds DesignerHistory.Designer entries to rows that show a square thumbnail and a name; the
 * thumbnail side comes from one dimension resource, read once when the adapter is built.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.history.DesignerHistory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

/**
 *  历史美容师列表的展示
 */

public class DesignerHistoryAdapter extends BaseQuickAdapter<DesignerHistory.Designer, BaseViewHolder> {
    private final Size imageSize;

    public DesignerHistoryAdapter(List<DesignerHistory.Designer> data) {
        super(R.layout.item_designer_history, data);

        int slide = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.slide_history_image);
        // Both sides use the same value, so the requested image is square.
        this.imageSize = new Size(slide, slide);
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignerHistory.Designer item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        // The stored image path is joined to the fixed host, and the fixed size is passed with it.
        ImageLoader.b(draweeView, "http://img.media.example" + item.getImage(),
                imageSize.getWidth(), imageSize.getHeight());

        helper.setText(R.id.name_text_view, item.getName());
    }
}
