/*
 * Connects ExpressInfoDialogFragment to its layout. The constructor, created by ButterKnife.bind
 * in the fragment's onCreateView, fills six view fields and attaches debounced click listeners to
 * four views, all forwarding to onViewClicked. unbind nulls the fields and removes the listeners;
 * the four views are kept only for that purpose.
 */
package com.mivovio.mivovio.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ExpressInfoDialogFragment_ViewBinding implements Unbinder {
  private ExpressInfoDialogFragment target;

  private View pnTextView;

  private View copyButtonView;

  private View contentContainerView;

  private View containerView;

  public ExpressInfoDialogFragment_ViewBinding(final ExpressInfoDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The draweeView field is bound from the order_image_view id.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.order_image_view, "field 'draweeView'", SimpleDraweeView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    // pnText is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.pnText, "field 'pnText' and method 'onViewClicked'");
    target.pnText = Utils.castView(view, R.id.pnText, "field 'pnText'", TextView.class);
    pnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expressNumberText = Utils.findRequiredViewAsType(source, R.id.expressNumberText, "field 'expressNumberText'", TextView.class);
    // copyButton has no field; its view is kept only so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.copyButton, "method 'onViewClicked'");
    copyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contentContainer, "method 'onViewClicked'");
    contentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the ucrop library's R class and matches the constant that onViewClicked
    // switches on.
    view = Utils.findRequiredView(source, com.yalantis.ucrop.R.id.container, "method 'onViewClicked'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpressInfoDialogFragment target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draweeView = null;
    target.countText = null;
    target.nameText = null;
    target.timeText = null;
    target.pnText = null;
    target.expressNumberText = null;

    pnTextView.setOnClickListener(null);
    pnTextView = null;
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    contentContainerView.setOnClickListener(null);
    contentContainerView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
