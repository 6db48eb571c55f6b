/*
 * Connects DesignerApplyActivity to its layout. The constructor looks up each view by id, stores
 * it in the matching activity field, and gives the logo, style, area and submit views debounced
 * click listeners that all call onViewClicked. unbind reverses this by clearing the fields and
 * listeners. A second call throws, because target is null after the first.
 */
package com.mivovio.mivovio.activity.designer;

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
import com.google.android.material.textfield.TextInputEditText;

public class DesignerApplyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this marks the bindings as cleared.
   */
  private DesignerApplyActivity target;

  /**
   * Views with click listeners are kept here so unbind can remove those listeners after the
   * activity's own fields are nulled.
   */
  private View submitView;

  private View logoEditView;

  private View areaEditView;

  private View styleEditView;

  public DesignerApplyActivity_ViewBinding(final DesignerApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails on a missing view or the wrong type, so the layout must contain
    // every one of these ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.errorMessageText = Utils.findRequiredViewAsType(source, R.id.error_message_text, "field 'errorMessageText'", TextView.class);
    target.applicantEdit = Utils.findRequiredViewAsType(source, R.id.applicant_edit, "field 'applicantEdit'", EditText.class);
    target.brandEdit = Utils.findRequiredViewAsType(source, R.id.brand_edit, "field 'brandEdit'", EditText.class);
    // This view is both a field and a click source, so it is found once, cast into the field, then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.logo_edit, "field 'logoEdit' and method 'onViewClicked'");
    target.logoEdit = Utils.castView(view, R.id.logo_edit, "field 'logoEdit'", TextView.class);
    logoEditView = view;
    // The debouncing listener drops fast repeated clicks, which keeps a quick double tap from
    // starting two pickers or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.logoDraweeView = Utils.findRequiredViewAsType(source, R.id.logo_drawee_view, "field 'logoDraweeView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.style_edit, "field 'styleEdit' and method 'onViewClicked'");
    target.styleEdit = Utils.castView(view, R.id.style_edit, "field 'styleEdit'", TextView.class);
    styleEditView = view;
    styleEditView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pnEdit = Utils.findRequiredViewAsType(source, R.id.pn_edit, "field 'pnEdit'", EditText.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
    target.weiboEdit = Utils.findRequiredViewAsType(source, R.id.weibo_edit, "field 'weiboEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.area_edit, "field 'areaEdit' and method 'onViewClicked'");
    target.areaEdit = Utils.castView(view, R.id.area_edit, "field 'areaEdit'", TextView.class);
    areaEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.profileEdit = Utils.findRequiredViewAsType(source, R.id.profile_edit, "field 'profileEdit'", TextInputEditText.class);
    // The submit button is not stored on the activity; it only forwards clicks.
    view = Utils.findRequiredView(source, R.id.submit_button, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DesignerApplyActivity target = this.target;
    // A second unbind fails loudly rather than quietly touching a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.errorMessageText = null;
    target.applicantEdit = null;
    target.brandEdit = null;
    target.logoEdit = null;
    target.logoDraweeView = null;
    target.styleEdit = null;
    target.pnEdit = null;
    target.emailEdit = null;
    target.weiboEdit = null;
    target.areaEdit = null;
    target.recyclerView = null;
    target.profileEdit = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    logoEditView.setOnClickListener(null);
    logoEditView = null;
    styleEditView.setOnClickListener(null);
    styleEditView = null;
    areaEditView.setOnClickListener(null);
    areaEditView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
