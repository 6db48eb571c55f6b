/*
 * Binds goods search results in a two-column grid. Each row gets a cover image with a fixed target
 * size and a "¥ " price built in a shared StringBuilder. It also gets the title, with the first
 * occurrence of the search word colored red through a single lazily created ForegroundColorSpan.
 * The title goes into name_text_view, not title_text_view.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Size;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.SearchGoodsItemModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.PriceFormatter;

import java.util.List;

public class GoodsSearchAdapter extends BaseQuickAdapter<SearchGoodsItemModel, BaseViewHolder> {


    private final StringBuilder priceBuilder = new StringBuilder();
    private final Size imageSize;

    private final String searchWord;

    private ForegroundColorSpan highlightSpan;

    public GoodsSearchAdapter(List<SearchGoodsItemModel> data, String searchWord) {
        super(R.layout.item_fashioner_goods, data);
        this.searchWord = searchWord;
        // Resources are read through Utils.getApp(), so the width is fixed when the adapter is
        // constructed, before any row exists.
        int width = ScreenUtils.getScreenWidth() / 2 - Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_start_goods_filter) * 2;
        // Same cell math as GoodsFilterAdapter: half of ScreenUtils.getScreenWidth() minus twice the padding, with height
        // 4/3 of that.
        imageSize = new Size(width, width * 4 / 3);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGoodsItemModel item) {
        SimpleDraweeView drawee = helper.getView(R.id.drawee_view);
        ImageLoader.b(drawee, "http://img.media-host.example" + item.getCover_img(), imageSize.getWidth(), imageSize.getHeight());
        priceBuilder.setLength(0);
        // The price goes through PriceFormatter.parseInt with 0 and gets a "¥ " prefix; the builder is
        // reused for every row.
        priceBuilder.append("¥ ").append(PriceFormatter.parseInt(item.getPrice(), 0));
        // This must run before the next row is bound, because the builder is cleared and refilled
        // then.
        helper.setText(R.id.price_text_view, priceBuilder);

        // Only the first match is colored. For the title "red coat" and the word "coat", idx is 4,
        // and the span covers characters 4 to 8.
        int idx = item.getTitle().indexOf(searchWord);
        if (idx >= 0) {
            SpannableString str = new SpannableString(item.getTitle());
            // The span needs a Context for the color, so it is made on the first highlighted row
            // and then shared by every later one.
            if (highlightSpan == null) {
                highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(helper.itemView.getContext(), R.color.color_common_label_red));
            }
            str.setSpan(highlightSpan, idx, idx + searchWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.name_text_view, str);
        } else {
            helper.setText(R.id.name_text_view, item.getTitle());
        }

    }
}
