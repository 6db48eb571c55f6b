/*
 * Binds FillInExpressActivity's view fields to views found by id in the given source view, and
 * sends clicks on the express company view and the commit button to target.onViewClicked through
 * debounced listeners. unbind may be called only once: it clears the target's view fields and
 * removes both click listeners, and a second call throws IllegalStateException.
 */
package com.mivovio.mivovio.activity.order.after;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.facebook.drawee.view.SimpleDraweeView;

import me.dkzwm.widget.fet.FormattedEditText;

public class FillInExpressActivity_ViewBinding implements Unbinder {
  private FillInExpressActivity target;

  /**
   * Kept so unbind can remove the click listener from the express company view.
   */
  private View view2131296317;

  /**
   * Kept for the commit button, which is bound only for its click and has no field in the
   * activity.
   */
  private View view2131296855;

  public FillInExpressActivity_ViewBinding(final FillInExpressActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or one of the wrong type fails with an exception
    // naming the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.errorMessageText = Utils.findRequiredViewAsType(source, R.id.errorMessageText, "field 'errorMessageText'", TextView.class);
    // draweeView is bound to R.id.imageView, so the field name and the id differ.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'draweeView'", SimpleDraweeView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.featureText = Utils.findRequiredViewAsType(source, R.id.featureText, "field 'featureText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.numberText, "field 'numberText'", TextView.class);
    // One lookup serves both the field and the click handler of the express company view.
    view = Utils.findRequiredView(source, R.id.expressCompanyText, "field 'expressCompanyText' and method 'onViewClicked'");
    target.expressCompanyText = Utils.castView(view, R.id.expressCompanyText, "field 'expressCompanyText'", AppCompatTextView.class);
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expressNumberText = Utils.findRequiredViewAsType(source, R.id.expressNumberText, "field 'expressNumberText'", EditText.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", FormattedEditText.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commitButton, "method 'onViewClicked'");
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled first, so a second unbind finds null
    // and throws.
    FillInExpressActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.errorMessageText = null;
    target.draweeView = null;
    target.titleText = null;
    target.featureText = null;
    target.priceText = null;
    target.numberText = null;
    target.expressCompanyText = null;
    target.expressNumberText = null;
    target.phoneText = null;
    target.container = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
  }
}
