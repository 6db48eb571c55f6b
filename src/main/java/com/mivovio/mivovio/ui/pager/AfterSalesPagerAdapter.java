/*
 * Supplies the after-sales tabs: each position maps through TYPES to a type code, and that code
 * picks both the list fragment and the tab title. The table is the only state, and only the
 * visible page is resumed.
 */
package com.mivovio.mivovio.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.order.after.AfterSalesListFragment;

/**
 * Pages of the after-sales screen, one list per after-sales type: 1 refund only, 3 return of
 * goods and money.
 */
public class AfterSalesPagerAdapter extends FragmentPagerAdapter {

    /**
     * Position-to-type table; its order is the tab order and its length the page count.
     */
    private static final int[] TYPES = {1, 3};

    public AfterSalesPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return AfterSalesListFragment.newInstance(TYPES[position]);
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only code 1 gets the refund-only title; every other code in TYPES, here 3, gets the
        // return-all title.
        return TYPES[position] == 1
                ? StringUtils.getString(R.string.text_after_sales_return_money)
                : StringUtils.getString(R.string.text_after_sales_return_all);
    }
}
