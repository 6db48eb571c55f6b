/*
 * Three-page adapter for a designer's page. Every page is built from the same designer id, and the
 * title array both labels the tabs and sets how many there are.
 */
package com.mivovio.mivovio.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivovio.mivovio.activity.fashioner.FashionerCircleFragment;
import com.mivovio.mivovio.activity.fashioner.FashionerGoodsFragment;
import com.mivovio.mivovio.activity.fashioner.FashionerVideoFragment;

/**
 * Tabs of a designer's page: the designer's goods, circles and lives.
 */
public class DesignerTabsAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"商品", "圈子", "直播"};

    private final String designerId;

    public DesignerTabsAdapter(FragmentManager fm, String designerId) {
        // With this behavior only the page on screen reaches the resumed state; the other pages
        // are held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.designerId = designerId;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return FashionerGoodsFragment.newInstance(designerId);
            case 1:
                return FashionerCircleFragment.newInstance(designerId);
            // Position 2 lands here; getCount limits positions to 0 through 2, so no other value
            // arrives.
            default:
                return FashionerVideoFragment.newInstance(designerId);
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
