/*
 * Connects PrepareLiveActivity's view fields and click handling. Ten views are looked up by id and
 * cast to their field types. The remind, description and close views each get a debounced listener
 * that forwards to onViewClicked. A lookup throws with the field or method name when a view is
 * missing or of the wrong type. The three clickable views are kept here so unbind can remove their
 * listeners after nulling the activity's fields; unbind runs once and throws on a second call.
 */
package com.mivovio.mivovio.activity.live;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PrepareLiveActivity_ViewBinding implements Unbinder {
    private PrepareLiveActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the close and description views have no
     * field in the activity.
     */
    private View remindView;
    private View descriptionView;
    private View closeView;

    /**
     * target is final so the anonymous listeners below can call it.
     */
    public PrepareLiveActivity_ViewBinding(final PrepareLiveActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
        // infoContainer is typed as a plain View, so it needs no cast.
        target.infoContainer = Utils.findRequiredView(source, R.id.info_container, "field 'infoContainer'");
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'descriptionText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
        // The remind view is both a field and a click source, so it is found once and cast
        // separately. The description names both uses for the error message.
        View remindView = Utils.findRequiredView(source, R.id.remind_button, "field 'remindButton' and method 'onViewClicked'");
        target.remindButton = Utils.castView(remindView, R.id.remind_button, "field 'remindButton'", TextView.class);
        this.remindView = remindView;
        // The debouncing listener lets only one click through per quick burst, so a double tap
        // calls onViewClicked once.
        remindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View descriptionView = Utils.findRequiredView(source, R.id.description_button, "method 'onViewClicked'");
        this.descriptionView = descriptionView;
        descriptionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View closeView = Utils.findRequiredView(source, R.id.close_view, "method 'onViewClicked'");
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        PrepareLiveActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.nestedScrollView = null;
        target.draweeView = null;
        target.infoContainer = null;
        target.nameTextView = null;
        target.descriptionText = null;
        target.recyclerView = null;
        target.titleTextView = null;
        target.timeTextView = null;
        target.remindButton = null;

        // Removing the listeners ensures the views no longer hold the activity through the
        // anonymous listener classes.
        remindView.setOnClickListener(null);
        remindView = null;
        descriptionView.setOnClickListener(null);
        descriptionView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
