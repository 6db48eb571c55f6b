/*
 * Creates a new shipping address, or edits one passed in the launch intent. initData reads the
 * optional model and initView fills the form from it. Tapping the area field opens a region
 * picker, whose listener writes the readable area text and stores the street code in that view's
 * tag. submit checks the fields in order, then calls the edit or the add endpoint depending on
 * whether a model was passed. The shared callback sets RESULT_OK and finishes on success, and
 * clears the pending disposable when the request completes.
 */
package com.mivovio.mivovio.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import ch.ielse.view.SwitchView;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.PhoneUtils;
import com.mivovio.mivovio.net.model.AddressModel;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import me.dkzwm.widget.fet.FormattedEditText;

import wang.mycroft.addressselector.AddressSelectorDialog;
import wang.mycroft.addressselector.OnAddressSelectedListener;

public class AddAddressActivity extends BaseCommonActivity {

  /**
   * Intent key for the optional AddressModel; when it is present the screen works in edit mode.
   */
  private static final String EXTRA_MODEL = "address_model.extra";

  ConstraintLayout container;
  TitleBarView titleBar;
  TextView errorMessageText;
  EditText nameEditText;
  FormattedEditText pnEditText;
  AppCompatTextView areaEditText;
  EditText addressEditText;
  SwitchView defaultAddressSwitch;

  private AddressSelectorDialog addressSelector;
  private AddressModel addressModel;
  private Disposable disposable;

  /**
   * Pass a null model to add a new address, as the address list's add button does.
   */
  public static Intent newIntent(Context context, AddressModel model) {
    Intent intent = new Intent(context, AddAddressActivity.class);
    intent.putExtra(EXTRA_MODEL, model);
    return intent;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_address;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Without the extra, addressModel stays null, and submit then calls the add endpoint instead
    // of the edit one.
    if (getIntent().hasExtra(EXTRA_MODEL)) {
      addressModel = getIntent().getParcelableExtra(EXTRA_MODEL);
    }
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());
    titleBar.setActionClickListener(v -> submit());
    // Only an existing model fills the form; is_default equal to 1 turns the switch on and any
    // other value turns it off.
    if (addressModel != null) {
      nameEditText.setText(addressModel.getConsignee());
      pnEditText.setText(addressModel.getMobile_phone());
      areaEditText.setText(addressModel.getArea());
      addressEditText.setText(addressModel.getStreet_area());
      defaultAddressSwitch.setOpened(addressModel.getIs_default() == 1);
    }
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {

  }

  /**
   * The view binding calls this on taps on the area field. The null check stops a second picker
   * from opening while one is showing, and the dismiss listener clears the reference so that the
   * next tap can open a new picker.
   */
  public void onViewClicked() {
    if (addressSelector != null) {
      return;
    }
    addressSelector = AddressSelectorDialog.show(this, addressSelectorListener);
    addressSelector.setOnDismissListener(iBaseInterface -> addressSelector = null);
  }

  /**
   * Shows the message in the shared error text and hides it again after the duration read from
   * resources. A null editText leaves focus unchanged, which is how the area field is handled,
   * since it is not an EditText.
   */
  private void showError(EditText editText, String errorStr) {
    errorMessageText.setText(errorStr);
    errorMessageText.setVisibility(View.VISIBLE);
    errorMessageText.postDelayed(() -> {
      errorMessageText.setVisibility(View.GONE);
    }, getResources().getInteger(R.integer.duration_error_message));
    if (editText != null) {
      editText.requestFocus();
    }
  }

  /**
   * Checks run in the order name, phone, area text, street address, and the first failure shows
   * its message and returns, so only one error shows at a time. The phone check uses the
   * unformatted text from getRealText rather than the displayed text.
   */
  private void submit() {
    User user = UserManager.getInstance().getCurrentUser();
    CharSequence name = nameEditText.getText();
    String pn = pnEditText.getRealText();
    CharSequence areaText = areaEditText.getText();
    // The picker listener sets this tag; it stays null when the area was only prefilled from an
    // existing model, or when the picker returned no street, and is then sent as null.
    String area = (String) areaEditText.getTag();
    CharSequence address = addressEditText.getText();
    boolean isDefault = defaultAddressSwitch.a();
    if (TextUtils.isEmpty(name)) {
      showError(nameEditText, getString(R.string.error_no_name));
      return;
    }
    if (!PhoneUtils.isValidPhoneNumber(pn)) {
      showError(pnEditText, getString(R.string.error_wrong_pn));
      return;
    }
    if (TextUtils.isEmpty(areaText)) {
      showError(null, getString(R.string.toast_wrong_area));
      return;
    }
    if (TextUtils.isEmpty(address)) {
      showError(addressEditText, getString(R.string.error_no_address));
      return;
    }
    showLoadingDialog(false);
    // A passed-in model means an edit keyed by that model's id; otherwise a new address is added.
    // Both paths report to addCallback.
    if (addressModel != null) {
      disposable = ServerApi.editGoodsAddress(addCallback, user.getUid(), addressModel.getId(),
          name.toString(), areaText.toString(), address.toString(), pn, isDefault, area);
    } else {
      disposable = ServerApi.addGoodsAddress(addCallback, user.getUid(), name.toString(),
          areaText.toString(), address.toString(), pn, isDefault, area);
    }
  }

  /**
   * The same success toast is used for add and edit. onComplete clears the disposable and closes
   * the loading dialog; onError only shows the error message, so the form stays open for another
   * try.
   */
  private final ResultCallback<String> addCallback = new ResultCallback<String>() {
    @Override
    public void onSuccess(String result) {
      com.blankj.utilcode.util.ToastUtils.showShort(R.string.toast_add_address_success);
      setResult(RESULT_OK);
      finish();
    }

    @Override
    public void onError(Throwable error) {
      com.blankj.utilcode.util.ToastUtils.showShort(error.getMessage());
    }

    @Override
    public void onComplete() {
      disposable = null;
      dismissLoadingDialog();
    }
  };

  /**
   * Joins the region names with no separator: province and city always, then county and street
   * only when they are present and non-empty. For example, names "A", "B", no county, and "C" give
   * "ABC". The listener then dismisses the picker and drops its reference.
   */
  private OnAddressSelectedListener addressSelectorListener =
      (province, city, county, street) -> {
        StringBuilder sb = new StringBuilder();
        sb.append(province.name);
        sb.append(city.name);
        if (county != null && !TextUtils.isEmpty(county.name)) {
          sb.append(county.name);
        }
        if (street != null && !TextUtils.isEmpty(street.name)) {
          sb.append(street.name);
        }
        areaEditText.setText(sb);
        // The tag carries the selected street code for submission
        areaEditText.setTag(street != null ? String.valueOf(street.id) : null);
        addressSelector.dismiss();
        addressSelector = null;
      };

  /**
   * Disposes any request still in flight before the activity goes away.
   */
  @Override
  protected void onDestroy() {
    RxUtils.dispose(disposable);
    disposable = null;
    super.onDestroy();
  }
}
