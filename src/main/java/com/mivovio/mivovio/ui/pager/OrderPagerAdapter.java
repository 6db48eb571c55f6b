/*
 * Supplies the order tabs, where the position is turned straight into the order type of the list
 * fragment and TITLES gives count and labels.
 */
package com.mivovio.mivovio.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivovio.mivovio.activity.order.OrderListFragment;

/**
 * Pages of my orders, one list per order type: 1 all, 2 awaiting payment, 3 awaiting shipment, 4
 * awaiting receipt. Page n - 1 shows type n, as MyOrderActivity opens them.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles must stay in the order of the type codes they label.
     */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货"};

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Shifted by one: position 0 opens type 1, position 3 opens type 4.
        return OrderListFragment.newInstance(position + 1);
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
