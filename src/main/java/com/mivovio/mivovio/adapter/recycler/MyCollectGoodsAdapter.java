/*
 * Lists goods the user has collected, with an empty-state view shown when the list has no items.
 * Each bind loads the cover at the size from ImageSizes.getGoodsImageSize and dims the star unless
 * the item is collected. It then fills brand, title and a price built in a shared StringBuilder
 * that is cleared first. The star is registered as a child click target.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.MyCollectGoodsModel;
import com.mivovio.mivovio.util.ImageSizes;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.PriceFormatter;

import java.util.List;

public class MyCollectGoodsAdapter extends BaseQuickAdapter<MyCollectGoodsModel, BaseViewHolder> {
    private final StringBuilder priceBuilder = new StringBuilder();

    public MyCollectGoodsAdapter(RecyclerView recyclerView, LayoutInflater inflater, List<MyCollectGoodsModel> data) {
        super(R.layout.item_my_collect_goods, data);

        // The empty view is inflated against the RecyclerView for its layout params but not
        // attached (false); it is handed to setEmptyView instead.
        TextView emptyView = (TextView) inflater.inflate(R.layout.fashioner_empty_info, recyclerView, false);
        emptyView.setText(R.string.label_empty_collect);
        setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectGoodsModel item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        // The size is fetched from ImageSizes on every bind rather than cached in a field.
        Size size = ImageSizes.getGoodsImageSize();
        ImageLoader.b(draweeView, "http://img.example" + item.getCover_img(), size.getWidth(), size.getHeight());
        View view = helper.getView(R.id.star_view);
        // Only is_colloection equal to 1 shows the star at full opacity; 0 or any other value
        // shows it at 0.4. Both branches set alpha, so a recycled row never keeps the previous
        // item's opacity.
        if (item.getIs_colloection() == 1) {
            view.setAlpha(1.0F);
        } else {
            view.setAlpha(0.4F);
        }
        // The builder is a field shared by all binds, so it is emptied before the "¥ " prefix and
        // the parsed price are appended.
        priceBuilder.setLength(0);
        helper.setText(R.id.name_text_view, item.getBrand())
                .setText(R.id.title_text_view, item.getTitle())
                .setText(R.id.price_text_view, priceBuilder.append("¥ ").append(PriceFormatter.parseInt(item.getPrice(), 0)))
                .addOnClickListener(R.id.star_view);
    }
}
