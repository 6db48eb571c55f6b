/*
 * Drives the newest-cards feed, a list mixing four item types: 0 a large head card, 1 a mid card,
 * 2 a paged recommend carousel and 3 a horizontal strip of ad goods. The constructor registers a
 * layout per type, sets a load-more footer view and computes the head and mid image sizes once.
 * convert switches on the item type. Head and mid rows load a cover from a fixed host plus the
 * card's path, and the recommend row reuses or creates the pager adapter held by the view. The ads
 * row sets a fresh nested adapter whose clicks post a GoodsIdHolder on the default EventBus.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ui.pager.RecommendPagerAdapter;
import com.mivovio.mivovio.util.TimeUtils;
import com.mivovio.mivovio.activity.order.OrderSpacingDecoration;
import com.mivovio.mivovio.view.pager.StackPageTransformer;
import com.mivovio.mivovio.wrapper.GoodsIdHolder;
import com.mivovio.mivovio.net.model.AdGoods;
import com.mivovio.mivovio.net.model.CardItem;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

public class NewestCardAdapter extends BaseMultiItemQuickAdapter<CardMultiItem, BaseViewHolder> {
    /**
     * Head card image size: full screen width by head height minus top and bottom margins.
     */
    private final Size headSize;
    /**
     * Mid card image size: screen width less the mid start margin by the mid height.
     */
    private final Size midSize;

    public NewestCardAdapter(List<CardMultiItem> data) {
        super(data);
        addItemType(0, R.layout.item_head);
        addItemType(1, R.layout.item_mid);
        addItemType(2, R.layout.fragment_recommond);
        addItemType(3, R.layout.item_ads);
        setLoadMoreView(new FrescoLoadMoreView());

        int w = ScreenUtils.getScreenWidth();
        Resources resources = Utils.getApp().getResources();
        /*drawee view size - margin */
        int h = (int) (resources.getDimension(R.dimen.height_home_card_head)
                - resources.getDimension(R.dimen.margin_top_home_card_head)
                - resources.getDimension(R.dimen.margin_bottom_home_card_head));
        // h was computed from float dimensions and cast to int once, after subtracting. Fractions
        // are dropped only at the end, e.g. 280.5 − 12.25 − 12.25 = 256.0 gives 256.
        headSize = new Size(w, h);
        /*drawee view size - margin */
        w = w - resources.getDimensionPixelOffset(R.dimen.margin_start_home_card_mid);
        // By here w has already been reduced by the mid start margin, e.g. 1080 − 40 = 1040, so
        // the head width above is not affected.
        h = resources.getDimensionPixelSize(R.dimen.height_home_card_mid);
        midSize = new Size(w, h);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardMultiItem item) {
        // Types without a case, anything other than 0 to 3, fall out of the switch and bind
        // nothing.
        switch (item.getItemType()) {
            case 0:
                bindHead(helper, item);
                break;
            case 1:
                bindMid(helper, item);
                break;
            case 2:
                bindRecommend(helper, item);
                break;
            case 3:
                bindAds(helper, item);
                break;
        }
    }

    private void bindAds(BaseViewHolder helper, CardMultiItem item) {
        final List<AdGoods> adGoods = item.getAdGoods();
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Turning off touch-mode focus keeps the nested list from taking focus when it is bound
        // inside the outer list.
        recyclerView.setFocusableInTouchMode(false);
        // The nested adapter is created on every bind so a recycled holder shows the current
        // adGoods list. The decoration is added only on the first bind so the spacing does not stack.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new OrderSpacingDecoration(0, SizeUtils.dp2px(6.0F)));
        }
        final AdsAdapter adsAdapter = new AdsAdapter(adGoods);
        adsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes into the adGoods list captured at this bind, and
                // its url_id is wrapped in a GoodsIdHolder. Subscribers on the default EventBus
                // receive it.
                EventBus.getDefault().post(new GoodsIdHolder(adGoods.get(position).getUrl_id()));
            }
        });
        recyclerView.setAdapter(adsAdapter);
    }

    private void bindHead(BaseViewHolder helper, CardMultiItem item) {
        CardItem cardItem = item.getCardItem();
        SimpleDraweeView drawee_view = helper.getView(R.id.drawee_view);
        ImageLoader.b(drawee_view, "http://img.example" + cardItem.getCover_img(), headSize.getWidth(), headSize.getHeight());
        // Head cards show type_son in the name view, while mid cards show it in a separate type
        // view.
        helper.setText(R.id.name_text_view, cardItem.getType_son())
                .setText(R.id.title_text_view, cardItem.getTitle())
                .setText(R.id.date_text_view, TimeUtils.formatRelativeTime(cardItem.getCreate_time()));
    }

    private void bindMid(BaseViewHolder helper, CardMultiItem item) {
        CardItem cardItem = item.getCardItem();
        SimpleDraweeView drawee_view = helper.getView(R.id.drawee_view);
        ImageLoader.b(drawee_view, "http://img.example" + cardItem.getCover_img(), midSize.getWidth(), midSize.getHeight());
        helper.setText(R.id.title_text_view, cardItem.getTitle())
                .setText(R.id.date_text_view, TimeUtils.formatRelativeTime(cardItem.getCreate_time()))
                .setText(R.id.type_text_view, cardItem.getType_son());
    }

    /**
     * Binds the recommend items to the ViewPager and keeps the page counter in sync.
     */
    private void bindRecommend(BaseViewHolder helper, CardMultiItem item) {
        final TextView countTextView = helper.getView(R.id.count_text_view);
        ViewPager viewPager = helper.getView(R.id.view_pager);

        final String countFormat = StringUtils.getString(R.string.format_card_number);
        // The counter starts at page 1 of the recommend list's size, e.g. 1 and 5 for five items.
        // Both are filled into the format_card_number string under Locale.CHINA.
        countTextView.setText(String.format(Locale.CHINA, countFormat, 1, item.getRecommendItems().size()));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so selecting the third page shows 3; the total is read from
                // item at selection time.
                countTextView.setText(String.format(Locale.CHINA, countFormat, position + 1, item.getRecommendItems().size()));
            }
        });
        // Keeps two pages on each side of the current one created. The transformer is set with
        // reverseDrawingOrder true, so later pages are drawn beneath earlier ones.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true, new StackPageTransformer());
        // Reuses an existing pager adapter by swapping its items and calling notifyDataSetChanged(); a new adapter is
        // set only on the first bind.
        RecommendPagerAdapter pagerAdapter = (RecommendPagerAdapter) viewPager.getAdapter();
        if (null != pagerAdapter) {
            pagerAdapter.setItems(item.getRecommendItems());
            pagerAdapter.notifyDataSetChanged();
        } else {
            viewPager.setAdapter(new RecommendPagerAdapter(item.getRecommendItems()));
        }
    }
}
