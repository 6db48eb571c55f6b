/*
 * Pages through a list of goods with one GoodsFragment per entry, each built on demand from the
 * goods at that position.
 */
package com.mivovio.mivovio.adapter.recycler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivovio.mivovio.fragment.card.GoodsFragment;
import com.mivovio.mivovio.net.model.Goods;

import java.util.List;

public class GoodsPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Goods> goods;

    public GoodsPagerAdapter(FragmentManager fm, List<Goods> goods) {
        // With this behavior only the visible page's fragment is resumed, and its neighbours stop
        // at started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.goods = goods;
    }

    @Override
    public Fragment getItem(int position) {
        return GoodsFragment.newInstance(goods.get(position));
    }

    @Override
    public int getCount() {
        return goods.size();
    }
}
