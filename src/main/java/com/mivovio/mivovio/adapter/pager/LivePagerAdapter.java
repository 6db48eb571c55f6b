/*
 * Single-page adapter that shows the live room overlay for one live detail model.
 */
package com.mivovio.mivovio.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivovio.mivovio.activity.live.PhoneLiveFragment;
import com.mivovio.mivovio.net.model.LiveDetailModel;

/**
 * The page over the stream of a phone live room: the viewer's overlay (PhoneLiveFragment).
 */
public class LivePagerAdapter extends FragmentPagerAdapter {

    private final LiveDetailModel liveDetail;

    public LivePagerAdapter(FragmentManager fm, LiveDetailModel liveDetail) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.liveDetail = liveDetail;
    }

    @Override
    public Fragment getItem(int position) {
        // This is called for position 0, and the FragmentManager keeps the fragment it returns, so
        // later passes of the same pager reuse that fragment instead of calling here again.
        return PhoneLiveFragment.newInstance(liveDetail);
    }

    @Override
    public int getCount() {
        return 1;
    }
}
