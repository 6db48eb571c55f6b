/*
 * Builds the three pages of a live room from one LiveDetailModel fixed at construction. The chat
 * page gets the prepare data's live room, and the goods and talents pages get lists that are never
 * null. Built pages stay in the FragmentManager, and getItem runs only when none is held for a
 * position, so a built page keeps what it was given.
 */
package com.mivovio.mivovio.pager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivovio.mivovio.activity.live.LiveCommentFragment;
import com.mivovio.mivovio.activity.live.LiveFashionerFragment;
import com.mivovio.mivovio.activity.live.LiveGoodsFragment;
import com.mivovio.mivovio.net.model.LiveDetailModel;

import java.util.Collections;

/**
 * Pages of a live room: the chat of its chat room, its goods and its talents.
 */
public class LivePagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"聊天", "商品", "达人"};

    private final LiveDetailModel liveDetail;

    public LivePagerAdapter(FragmentManager fm, LiveDetailModel liveDetail) {
        // Only the visible page is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.liveDetail = liveDetail;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return LiveCommentFragment.newInstance(liveDetail.getPrepare().getLive_room());
            case 1:
                // A room without goods or talents gets an empty page rather than a null list.
                return LiveGoodsFragment.newInstance(liveDetail.getPrepare().getGoods_ids() == null
                        ? Collections.emptyList() : liveDetail.getPrepare().getGoods_ids());
            // Any position from 2 on gets the talents page.
            default:
                return LiveFashionerFragment.newInstance(liveDetail.getTalent() == null
                        ? Collections.emptyList() : liveDetail.getTalent());
        }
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
