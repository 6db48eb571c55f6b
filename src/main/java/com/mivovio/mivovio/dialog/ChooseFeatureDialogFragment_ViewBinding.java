/*
 * Connects ChooseFeatureDialogFragment to its inflated layout. The constructor, created by
 * ButterKnife.bind(this, view) in the fragment's onCreateView, looks up seven views into the
 * fragment's fields. It attaches click listeners to five views, each forwarding to onViewClicked.
 * unbind reverses this by nulling the fields and removing the listeners.
 */
package com.mivovio.mivovio.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mycroft.shopbutton.ShopButton;

public class ChooseFeatureDialogFragment_ViewBinding implements Unbinder {
  private ChooseFeatureDialogFragment target;

  /**
   * Views that received click listeners are kept here so that unbind can remove those listeners.
   */
  private View draweeViewTarget;

  private View submitViewTarget;

  private View containerViewTarget;

  private View contentContainerViewTarget;

  private View closeViewTarget;

  public ChooseFeatureDialogFragment_ViewBinding(final ChooseFeatureDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.drawee_view, "field 'draweeView' and method 'onViewClicked'");
    target.draweeView = Utils.castView(view, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
    draweeViewTarget = view;
    // Debouncing listeners forward each accepted click to onViewClicked, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
    target.featureTextView = Utils.findRequiredViewAsType(source, R.id.feature_text_view, "field 'featureTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'countView'", ShopButton.class);
    target.featureContainer = Utils.findRequiredViewAsType(source, R.id.feature_container, "field 'featureContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", TextView.class);
    submitViewTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the ucrop library's R class, so the layout must use that id;
    // onViewClicked matches the same constant.
    view = Utils.findRequiredView(source, com.yalantis.ucrop.R.id.container, "method 'onViewClicked'");
    containerViewTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // contentContainer is bound only for clicks and has no field.
    view = Utils.findRequiredView(source, R.id.contentContainer, "method 'onViewClicked'");
    contentContainerViewTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_view, "method 'onViewClicked'");
    closeViewTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseFeatureDialogFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the views after unbind.
    target.draweeView = null;
    target.priceTextView = null;
    target.featureTextView = null;
    target.nameTextView = null;
    target.countView = null;
    target.featureContainer = null;
    target.submitButton = null;

    draweeViewTarget.setOnClickListener(null);
    draweeViewTarget = null;
    submitViewTarget.setOnClickListener(null);
    submitViewTarget = null;
    containerViewTarget.setOnClickListener(null);
    containerViewTarget = null;
    contentContainerViewTarget.setOnClickListener(null);
    contentContainerViewTarget = null;
    closeViewTarget.setOnClickListener(null);
    closeViewTarget = null;
  }
}
