/*
 * Builds one page view per card from the list it holds: instantiateItem inflates and fills a card
 * page and adds it to the container, destroyItem removes it, and the view itself is the key
 * isViewFromObject compares. setItems swaps the list, and getItemPosition answering POSITION_NONE
 * makes the pager drop and rebuild every page after notifyDataSetChanged.
 */
package com.mivovio.mivovio.ui.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.CardItem;
import com.mivovio.mivovio.wrapper.CardItemHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The stacked cards of a recommend slot in the home feed, one page per card. A tap posts the card
 * as a CardItemHolder, which HomeFragment opens as a news detail.
 */
public class RecommendPagerAdapter extends PagerAdapter {

    /**
     * Held by reference and may be null, which getCount treats as no pages.
     */
    private List<CardItem> items;

    public RecommendPagerAdapter(List<CardItem> items) {
        this.items = items;
    }

    /**
     * Swaps the cards of a reused pager; the caller then calls notifyDataSetChanged.
     */
    public void setItems(List<CardItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Final so the click lambda below captures this page's card.
        final CardItem item = items.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_card_page, container, false);
        SimpleDraweeView draweeView = view.findViewById(R.id.pager_card_image);
        TextView titleView = view.findViewById(R.id.pager_card_title);
        // The cover path is appended to a fixed host prefix, so it must begin with the path
        // separator.
        draweeView.setImageURI("http://img.example" + item.getCover_img());
        titleView.setText(item.getTitle());
        // Posts to the default bus; whoever subscribes to CardItemHolder decides what a tap does.
        view.setOnClickListener(v -> EventBus.getDefault().post(new CardItemHolder(item)));
        // The pager expects the page to be in the container before the key is returned.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view, so removing it undoes instantiateItem.
        container.removeView((View) object);
    }

    /**
     * Every page counts as changed, so the pages are made again from the swapped cards.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // True only for the very view instantiateItem returned.
        return view == object;
    }
}
