/*
 * Shows only an image per talent in item_phone_live_fashioner rows, built from getImg() behind a
 * fixed host prefix.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.TalentBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class PhoneLiveFashionerAdapter extends BaseQuickAdapter<TalentBean,BaseViewHolder> {

    private final Size imageSize;


    public PhoneLiveFashionerAdapter(List<TalentBean> data) {
        super(R.layout.item_phone_live_fashioner, data);

        // The side comes from slide_phone_live_fashioner via getDimensionPixelOffset, which
        // truncates to whole pixels. It is used as both width and height and is computed once
        // here, so each bind reuses the same Size.
        int slide = Utils.getApp()
                .getResources()
                .getDimensionPixelOffset(R.dimen.slide_phone_live_fashioner);

        imageSize = new Size(slide,slide);
    }

    @Override
    protected void convert(BaseViewHolder helper, TalentBean item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.b(draweeView
                ,"http://img.shop.example"+item.getImg()
                , imageSize.getWidth()
                ,imageSize.getHeight());
    }
}
