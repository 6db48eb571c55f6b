/*
 * Binds StreamingSettingActivity's view fields and click handlers to views found under a given
 * root, and later unbinds them. The constructor looks up six required views by id and stores them
 * in the activity. Clicks on two views go to target.onViewClicked through debouncing listeners.
 * unbind may run once: it nulls the fields and removes both listeners, and a second call throws.
 */
package com.mivovio.mivovio.activity.live;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.facebook.drawee.view.SimpleDraweeView;

public class StreamingSettingActivity_ViewBinding implements Unbinder {
  private StreamingSettingActivity target;

  private View addButtonView;

  private View streamingView;

  public StreamingSettingActivity_ViewBinding(final StreamingSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.errorMessageText = Utils.findRequiredViewAsType(source, R.id.errorMessageText, "field 'errorMessageText'", TextView.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'titleEditText'", EditText.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fashionerRecyclerView = Utils.findRequiredViewAsType(source, R.id.fashioner_recycler_view, "field 'fashionerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_button, "method 'onViewClicked'");
    // The view is kept in a field so that unbind can remove its click listener later.
    addButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Both views call onViewClicked, which
    // receives the clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.streaming_view, "method 'onViewClicked'");
    streamingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StreamingSettingActivity target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.errorMessageText = null;
    target.titleEditText = null;
    target.draweeView = null;
    target.recyclerView = null;
    target.fashionerRecyclerView = null;

    // Both listeners are removed, so the views stop holding references back to the activity.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    streamingView.setOnClickListener(null);
    streamingView = null;
  }
}
