/*
 * Shows recommended goods in a two-column layout. Each row passes its cover image to ImageLoader.b
 * with a fixed target size, then sets brand, title and a "¥ " price. The target size subtracts
 * both start and end padding from half the screen width. The price text is rebuilt in one shared
 * StringBuilder.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.Goods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.PriceFormatter;

import java.util.List;

public class GuessGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    private final StringBuilder priceBuilder = new StringBuilder();
    private final Size imageSize;

    public GuessGoodsAdapter(List<Goods> data) {
        super(R.layout.item_guess_goods, data);
        Resources resources = Utils.getApp().getResources();
        // Half of ScreenUtils.getScreenWidth() minus the start and end paddings; for 1080 px with 12 and 8 px padding
        // this is 520 px.
        int width = ScreenUtils.getScreenWidth() / 2
                - resources.getDimensionPixelOffset(R.dimen.padding_start_goods_recommend)
                - resources.getDimensionPixelOffset(R.dimen.padding_end_goods_recommend);
        // Integer division truncates the height. For the 520 px width above, 520 * 4 / 3 = 2080 /
        // 3 = 693.
        imageSize = new Size(width, width * 4 / 3);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        SimpleDraweeView drawee = helper.getView(R.id.drawee_view);
        ImageLoader.b(drawee, "http://img.media-host.example" + item.getCover_img(), imageSize.getWidth(), imageSize.getHeight());
        helper.setText(R.id.name_text_view, item.getBrand())
                .setText(R.id.title_text_view, item.getTitle());
        // The builder is shared across rows, so it is emptied first.
        priceBuilder.setLength(0);
        priceBuilder.append("¥ ").append(PriceFormatter.parseInt(item.getPrice(), 0));
        helper.setText(R.id.price_text_view, priceBuilder);
    }
}
