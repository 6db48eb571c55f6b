/*
 * Connects ReportActivity to its layout: the constructor looks up the four required views into the
 * activity's fields and sends clicks on the submit view to onViewClicked, and unbind undoes both.
 * unbind may run only once per binding.
 */
package com.mivovio.mivovio.activity.report;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    /**
     * Kept so that unbind can remove the click listener installed on it.
     */
    private View submitView;

    public ReportActivity_ViewBinding(ReportActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.reportSupplementCheck = Utils.findRequiredViewAsType(source, R.id.report_supplement_check, "field 'reportSupplementCheck'", CompoundButton.class);
        target.reportSupplementEdit = Utils.findRequiredViewAsType(source, R.id.report_supplement_edit, "field 'reportSupplementEdit'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        submitView = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, which
        // limits duplicate submissions from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        // target is set to null on the first call, so a second call fails here rather than doing
        // nothing.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.reportSupplementCheck = null;
        target.reportSupplementEdit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
