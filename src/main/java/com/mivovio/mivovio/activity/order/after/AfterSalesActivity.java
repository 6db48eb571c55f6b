/*
 * Hosts the after-sales screen: a tab strip linked to a pager whose pages come from
 * AfterSalesPagerAdapter, plus close and customer-service buttons. The base class supplies the
 * layout id and calls initView; initData and loadData have no work here. ButterKnife fills the
 * view fields and click wiring through AfterSalesActivity_ViewBinding, which sends both buttons to
 * onViewClicked.
 */
package com.mivovio.mivovio.activity.order.after;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ui.pager.AfterSalesPagerAdapter;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.util.EmptyTabListener;
import com.google.android.material.tabs.TabLayout;

import io.rong.imkit.RongIM;

public class AfterSalesActivity extends BaseCommonActivity
{
    /*======================== R.id ========================*/
    TabLayout tabLayout;
    /**
     * Null until ButterKnife.bind runs in initView, and set again to null by the binding's unbind.
     */
    ViewPager viewPager;

    /*======================== PUBLIC METHOD ========================*/

    public static Intent getStartIntent(Context context)
    {
        return new Intent(context, AfterSalesActivity.class);
    }

    @Override protected int getLayoutId()
    {
        return R.layout.activity_after_sales;
    }

    @Override protected void initData(Bundle savedInstanceState)
    {

    }

    @Override protected void initView(Bundle savedInstanceState)
    {
        // Binding must come first, since the next lines use viewPager and tabLayout.
        ButterKnife.bind(this);
        viewPager.setAdapter(new AfterSalesPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new EmptyTabListener()
        {
            @Override public void onTabSelected(TabLayout.Tab tab)
            {
                // Passing false jumps straight to the selected page without the swipe animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        });
    }

    @Override protected void loadData(Bundle savedInstanceState)
    {

    }

    /**
     * Reached only through the binding's listeners, and the view id picks the action.
     */
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.close_view:
                finish();
                break;
            case R.id.customer_service_view:
                // Passes this activity, the service number from UserManager and a fixed label to
                // RongIM's a method.
                RongIM.getInstance().a(this, com.mivovio.mivovio.account.UserManager.getInstance().getServiceNumber(), "客服");
                break;
            default:
                break;
        }
    }
}
