/*
 * Binds talent rows in item_prepare_fashioner with an avatar, nickname, a fan-count line and a
 * star toggle whose selected state mirrors the follow flag. Clicks on star_view are registered, so
 * the adapter's item-child click callback receives them. The avatar side is read once from
 * slide_fashion_avatar.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.TalentBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class PrepareFashionerAdapter extends BaseQuickAdapter<TalentBean,BaseViewHolder>{

    private final StringBuilder textBuilder = new StringBuilder();

    private final Size imageSize;

    public PrepareFashionerAdapter(List<TalentBean> data) {
        super(R.layout.item_prepare_fashioner, data);

        int slide = Utils.getApp().getResources()
                .getDimensionPixelOffset(R.dimen.slide_fashion_avatar);

        imageSize = new Size(slide,slide);
    }

    @Override
    protected void convert(BaseViewHolder helper, TalentBean item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.b(draweeView
                ,"http://img.shop.example"+item.getImg()
                , imageSize.getWidth()
                ,imageSize.getHeight());

        // The shared builder is cleared first, so the fan line holds only the fixed label and this
        // row's getFans() value.
        textBuilder.setLength(0);
        textBuilder.append("粉丝   ").append(item.getFans());

        helper.setText(R.id.name_text_view,item.getNickname())
                .setText(R.id.fans_text,textBuilder)
                .addOnClickListener(R.id.star_view);

        View starView = helper.getView(R.id.star_view);
        // Only is_follow equal to 1 selects the star; 0 or any other value leaves it unselected.
        // It is set on every bind, so a recycled view takes this row's state.
        starView.setSelected(item.getIs_follow()==1);
    }
}
