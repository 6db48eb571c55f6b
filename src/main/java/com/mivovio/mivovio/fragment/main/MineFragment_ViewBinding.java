/*
 * Connects MineFragment's layout to the fragment's fields and click handler, and undoes that link.
 * The constructor looks up each id in the inflated source view. It assigns the four typed views to
 * the fragment's package-visible fields and attaches a DebouncingOnClickListener to twenty-one
 * entries, each listener forwarding the tapped view to onViewClicked. Each clickable view is also
 * kept in its own field so unbind can remove its listener later. unbind may run only once: it
 * nulls the target first, throws IllegalStateException on a second call, and then clears the
 * fragment fields and the listeners.
 */
package com.mivovio.mivovio.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Each of these fields exists so unbind can reach its view and remove the listener, even for
   * views the fragment has no field for.
   */
  private View viewDrawee;

  private View viewNameText;

  private View viewInfoText;

  private View viewShoppingCart;

  private View viewMessage;

  private View viewOrder;

  private View viewWaitingPay;

  private View viewWaitingExpress;

  private View viewWaitingReceiving;

  private View viewAfterSale;

  private View viewBag;

  private View viewStar;

  private View viewCollect;

  private View viewAddress;

  private View viewCooperation;

  private View viewApplyFashioner;

  private View viewCustomerService;

  private View viewSetting;

  private View viewAboutUs;

  private View viewFeedback;

  private View viewStreaming;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a mismatch in the layout shows up at bind time.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // One local is reused for every lookup; each value is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // The description names both the field and the method and is used in the exception message
    // when the view is absent.
    view = Utils.findRequiredView(source, R.id.drawee_view, "field 'draweeView' and method 'onViewClicked'");
    // castView checks the found view against SimpleDraweeView and throws if the type does not
    // match.
    target.draweeView = Utils.castView(view, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
    viewDrawee = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // across all such listeners, so a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, and onViewClicked switches on its id, so one handler serves
        // every entry.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_text_view, "field 'nameTextView' and method 'onViewClicked'");
    target.nameTextView = Utils.castView(view, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    viewNameText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_text_view, "field 'infoTextView' and method 'onViewClicked'");
    target.infoTextView = Utils.castView(view, R.id.info_text_view, "field 'infoTextView'", TextView.class);
    viewInfoText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound only for clicks; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.shopping_cart_view, "method 'onViewClicked'");
    viewShoppingCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_view, "method 'onViewClicked'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_view, "method 'onViewClicked'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waiting_pay_view, "method 'onViewClicked'");
    viewWaitingPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waiting_express_view, "method 'onViewClicked'");
    viewWaitingExpress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waiting_receiving_view, "method 'onViewClicked'");
    viewWaitingReceiving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_sale_view, "method 'onViewClicked'");
    viewAfterSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bag_view, "method 'onViewClicked'");
    viewBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_view, "method 'onViewClicked'");
    viewStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_view, "method 'onViewClicked'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_view, "method 'onViewClicked'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperation_view, "method 'onViewClicked'");
    viewCooperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_fashioner_view, "method 'onViewClicked'");
    viewApplyFashioner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_view, "method 'onViewClicked'");
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_view, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_view, "method 'onViewClicked'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_view, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Without this binding, the streaming case in onViewClicked could never run.
    view = Utils.findRequiredView(source, R.id.streaming_view, "method 'onViewClicked'");
    viewStreaming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the null check and the clearing use one reference.
    MineFragment target = this.target;
    // A second unbind fails here, before it could call methods on view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's typed view fields; fragment code that uses them after unbind would
    // hit null.
    target.nestedScrollView = null;
    target.draweeView = null;
    target.nameTextView = null;
    target.infoTextView = null;

    // Each listener is removed before its field is nulled, since the view could not be reached
    // afterwards. The anonymous listeners capture the fragment, so removing them drops the views'
    // references to it.
    viewDrawee.setOnClickListener(null);
    viewDrawee = null;
    viewNameText.setOnClickListener(null);
    viewNameText = null;
    viewInfoText.setOnClickListener(null);
    viewInfoText = null;
    viewShoppingCart.setOnClickListener(null);
    viewShoppingCart = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewWaitingPay.setOnClickListener(null);
    viewWaitingPay = null;
    viewWaitingExpress.setOnClickListener(null);
    viewWaitingExpress = null;
    viewWaitingReceiving.setOnClickListener(null);
    viewWaitingReceiving = null;
    viewAfterSale.setOnClickListener(null);
    viewAfterSale = null;
    viewBag.setOnClickListener(null);
    viewBag = null;
    viewStar.setOnClickListener(null);
    viewStar = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewCooperation.setOnClickListener(null);
    viewCooperation = null;
    viewApplyFashioner.setOnClickListener(null);
    viewApplyFashioner = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    // Clearing follows the binding order; any view added to the constructor needs a matching
    // remove-and-null pair here.
    viewStreaming.setOnClickListener(null);
    viewStreaming = null;
  }
}
