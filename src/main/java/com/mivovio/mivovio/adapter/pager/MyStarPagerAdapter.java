/*
 * Two-page adapter of followed users, with one MyStarFragment for each type in TYPES.
 */
package com.mivovio.mivovio.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.star.MyStarFragment;

/**
 * Pages of the users I follow: fashioners, then designers.
 */
public class MyStarPagerAdapter extends FragmentPagerAdapter {

    /**
     * Order matters here: getPageTitle names position 0 as fashioner and every other position as
     * designer, so the titles match this array only while it stays fashioner, then designer.
     */
    private static final String[] TYPES = {MyStarFragment.TYPE_FASHIONER, MyStarFragment.TYPE_DESIGNER};

    public MyStarPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return MyStarFragment.newInstance(TYPES[position]);
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read from string resources each time this is called, so they follow the
        // current locale.
        return position == 0
                ? StringUtils.getString(R.string.fashioner)
                : StringUtils.getString(R.string.designer);
    }
}
