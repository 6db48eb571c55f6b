/*
 * Builds the two pages of an upcoming live from one PrepareLiveDetailModel fixed at construction.
 * An absent goods or talents list becomes an empty one, so no page gets null. Built pages stay in
 * the FragmentManager, so a built page keeps what it was given.
 */
package com.mivovio.mivovio.pager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivovio.mivovio.activity.live.LiveFashionerFragment;
import com.mivovio.mivovio.activity.live.LiveGoodsFragment;
import com.mivovio.mivovio.net.model.PrepareLiveDetailModel;

import java.util.Collections;

/**
 * Pages of an upcoming live: the goods it will show and its talents. It has no chat yet.
 */
public class PrepareLivePagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"商品", "达人"};

    private final PrepareLiveDetailModel prepareLiveDetail;

    public PrepareLivePagerAdapter(FragmentManager fm, PrepareLiveDetailModel prepareLiveDetail) {
        // Only the visible page is resumed; the other stays started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.prepareLiveDetail = prepareLiveDetail;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return LiveGoodsFragment.newInstance(prepareLiveDetail.getPrepare().getGoods_ids() == null
                    ? Collections.emptyList() : prepareLiveDetail.getPrepare().getGoods_ids());
        }
        // Every position but 0 gets the talents page.
        return LiveFashionerFragment.newInstance(prepareLiveDetail.getTalent() == null
                ? Collections.emptyList() : prepareLiveDetail.getTalent());
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
