/*
 * Attaches SettingActivity's views by id, storing titleBar, versionTextView and logoutButton in
 * the activity. The log-out button, the account row and the version row each get a
 * DebouncingOnClickListener that passes the clicked view to onViewClicked. The two rows are held
 * only here, so unbind can remove their listeners.
 */
package com.mivovio.mivovio.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

/**
 * Binds SettingActivity's views; the account row, the version row and the log-out button forward
 * their clicks to onViewClicked, which switches on the view id.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View accountView;

  private View versionView;

  private View logoutButtonView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version_text_view, "field 'versionTextView'", TextView.class);
    // The log-out button is both an activity field, for the visibility toggle in onResume, and a
    // click source, hence the combined description in the missing-view error.
    view = Utils.findRequiredView(source, R.id.logout_button, "field 'logoutButton' and method 'onViewClicked'");
    target.logoutButton = view;
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, whose id onViewClicked switches on.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_view, "method 'onViewClicked'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_view, "method 'onViewClicked'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.versionTextView = null;
    target.logoutButton = null;

    // Each listener captures the activity, so all three are removed after the field references are
    // cleared.
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    versionView.setOnClickListener(null);
    versionView = null;
  }
}
