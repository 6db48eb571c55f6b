/*
 * Binds ShoppingCartActivity fields and listeners to views in the given source layout in the
 * ButterKnife manner. The constructor looks up each required view and casts it where a field has a
 * specific type. It stores the views that get listeners so that unbind can detach those listeners
 * later. unbind clears every target field and listener, and it may only run once.
 */
package com.mivovio.mivovio.activity.cart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.view.bar.TitleBarView;
import com.yalantis.ucrop.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this marks the bindings as cleared.
   */
  private ShoppingCartActivity target;

  /**
   * Kept only so unbind can remove the checked-change listener.
   */
  private View allCheckView;

  private View settlementView;

  private View invalidGoodsView;

  private View closeInvalidHintView;

  /**
   * Each description string names the field or method and appears in ButterKnife's error when a
   * required view is missing or has the wrong type.
   */
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.bottomBar = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.bottom_bar, "field 'bottomBar'");
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.all_check, "field 'allCheck' and method 'onViewChecked'");
    target.allCheck = Utils.castView(view, com.mivovio.mivovio.R.id.all_check, "field 'allCheck'", CheckBox.class);
    allCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onViewChecked(p1);
      }
    });
    target.priceTextView = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.price_text_view, "field 'priceTextView'", TextView.class);
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.settlement_button, "field 'settlementButton' and method 'onViewClicked'");
    target.settlementButton = Utils.castView(view, com.mivovio.mivovio.R.id.settlement_button, "field 'settlementButton'", Button.class);
    settlementView = view;
    // DebouncingOnClickListener ignores quick repeat clicks. The settlement button, the invalid
    // goods view and the close-hint view all call onViewClicked, which tells them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hintContainer = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.hint_container, "field 'hintContainer'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // This view has no target field, only a click handler, so the view itself is kept for
    // unbinding.
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.invalid_goods_view, "method 'onViewClicked'");
    invalidGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.close_invalid_hint_view, "method 'onViewClicked'");
    closeInvalidHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.container = null;
    target.bottomBar = null;
    target.allCheck = null;
    target.priceTextView = null;
    target.settlementButton = null;
    target.hintContainer = null;
    target.recyclerView = null;

    ((CompoundButton) allCheckView).setOnCheckedChangeListener(null);
    allCheckView = null;
    settlementView.setOnClickListener(null);
    settlementView = null;
    invalidGoodsView.setOnClickListener(null);
    invalidGoodsView = null;
    closeInvalidHintView.setOnClickListener(null);
    closeInvalidHintView = null;
  }
}
