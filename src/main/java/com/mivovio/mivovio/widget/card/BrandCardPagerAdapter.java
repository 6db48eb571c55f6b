/*
 * Builds one card page per playback recommendation from a fixed list: instantiateItem inflates and
 * fills a card page and adds it, destroyItem removes it, and the page view itself is the key. No
 * getItemPosition override, so existing pages stay after notifyDataSetChanged.
 */
package com.mivovio.mivovio.widget.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.VideoItem;
import com.mivovio.mivovio.wrapper.BrandRecommendHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 品牌图鉴: the stacked cards of the playbacks a playback recommends, one page per card. A tap
 * posts the card as a BrandRecommendHolder, which PlaybackDetailActivity opens.
 */
public class BrandCardPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so its size at each call is the page count.
     */
    private final List<VideoItem.BrandTuijian> brandRecommends;

    public BrandCardPagerAdapter(List<VideoItem.BrandTuijian> brandRecommends) {
        this.brandRecommends = brandRecommends;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Final so the click lambda below captures this page's card.
        final VideoItem.BrandTuijian item = brandRecommends.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_card_page, container, false);
        SimpleDraweeView draweeView = view.findViewById(R.id.pager_card_image);
        TextView titleView = view.findViewById(R.id.pager_card_title);
        // The image path is appended to a fixed host prefix, so it must begin with the path
        // separator.
        draweeView.setImageURI("http://img.media.example" + item.getImg());
        titleView.setText(item.getTitle());
        // Posts to the default bus; the subscriber to BrandRecommendHolder decides what a tap
        // opens.
        view.setOnClickListener(v -> EventBus.getDefault().post(new BrandRecommendHolder(item)));
        // The page must be in the container before its key is returned.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view, so removing it undoes instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return brandRecommends.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // True only for the very view instantiateItem returned.
        return view == object;
    }
}
