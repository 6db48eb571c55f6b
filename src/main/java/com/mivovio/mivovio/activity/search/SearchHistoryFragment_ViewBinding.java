/*
 * Connects SearchHistoryFragment to its inflated view: the history container, the hot label and
 * both RecyclerViews are looked up as required views. Clicks on clear_history_view call
 * onViewClicked() with no argument through a debouncing listener that drops rapid repeat clicks.
 * unbind() nulls those fields and removes the listener; target is cleared first, so a second call
 * throws.
 */
package com.mivovio.mivovio.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  private View clearHistoryView;

  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    // A required lookup fails if the id is absent from the layout, and its message names the field
    // being bound.
    target.historyContainer = Utils.findRequiredView(source, R.id.history_container, "field 'historyContainer'");
    target.hotLabelTextView = Utils.findRequiredViewAsType(source, R.id.hot_label_text_view, "field 'hotLabelTextView'", TextView.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recycler_view, "field 'historyRecyclerView'", RecyclerView.class);
    target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_recycler_view, "field 'hotRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clear_history_view, "method 'onViewClicked'");
    this.clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyContainer = null;
    target.hotLabelTextView = null;
    target.historyRecyclerView = null;
    target.hotRecyclerView = null;

    // Removing the listener before dropping the field breaks the view's link back to the fragment.
    this.clearHistoryView.setOnClickListener(null);
    this.clearHistoryView = null;
  }
}
