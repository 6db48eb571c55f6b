/*
 * Fills AddAddressActivity's view fields from views found by id in the inflated layout, and routes
 * debounced clicks on the area field to onViewClicked. The constructor must run before the
 * activity touches any of these fields. unbind sets them back to null and removes the click
 * listener, and may run only once.
 */
package com.mivovio.mivovio.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.mivovio.mivovio.view.bar.TitleBarView;
import com.yalantis.ucrop.R;

import me.dkzwm.widget.fet.FormattedEditText;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on the area view.
   */
  private View areaClickView;

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.errorMessageText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.error_message_text, "field 'errorMessageText'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.name_edit_text, "field 'nameEditText'", EditText.class);
    target.pnEditText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.pn_edit_text, "field 'pnEditText'", FormattedEditText.class);
    // The area view is both a field and a click target, so it is looked up once as a plain View
    // and then cast for the field.
    View view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.area_edit_text, "field 'areaEditText' and method 'onViewClicked'");
    target.areaEditText = Utils.castView(view, com.mivovio.mivovio.R.id.area_edit_text, "field 'areaEditText'", AppCompatTextView.class);
    areaClickView = view;
    // DebouncingOnClickListener ignores clicks that come in right after an accepted one, which
    // together with the null check in onViewClicked keeps double taps from opening two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.addressEditText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.address_edit_text, "field 'addressEditText'", EditText.class);
    target.defaultAddressSwitch = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.default_address_switch, "field 'defaultAddressSwitch'", SwitchView.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleBar = null;
    target.errorMessageText = null;
    target.nameEditText = null;
    target.pnEditText = null;
    target.areaEditText = null;
    target.addressEditText = null;
    target.defaultAddressSwitch = null;

    areaClickView.setOnClickListener(null);
    areaClickView = null;
  }
}
