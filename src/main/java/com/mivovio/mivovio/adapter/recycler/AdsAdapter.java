/*
 * Binds advertised goods to rows showing an image, the name, the title and a yen price line. The
 * image size is fixed once in the constructor from app resources, and its width is the home-ad
 * width minus the start and end margins.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.AdGoods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.PriceFormatter;

import java.util.List;

public class AdsAdapter extends BaseQuickAdapter<AdGoods, BaseViewHolder> {

    /**
     * One builder is shared by all rows and cleared before each price is written.
     */
    private final StringBuilder priceBuilder = new StringBuilder();
    private final Size imageSize;

    public AdsAdapter(List<AdGoods> data) {
        super(R.layout.item_ad_goods, data);
        Resources res = Utils.getApp().getResources();
        int width = (int) (res.getDimension(R.dimen.width_home_ads)
                - res.getDimension(R.dimen.margin_start_home_ads)
                - res.getDimension(R.dimen.margin_end_home_ads));
        imageSize = new Size(width, width * 4 * 3);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdGoods item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.b(draweeView, "http://img.shop.example" + item.getImg(),
                imageSize.getWidth(), imageSize.getHeight());

        priceBuilder.setLength(0);
        // The price goes through PriceFormatter.parseInt with 0 as its second argument and is
        // prefixed with the yen sign and a space.
        priceBuilder.append("¥ ").append(PriceFormatter.parseInt(item.getPrice(), 0));

        helper.setText(R.id.name_text_view, item.getName())
                .setText(R.id.title_text_view, item.getTitle())
                .setText(R.id.price_text_view, priceBuilder);
    }
}
