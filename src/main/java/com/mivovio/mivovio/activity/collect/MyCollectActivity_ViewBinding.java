/*
 * Fills MyCollectActivity's title bar, tab layout and view pager fields from the layout, throwing
 * if any of them is missing or mistyped. unbind nulls them, and a second unbind throws.
 */
package com.mivovio.mivovio.activity.collect;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.google.android.material.tabs.TabLayout;

public class MyCollectActivity_ViewBinding implements Unbinder {

    private MyCollectActivity target;

    public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyCollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
