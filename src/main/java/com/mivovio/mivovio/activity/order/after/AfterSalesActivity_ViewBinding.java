/*
 * Connects AfterSalesActivity to its layout: it looks up the tab layout and pager into the
 * activity's fields and attaches debounced click listeners that forward to onViewClicked. The
 * constructor does all the wiring at bind time. unbind undoes it once: it clears the fields and
 * listeners and drops every reference, and a second call throws.
 */
package com.mivovio.mivovio.activity.order.after;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.google.android.material.tabs.TabLayout;

public class AfterSalesActivity_ViewBinding implements Unbinder
{
    /*======================== FIELD ========================*/
    private AfterSalesActivity target;
    /**
     * Kept only so unbind can detach the listeners.
     */
    private View closeView;
    private View customerServiceView;

    /*======================== PUBLIC METHOD ========================*/

    public AfterSalesActivity_ViewBinding(final AfterSalesActivity target, View source)
    {
        this.target = target;
        // Required lookups fail with an exception that names the field or method when the id is
        // missing or the view has the wrong type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        closeView = Utils.findRequiredView(source, R.id.close_view, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
        // onViewClicked twice.
        closeView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        customerServiceView = Utils.findRequiredView(source, R.id.customer_service_view, "method 'onViewClicked'");
        customerServiceView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind()
    {
        // A null target means unbind already ran, so a repeated call fails with an exception
        // instead of clearing twice.
        AfterSalesActivity target = this.target;
        
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later call takes the exception path above.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        // Removing the listeners stops the views from holding the activity through the forwarding
        // callbacks.
        closeView.setOnClickListener(null);
        closeView = null;
        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
    }

}
