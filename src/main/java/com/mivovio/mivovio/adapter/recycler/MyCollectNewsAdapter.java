/*
 * Lists the user's collected news and videos as two item types, 1 for news and 2 for video, each
 * with its own layout, plus an empty-state view. The card image size is computed once in the
 * constructor. Every bind, whatever the type, loads the cover from the item's news model and sets
 * title, relative date and star opacity. It also registers the star as a child click target, and
 * only news rows get a name.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.collect.MyCollectNewsItem;
import com.mivovio.mivovio.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class MyCollectNewsAdapter extends BaseMultiItemQuickAdapter<MyCollectNewsItem, BaseViewHolder> {
    private final Size cardSize;
    /**
     * Shared across binds and cleared before each use, so one row's name is never appended to
     * another's.
     */
    private final StringBuilder titleBuilder = new StringBuilder();

    public MyCollectNewsAdapter(RecyclerView recyclerView, LayoutInflater inflater, List<MyCollectNewsItem> data) {
        super(data);
        TextView emptyView = (TextView) inflater.inflate(R.layout.fashioner_empty_info, recyclerView, false);
        emptyView.setText(R.string.label_empty_collect);
        setEmptyView(emptyView);

        // Type numbers must match what MyCollectNewsItem returns from getItemType, or rows get no
        // registered layout.
        addItemType(1, R.layout.item_collect_news);
        addItemType(2, R.layout.item_collect_video);

        // Card width is the value from ScreenUtils.getScreenWidth() minus the mid-card start margin, the same as the mid
        // cards in NewestCardAdapter.
        int w = ScreenUtils.getScreenWidth() - Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.margin_start_home_card_mid);
        int h = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.height_home_card_mid);
        // The image target is the screen width less the margin by the mid height, e.g. 1080 − 40 =
        // 1040 pixels wide.
        cardSize = new Size(w, h);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectNewsItem item) {
        // drawee view
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.b(draweeView, "http://img.example" + item.getNewsModel().getCover_img(), cardSize.getWidth(), cardSize.getHeight());
        // Star opacity is 1.0 only when is_colloection is 1, otherwise 0.4. Every row, including
        // type 2, reads these fields from getNewsModel().
        helper
                .setText(R.id.title_text_view, item.getNewsModel().getTitle())
                .setText(R.id.date_text_view, TimeUtils.formatRelativeTime(item.getNewsModel().getCreate_time()))
                .addOnClickListener(R.id.star_view)
                .setAlpha(R.id.star_view, item.getNewsModel().getIs_colloection() == 1 ? 1.0F : 0.4F);

        // name text view
        titleBuilder.setLength(0);
        // Only type 1 rows set the name view, from the news model's name; type 2 rows do not touch
        // it here.
        if (1 == item.getItemType()) { // news
            helper.setText(R.id.name_text_view, titleBuilder
                    .append(item.getNewsModel().getName()));
        } else if (2 == item.getItemType()) {
        }

    }

}
