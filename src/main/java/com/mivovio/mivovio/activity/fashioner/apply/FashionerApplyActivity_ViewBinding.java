/*
 * Binds FashionerApplyActivity's view fields from its layout and routes clicks on the area field
 * and the submit button to onViewClicked. The constructor fills each field by id and fails if a
 * view is missing or of the wrong type. unbind nulls the same fields, detaches both click
 * listeners, and may run only once.
 */
package com.mivovio.mivovio.activity.fashioner.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.google.android.material.textfield.TextInputEditText;

public class FashionerApplyActivity_ViewBinding implements Unbinder {
  private FashionerApplyActivity target;

  /**
   * Kept so unbind can detach the click listener. The activity's areaEdit field points to the same
   * view.
   */
  private View areaEditView;

  private View submitView;

  public FashionerApplyActivity_ViewBinding(FashionerApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and names the field in its message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.errorMessageText = Utils.findRequiredViewAsType(source, R.id.error_message_text, "field 'errorMessageText'", TextView.class);
    target.applicantEdit = Utils.findRequiredViewAsType(source, R.id.applicant_edit, "field 'applicantEdit'", EditText.class);
    target.pnEdit = Utils.findRequiredViewAsType(source, R.id.pn_edit, "field 'pnEdit'", EditText.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
    target.weiboEdit = Utils.findRequiredViewAsType(source, R.id.weibo_edit, "field 'weiboEdit'", EditText.class);
    // The area view is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.area_edit, "field 'areaEdit' and method 'onViewClicked'");
    target.areaEdit = Utils.castView(view, R.id.area_edit, "field 'areaEdit'", TextView.class);
    areaEditView = view;
    // The debouncing listener drops a rapid repeat tap before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.address_edit_text, "field 'addressEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.profileEdit = Utils.findRequiredViewAsType(source, R.id.profile_edit, "field 'profileEdit'", TextInputEditText.class);
    // The submit button has no field on the activity; only its listener is set.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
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
    FashionerApplyActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.errorMessageText = null;
    target.applicantEdit = null;
    target.pnEdit = null;
    target.emailEdit = null;
    target.weiboEdit = null;
    target.areaEdit = null;
    target.addressEditText = null;
    target.recyclerView = null;
    target.profileEdit = null;

    // Listeners are removed so the views no longer call into the released activity.
    areaEditView.setOnClickListener(null);
    areaEditView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
