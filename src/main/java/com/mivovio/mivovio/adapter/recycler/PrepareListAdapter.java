/*
 * Binds upcoming live entries into item_prepare_live rows: a cover image, a date line with a clock
 * icon, and the title. The image Size is resolved once in the constructor with
 * getDimensionPixelSize, which rounds to whole pixels.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.util.Size;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.PrepareLiveModel;
import com.mivovio.mivovio.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class PrepareListAdapter extends BaseQuickAdapter<PrepareLiveModel,BaseViewHolder> {

    /**
     * Fixed cover size, with width and height taken from separate dimensions so the image need not
     * be square.
     */
    private final Size imageSize;

    public PrepareListAdapter(List<PrepareLiveModel> data) {
        super(R.layout.item_prepare_live, data);
        Resources resources = Utils.getApp().getResources();
         imageSize = new Size(
                 resources.getDimensionPixelSize(R.dimen.width_prepare_live_image),
                 resources.getDimensionPixelSize(R.dimen.height_prepare_live_image)
         );
    }

    @Override
    protected void convert(BaseViewHolder helper, PrepareLiveModel item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);

        ImageLoader.b(draweeView
                ,"http://img.shop.example"+item.getImg()
                , imageSize.getWidth()
                ,imageSize.getHeight());

        TextView dateTextView = helper.getView(R.id.date_text_view);
        // The icon goes in the left slot (the order is left, top, right, bottom) at its intrinsic
        // size, and is set again on every bind.
        dateTextView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(Utils.getApp(),R.mipmap.icon_time)
                , null,null,null
        );
        dateTextView.setText(TimeUtils.formatPrepareTime(item.getPrepare_time()));

        helper.setText(R.id.title_text_view,item.getTitle());
    }

}
