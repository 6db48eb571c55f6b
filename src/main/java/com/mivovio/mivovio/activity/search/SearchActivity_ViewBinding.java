/*
 * Connects SearchActivity to its layout by finding search_edit as a required ClearEditText and
 * forwarding back_view clicks to onViewClicked through a debouncing listener that drops rapid
 * repeat clicks. unbind() undoes both.
 */
package com.mivovio.mivovio.activity.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cxyzy.cet.ClearEditText;
import com.mivovio.mivovio.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View backView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Because target is nulled just below, a second unbind() call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;

    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
