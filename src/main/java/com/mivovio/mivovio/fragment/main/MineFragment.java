/*
 * Shows the current user's profile page and sends taps on its entries to other screens.
 * onCreateView binds the views with ButterKnife, caches the user from UserManager and paints it.
 * onResume reads the user again, repaints only when the reference changed, and registers for
 * EventBus tab events, which onPause unregisters. Every click goes to onViewClicked, which mostly
 * gates the action behind checkLoggedIn and then branches on the user's type string. The
 * cooperation entry first runs a server status check through applyCooperation, whose Disposable is
 * released in onDestroyView.
 */
package com.mivovio.mivovio.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.collect.MyCollectActivity;
import com.mivovio.mivovio.activity.designer.CardBagActivity;
import com.mivovio.mivovio.activity.designer.DesignerApplyActivity;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.designer.TalentApplyActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.activity.live.StreamingSettingActivity;
import com.mivovio.mivovio.activity.message.MessageActivity;
import com.mivovio.mivovio.activity.order.AddressManagerActivity;
import com.mivovio.mivovio.activity.order.MyOrderActivity;
import com.mivovio.mivovio.activity.order.after.AfterSalesActivity;
import com.mivovio.mivovio.activity.setting.AboutUsActivity;
import com.mivovio.mivovio.activity.setting.FeedbackActivity;
import com.mivovio.mivovio.activity.setting.SettingActivity;
import com.mivovio.mivovio.activity.setting.UserInfoActivity;
import com.mivovio.mivovio.activity.star.MyStarActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.wrapper.PositionHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseLoadingFragment {

  /**
   * Handle returned by ButterKnife.bind; it is valid only between onCreateView and onDestroyView,
   * which unbinds it and sets it to null.
   */
  private Unbinder unbinder;
  /**
   * These four views are filled in by the binding in onCreateView and set back to null on unbind,
   * so using them after onDestroyView would throw NullPointerException.
   */
  NestedScrollView nestedScrollView;
  SimpleDraweeView draweeView;
  TextView nameTextView;
  TextView infoTextView;

  /**
   * Pending status request started by applyCooperation; onComplete and onDestroyView both reset it
   * to null.
   */
  private Disposable disposable;

  /**
   * Attaches an empty argument Bundle; nothing in this class reads arguments.
   */
  public static MineFragment newInstance() {
    Bundle args = new Bundle();
    MineFragment fragment = new MineFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Cached user snapshot; null means signed out, which selects the placeholder views and makes
   * every checkLoggedIn gate fail.
   */
  private User user;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_mine, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The user must be read before updateUserViews, which chooses between the profile and the
    // signed-out placeholders by this field.
    user = UserManager.getInstance().getCurrentUser();
    updateUserViews();
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    User currentUser = UserManager.getInstance().getCurrentUser();
    // Compared by reference, so a different user object (sign-in, sign-out or a replaced instance)
    // triggers a repaint, while returning with the same instance skips it.
    if (user != currentUser) {
      user = currentUser;
      updateUserViews();
    }
    // Registration happens in onResume and removal in onPause, so tab events arrive only while the
    // page is in the foreground; the pair must stay balanced because EventBus throws when an
    // object is registered twice.
    EventBus.getDefault().register(this);
  }

  @Override public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  // Tab position 4 brings the page back to the top
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTabClickEvent(final PositionHolder positionHolder) {
    // Any other position is ignored; ThreadMode.MAIN delivers the event on the main thread, so the
    // view can be scrolled directly.
    if (4 == positionHolder.getPosition()) {
      nestedScrollView.smoothScrollTo(0, 0);
    }
  }

  private void updateUserViews() {
    if (user != null) {
      // The avatar is requested as a square, with both sides taken from the slide_mine_avatar
      // dimension.
      final int size = getResources().getDimensionPixelOffset(R.dimen.slide_mine_avatar);
      // The stored image value is joined to a fixed prefix, so it has to hold the remaining part
      // of the address.
      ImageLoader.b(draweeView, "http://img.example" + user.getImg(), size, size);
      nameTextView.setText(user.getNickname());
      infoTextView.setText(User.getUserTypeText(user.getType()));
    } else {
      // Signed-out state: default avatar, the login button text as the name and the not-logged-in
      // text as the info line.
      draweeView.setImageResource(R.mipmap.icon_default_avatar);
      nameTextView.setText(R.string.text_button_login);
      infoTextView.setText(R.string.not_login);
    }
  }

  @Override public void onDestroyView() {
    // Disposal comes before super and unbind, so the pending status request is dropped before the
    // views are released.
    RxUtils.dispose(disposable);
    disposable = null;
    super.onDestroyView();
    unbinder.unbind();
    unbinder = null;
  }

  /**
   * One handler serves every bound entry and switches on the view id. Most cases call
   * checkLoggedIn first, which opens the login screen and returns false when signed out;
   * setting_view and about_us_view open without that check.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.address_view: {
        if (checkLoggedIn()) {
          startActivity(AddressManagerActivity.newIntent(getContext()));
        }
        break;
      }
      case R.id.apply_fashioner_view: {
        if (checkLoggedIn()) {
          // Types "2" and "3" get a toast instead of the application screen; any other type, null
          // included, opens TalentApplyActivity, because TextUtils.equals returns false for null.
          if (TextUtils.equals("2", user.getType())) {
            ToastUtils.showShort(R.string.toast_has_been_fashioner);
          } else if (TextUtils.equals("3", user.getType())) {
            ToastUtils.showShort(R.string.toast_has_been_designer);
          } else {
            startActivity(TalentApplyActivity.Launcher.createIntent(getContext()));
          }
        }
        break;
      }
      case R.id.after_sale_view: {
        if (checkLoggedIn()) {
          startActivity(AfterSalesActivity.getStartIntent(getContext()));
        }
        break;
      }
      case R.id.bag_view: {
        if (checkLoggedIn()) {
          // Only type "2" opens the card bag; every other type gets a toast.
          if (TextUtils.equals("2", user.getType())) {
            startActivity(CardBagActivity.Companion.newIntent(getContext()));
          } else {
            ToastUtils.showShort(R.string.toast_not_has_been_fashioner);
          }
        }
        break;
      }
      case R.id.collect_view: {
        if (checkLoggedIn()) {
          startActivity(MyCollectActivity.newIntent(getContext()));
        }
        break;
      }
      case R.id.cooperation_view: {
        if (checkLoggedIn()) {
          if (TextUtils.equals("2", user.getType())) {
            ToastUtils.showShort(R.string.toast_has_been_fashioner);
          } else if (TextUtils.equals("3", user.getType())) {
            ToastUtils.showShort(R.string.toast_has_been_designer);
          } else {
            // Types other than "2" and "3" pass a server status check before the apply screen
            // opens.
            applyCooperation();
          }
        }
        break;
      }
      case R.id.customer_service_view: {
        if (checkLoggedIn()) {
          // Opens the same after-sales screen as after_sale_view.
          startActivity(AfterSalesActivity.getStartIntent(getContext()));
        }
        break;
      }
      case R.id.drawee_view:
      case R.id.info_text_view:
      case R.id.name_text_view: {
        if (checkLoggedIn()) {
          // This case reads the type from UserManager rather than the cached field, so it follows
          // the manager's current user even before onResume has refreshed the cache.
          final String userType = UserManager.getInstance().getCurrentUser().getType();
          if (TextUtils.equals("2", userType)) {
            startActivity(FashionerInfoActivity.newIntent(getContext(), UserManager.getInstance().getUid()));
          } else if (TextUtils.equals("3", userType)) {
            startActivity(DesignerInfoActivity.getStartIntent(getContext(), UserManager.getInstance().getUid()));
          } else {
            startActivity(UserInfoActivity.newIntent(getContext()));
          }
        }
        break;
      }
      case R.id.feedback_view: {
        if (checkLoggedIn()) {
          startActivity(FeedbackActivity.newIntent(getContext()));
        }
        break;
      }
      case R.id.message_view: {
        if (checkLoggedIn()) {
          startActivity(MessageActivity.newIntent(getContext()));
        }
        break;
      }
      case R.id.order_view: {
        if (checkLoggedIn()) {
          // The second argument selects the order list: 1 here, and 2, 3 and 4 for the three
          // entries that follow.
          startActivity(MyOrderActivity.newIntent(getContext(), 1));
        }
        break;
      }
      case R.id.waiting_pay_view: {
        if (checkLoggedIn()) {
          startActivity(MyOrderActivity.newIntent(getContext(), 2));
        }
        break;
      }
      case R.id.waiting_express_view: {
        if (checkLoggedIn()) {
          startActivity(MyOrderActivity.newIntent(getContext(), 3));
        }
        break;
      }
      case R.id.waiting_receiving_view: {
        if (checkLoggedIn()) {
          startActivity(MyOrderActivity.newIntent(getContext(), 4));
        }
        break;
      }
      case R.id.setting_view: {
        startActivity(SettingActivity.newIntent(getContext()));
        break;
      }
      case R.id.shopping_cart_view: {
        if (checkLoggedIn()) {
          startActivity(ShoppingCartActivity.newIntent(getContext()));
        }
        break;
      }
      case R.id.star_view: {
        if (checkLoggedIn()) {
          startActivity(MyStarActivity.getStartIntent(getContext()));
        }
        break;
      }
      case R.id.about_us_view: {
        startActivity(AboutUsActivity.newIntent(getContext()));
        break;
      }
      case R.id.streaming_view: {
        // Returns instead of breaking; the effect is the same because nothing follows the switch.
        if (!checkLoggedIn()) {
          return;
        }
        String userType = user.getType();
        // Only type "3" may open the streaming settings; every other type sees a hint toast.
        if (TextUtils.equals("3", userType)) {
          startActivity(StreamingSettingActivity.createIntent(getContext()));
        } else {
          ToastUtils.showShort(R.string.hint_streaming_apply_designer);
        }
        break;
      }
    }
  }

  /**
   * On success it opens DesignerApplyActivity whatever the data is, on error it toasts the
   * throwable's message, and on completion it clears the field. It reads user.getUid, so
   * checkLoggedIn must already have passed.
   */
  private void applyCooperation() {
    disposable =
        ServerApi.getBrandApplicationStatus(new ResultCallback<String>() {
          @Override public void onSuccess(String data) {
            startActivity(DesignerApplyActivity.newIntent(getContext()));
          }

          @Override public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
          }

          @Override public void onComplete() {
            disposable = null;
          }
        }, user.getUid());
  }

  /**
   * Callers must stop when this returns false, because they read from user afterwards.
   */
  private boolean checkLoggedIn() {
    if (user == null) {
      startActivity(LoginActivity.createIntent(getContext()));
      return false;
    }
    return true;
  }

}
