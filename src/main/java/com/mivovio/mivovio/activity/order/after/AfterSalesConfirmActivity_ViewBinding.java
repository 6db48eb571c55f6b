/*
 * Binds the views of AfterSalesConfirmActivity when ButterKnife.bind runs. The constructor finds
 * each view by id under the source view and writes it into the activity's package-visible fields.
 * Five views (the status and reason values, the confirm button and the two labels) get debounced
 * click listeners that all forward to onViewClicked, which switches on the view id. The clickable
 * views are also kept here so unbind can detach their listeners. unbind clears every field and may
 * run only once.
 */
package com.mivovio.mivovio.activity.order.after;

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

public class AfterSalesConfirmActivity_ViewBinding implements Unbinder {

  /**
   * Becomes null after unbind, and that null is how a second unbind is detected.
   */
  private AfterSalesConfirmActivity target;

  /**
   * These references are kept only so unbind can remove the listeners set on them.
   */
  private View statusView;
  private View reasonView;
  private View confirmView;
  private View goodsStatusLabelView;
  private View returnReasonLabelView;

  public AfterSalesConfirmActivity_ViewBinding(AfterSalesConfirmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // another type, so the layout and these fields must stay in step.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'",
        TitleBarView.class);
    target.draweeView = Utils
        .findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.titleTextView = Utils
        .findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.featureTextView = Utils
        .findRequiredViewAsType(source, R.id.featureTextView, "field 'featureTextView'", TextView.class);
    target.priceTextView = Utils
        .findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
    target.countText = Utils
        .findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    // statusText is both a field and a click target, so it is found once, cast for the field and
    // then given a listener.
    View view = Utils.findRequiredView(source, R.id.statusText,
        "field 'statusText' and method 'onViewClicked'");
    target.statusText = Utils.castView(view, R.id.statusText, "field 'statusText'",
        TextView.class);
    statusView = view;
    // DebouncingOnClickListener suppresses quick repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.reasonText,
        "field 'reasonText' and method 'onViewClicked'");
    target.reasonText = Utils.castView(view, R.id.reasonText, "field 'reasonText'",
        TextView.class);
    reasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.moneyText = Utils
        .findRequiredViewAsType(source, R.id.moneyText, "field 'moneyText'", TextView.class);
    target.moneyEdit = Utils
        .findRequiredViewAsType(source, R.id.moneyEdit, "field 'moneyEdit'", EditText.class);
    target.descriptionText = Utils
        .findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", EditText.class);
    target.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    // The confirm button and the two labels are only click targets and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    view = Utils.findRequiredView(source, R.id.label_goods_status, "method 'onViewClicked'");
    goodsStatusLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    view = Utils.findRequiredView(source, R.id.label_return_reason, "method 'onViewClicked'");
    returnReasonLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    AfterSalesConfirmActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // This is cleared first so the guard above sees the binder as already unbound.
    this.target = null;

    target.titleBar = null;
    target.draweeView = null;
    target.titleTextView = null;
    target.featureTextView = null;
    target.priceTextView = null;
    target.countText = null;
    target.statusText = null;
    target.reasonText = null;
    target.moneyText = null;
    target.moneyEdit = null;
    target.descriptionText = null;
    target.recyclerView = null;

    // The listeners are detached before the references are dropped, so these views stop calling
    // back into the activity.
    statusView.setOnClickListener(null);
    statusView = null;
    reasonView.setOnClickListener(null);
    reasonView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    goodsStatusLabelView.setOnClickListener(null);
    goodsStatusLabelView = null;
    returnReasonLabelView.setOnClickListener(null);
    returnReasonLabelView = null;
  }
}
