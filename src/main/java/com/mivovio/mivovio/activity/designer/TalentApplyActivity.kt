/*
 * Collects a talent application (name, phone, email, optional code, store and payment channel),
 * sends it with ApiClient.applyTalent, then pays through Alipay or WeChat and opens the result
 * screen on success. A six-character code is checked with ServerApi.verifyInviteCode, which can
 * supply the store; otherwise the store comes from SelectStoreActivity as a sticky
 * SelectStoreEvent. The selectedStore, paymentDisposable, storeQueryDisposable and prepayId fields
 * carry state between the text watcher, the callbacks and the EventBus handlers. Events are
 * received only between onResume and onPause, so sticky ones posted while another screen is on top
 * arrive on return.
 */
package com.mivovio.mivovio.activity.designer

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivovio.mivovio.R
import com.mivovio.mivovio.activity.common.BaseCommonActivity
import com.mivovio.mivovio.net.model2.PaymentInfoModel
import com.mivovio.mivovio.net.model2.SelectStoreEvent
import com.mivovio.mivovio.net.model2.StoreModel
import com.mivovio.mivovio.request.ApiClient
import com.mivovio.mivovio.request.ResultCallback
import com.mivovio.mivovio.request.ServerApi
import com.mivovio.mivovio.request.SimpleCallback
import com.mivovio.mivovio.account.UserManager
import com.mivovio.mivovio.payment.PayCallback
import com.mivovio.mivovio.payment.PaymentHelper
import com.mivovio.mivovio.payment.WeChatPayHelper
import com.mivovio.mivovio.util.PhoneUtils
import com.mivovio.mivovio.view.radio.RadioGroupPlus
import com.mivovio.mivovio.wrapper.PayPrepareResult
import com.mycroft.androidlib.util.RxUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_talent_apply.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TalentApplyActivity : BaseCommonActivity(), TextWatcher {

  /**
   * Non-null while an apply request is in flight; commit returns early while it is set, so
   * repeated taps send one request, and both callback branches clear it.
   */
  private var paymentDisposable: Disposable? = null
  /**
   * Handle of the latest code check, disposed whenever the code changes so a stale answer cannot
   * set selectedStore.
   */
  private var storeQueryDisposable: Disposable? = null

  /**
   * Result of the apply request: success hands the payment info straight to doPay, failure shows
   * the server message.
   */
  private val paymentInfoListener: SimpleCallback<PaymentInfoModel> = object : SimpleCallback<PaymentInfoModel>() {
    override fun onSuccess(data: PaymentInfoModel) {
      paymentDisposable = null
      dismissLoadingDialog()
      doPay(data)
    }

    override fun onError(msg: String) {
      paymentDisposable = null
      dismissLoadingDialog()
      ToastUtils.showLong(msg)
    }
  }

  /**
   * A code that verifies returns a store, so the price drops to ￥0 and submit can proceed without
   * picking a store by hand.
   */
  private val storeListener: ResultCallback<StoreModel> = object : ResultCallback<StoreModel> {
    override fun onSuccess(data: StoreModel) {
      label_money?.text = "￥0"
      selectedStore = data
    }

    override fun onError(msg: Throwable) {
      ToastUtils.showLong(msg.message)
    }

    override fun onComplete() {
      storeQueryDisposable = null
    }
  }

  /**
   * Required by submit; set by a verified code or the store picker, and cleared whenever the code
   * length is not six.
   */
  private var selectedStore: StoreModel? = null

  override fun getLayoutId(): Int {
    return R.layout.activity_talent_apply
  }

  override fun initData(savedInstanceState: Bundle?) {
  }

  override fun initView(bundle: Bundle?) {
    title_bar.setCloseClickListener(View.OnClickListener { finish() })
    submit_button.setOnClickListener { submit() }
    edit_code.addTextChangedListener(this)

    (pay_channel_radio_group as RadioGroupPlus).check(R.id.alipay_check_view)

    // Whole rows are clickable, checking the radio view inside each row.
    pay_channel_radio_group.findViewById<RelativeLayout>(R.id.alipay_layout).setOnClickListener {
      (pay_channel_radio_group as RadioGroupPlus).check(R.id.alipay_check_view)
    }
    pay_channel_radio_group.findViewById<RelativeLayout>(R.id.wechat_layout).setOnClickListener {
      (pay_channel_radio_group as RadioGroupPlus).check(R.id.wechat_check_view)
    }

    // The picker opens only while no store is chosen; once a code or a pick has set one, taps do
    // nothing until a code edit clears it.
    edit_store.setOnClickListener {
      if (selectedStore == null) {
        startActivity(SelectStoreActivity.createIntent(this))
      }
    }
  }

  override fun loadData(savedInstanceState: Bundle?) {
  }

  /**
   * Checks fields top to bottom and stops at the first failure, showing its message and focusing
   * that field; a one-letter name such as "A" fails the length check.
   */
  private fun submit() {
    val name = applicant_edit?.text?.toString()
    if (name.isNullOrBlank() || name.length < 2) {
      showError(applicant_edit, getString(R.string.toast_wrong_name))
      return
    }

    val pn = pn_edit?.text?.toString()
    if (pn.isNullOrBlank() || !PhoneUtils.isValidPhoneNumber(pn)) {
      showError(pn_edit, getString(R.string.toast_wrong_pn))
      return
    }

    val email = email_edit?.text?.toString()
    if (email.isNullOrBlank() || !RegexUtils.isEmail(email)) {
      showError(email_edit, getString(R.string.toast_wrong_email))
      return
    }
    // The code is not validated here, so it may be empty or any length.
    val code = edit_code?.text.toString()
    val store = selectedStore
    if (store == null) {
      showError(null, "请选择店铺")
      return
    }

    commit(name, pn, email, code, (pay_channel_radio_group as RadioGroupPlus).checkedRadioButtonId == R.id.alipay_check_view, selectedStore!!.store_code)
  }

  /**
   * Channel is sent as 1 for Alipay and 2 for WeChat; the uid comes from the signed-in user and
   * the email is not part of the request.
   */
  private fun commit(name: String, phone: String, email: String, code: String, isAlipay: Boolean, storeCode: String) {
    if (paymentDisposable != null) {
      return
    }

    showLoadingDialog(false)
    paymentDisposable = ApiClient.applyTalent(paymentInfoListener,
        UserManager.getInstance().currentUser.uid, name, phone, code, if (isAlipay)
      1
    else
      2, storeCode)
  }

  /**
   * The message stays visible for the duration_error_message resource and is then hidden by
   * HideErrorRunnable; with a null field, focus is left where it is.
   */
  private fun showError(editText: EditText?, errorMessage: String) {
    val errorText: TextView = error_message_text as TextView
    errorText.text = errorMessage
    errorText.visibility = View.VISIBLE
    errorText.postDelayed(HideErrorRunnable(errorText), errorText.resources.getInteger(R.integer.duration_error_message).toLong())
    editText?.requestFocus()
  }

  override fun afterTextChanged(s: Editable?) {
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  /**
   * Runs on every edit: exactly six characters start a check, any other length restores ￥999 and
   * drops the store. Typing a seventh character after a six-character code verified therefore
   * clears that store.
   */
  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    if (s?.length == 6) {
      checkCoupons(s.toString())
    } else {
      label_money?.text = "￥999"
      edit_store?.text = ""
      selectedStore = null
      storeQueryDisposable?.dispose()
    }
  }

  /**
   * Disposing first means only the most recent code's result can reach storeListener.
   */
  private fun checkCoupons(code: String) {
    storeQueryDisposable?.dispose()
    storeQueryDisposable = ServerApi.verifyInviteCode(storeListener, code, 0)
  }

  // Hides the soft keyboard when touching outside the focused input field
  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN) {
      val v = currentFocus
      if (v is EditText) {
        val outRect = Rect()
        v.getGlobalVisibleRect(outRect)
        if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
          // Turning focusable off drops the field's focus; switching focusable-in-touch-mode back
          // on lets a later tap focus it again.
          v.isFocusable = false
          v.isFocusableInTouchMode = true

          val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
      }
    }
    // The touch is still dispatched, so the tapped view receives it after the keyboard is hidden.
    return super.dispatchTouchEvent(event)
  }

  private lateinit var alipayPresenter: PaymentHelper
  private lateinit var weChatPayPresenter: WeChatPayHelper

  /**
   * Picks the channel from which fields came back: a non-empty url means Alipay, otherwise a
   * non-empty partnerid means WeChat, and neither shows a toast. Each helper is created on first
   * use and reused.
   */
  private fun doPay(paymentInfoModel: PaymentInfoModel) {
    if (!TextUtils.isEmpty(paymentInfoModel.url)) {
      if (!::alipayPresenter.isInitialized) {
        alipayPresenter = PaymentHelper()
      }
      alipayPresenter.payOrder(this, paymentInfoModel.url, payResultListener)
    } else if (!TextUtils.isEmpty(paymentInfoModel.partnerid)) {
      // Kept so onPayEvent can tell this order's WeChat result from any other.
      prepayId = paymentInfoModel.prepayid
      if (!::weChatPayPresenter.isInitialized) {
        weChatPayPresenter = WeChatPayHelper()
      }
      weChatPayPresenter.pay(this,
          paymentInfoModel.appid,
          paymentInfoModel.partnerid,
          paymentInfoModel.prepayid,
          paymentInfoModel.packageX,
          paymentInfoModel.noncestr,
          paymentInfoModel.timestamp,
          paymentInfoModel.sign)
    } else {
      ToastUtils.showShort(R.string.toast_no_payment_info)
    }
  }

  /**
   * Handles Alipay outcomes only; WeChat success arrives through onPayEvent instead.
   */
  private val payResultListener = object : PayCallback {
    override fun onSuccess(resultInfo: String) {
      ToastUtils.showLong(resultInfo)
      navigateToResult()
    }

    override fun onFailure(resultInfo: String) {
      ToastUtils.showLong(resultInfo)
    }

    override fun onCancel() {
      ToastUtils.showShort(R.string.cancel_pay)
    }
  }

  override fun onDestroy() {
    RxUtils.dispose(paymentDisposable)
    RxUtils.dispose(storeQueryDisposable)
    paymentDisposable = null
    storeQueryDisposable = null

    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    EventBus.getDefault().register(this)
  }

  override fun onPause() {
    super.onPause()
    EventBus.getDefault().unregister(this)
  }

  private var prepayId: String? = null

  /**
   * WeChat reports back through a sticky event; it navigates only when a prepay id was saved and
   * matches the event's id, so results for other orders are ignored.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onPayEvent(eventWeChatPayResult: PayPrepareResult) {
    if (!TextUtils.isEmpty(prepayId) && TextUtils.equals(prepayId, eventWeChatPayResult.prepareId)) {
      navigateToResult()
    }
  }

  /**
   * Closes this form before opening the result screen so back navigation does not return to a paid
   * application.
   */
  private fun navigateToResult() {
    finish()
    startActivity(TalentApplyResultActivity.createIntent(this))
  }

  companion object Launcher {
    fun createIntent(context: Context): Intent {
      return Intent(context, TalentApplyActivity::class.java)
    }
  }

  /**
   * Clearing the code must come first: setText("") fires onTextChanged, which resets the price and
   * store, so the store assigned afterwards survives.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onSelectStoreEvent(event: SelectStoreEvent) {
    edit_code?.setText("")
    label_money?.text = "￥999"
    edit_store?.text = event.store.name
    selectedStore = event.store
    storeQueryDisposable?.dispose()
    // The event is sticky, so it is consumed once handled
    EventBus.getDefault().removeStickyEvent(event)
  }

  /**
   * Holds only the TextView, not the activity, and hides it when the delay posted by showError
   * ends.
   */
  private class HideErrorRunnable constructor(private val textView: TextView) : Runnable {
    override fun run() {
      textView.visibility = View.GONE
    }
  }
}
