/*
 * Loads the current user's coupons once, as a single request for page 1 with size 10, and shows
 * them in a vertical list. initView wires the adapter to couponsList. loadData then starts
 * checkCoupons, and its callback fills that shared list and refreshes the view. The
 * disposableCheckCoupons field marks a request as pending, and onDestroy disposes it.
 */
package com.mivovio.mivovio.activity.designer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.mivovio.mivovio.R
import com.mivovio.mivovio.account.UserManager
import com.mivovio.mivovio.activity.common.BaseCommonActivity
import com.mivovio.mivovio.adapter.recycler.DiscountCouponAdapter
import com.mivovio.mivovio.net.model2.CouponsModel
import com.mivovio.mivovio.request.ApiClient
import com.mivovio.mivovio.request.SimpleCallback
import com.mivovio.mivovio.view.bar.TitleBarView
import io.reactivex.disposables.Disposable

class TalentApplyResultActivity : BaseCommonActivity() {
  /**
   * Non-null only while a coupon request is pending. checkCoupons returns early when it is set,
   * and both callback branches clear it.
   */
  private var disposableCheckCoupons: Disposable? = null

  /**
   * The adapter built in initView holds this same list, so adding to it and then notifying updates
   * the screen without a new adapter.
   */
  private val couponsList = ArrayList<CouponsModel>()

  override fun getLayoutId(): Int = R.layout.activity_talent_apply_result

  private val couponsResponseListener = object : SimpleCallback<List<CouponsModel>>() {
    override fun onSuccess(data: List<CouponsModel>) {
      disposableCheckCoupons = null
      dismissLoadingDialog()

      // Appends to the existing entries without clearing them first.
      couponsList.addAll(data)
      findViewById<RecyclerView>(R.id.atapr_rv).adapter?.notifyDataSetChanged()
    }

    override fun onError(msg: String) {
      disposableCheckCoupons = null
      dismissLoadingDialog()
      ToastUtils.showLong(msg)
    }
  }

  override fun initData(savedInstanceState: Bundle?) {

  }

  override fun initView(savedInstanceState: Bundle?) {
    findViewById<TitleBarView>(R.id.title_bar).setActionClickListener { finish() }
    val rv = findViewById<RecyclerView>(R.id.atapr_rv)
    rv.layoutManager = LinearLayoutManager(rv.context)
    rv.adapter = DiscountCouponAdapter(couponsList)
  }

  override fun loadData(savedInstanceState: Bundle?) {
    checkCoupons()
  }

  override fun onDestroy() {
    // Disposing a pending request before the activity is torn down keeps its callbacks from
    // touching destroyed views.
    com.mycroft.androidlib.util.RxUtils.dispose(disposableCheckCoupons)
    disposableCheckCoupons = null
    super.onDestroy()
  }

  private fun checkCoupons() {
    // Drops a second call while a request is still running.
    if (disposableCheckCoupons != null) return

    showLoadingDialog(false)
    // Asks for page 1 with a page size of 10 for the signed-in user's uid. The returned disposable
    // marks the request as pending.
    disposableCheckCoupons = ApiClient.getCoupons(
        couponsResponseListener,
        UserManager.getInstance().currentUser.uid,
        1,
        10)
  }

  companion object {

    /**
     * Builds an explicit intent with no extras.
     */
    fun createIntent(context: Context): Intent {
      return Intent(context, TalentApplyResultActivity::class.java)
    }
  }
}
