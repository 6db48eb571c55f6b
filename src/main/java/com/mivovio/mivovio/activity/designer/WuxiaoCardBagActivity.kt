/*
 * Pages through the current user's expired coupons, 10 per request, and lets the title-bar action
 * clear them all. loadData(savedInstanceState) resets to page 1, and each load-more event advances
 * mCurrentPage. Both paths end in loadData(). Its callback replaces the list on page 1, appends on
 * later pages, and ends load-more when a page is short. deleteCoupons sends only the uid and
 * empties the local list on success. The two disposables act as guards against overlapping
 * requests and are disposed in onDestroy.
 */
package com.mivovio.mivovio.activity.designer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.mivovio.mivovio.R
import com.mivovio.mivovio.account.UserManager
import com.mivovio.mivovio.activity.common.BaseCommonActivity
import com.mivovio.mivovio.adapter.recycler.DiscountCoupon1Adapter
import com.mivovio.mivovio.net.model2.CouponsModel
import com.mivovio.mivovio.request.ApiClient
import com.mivovio.mivovio.request.SimpleCallback
import com.mivovio.mivovio.view.bar.TitleBarView
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView
import io.reactivex.disposables.Disposable

class WuxiaoCardBagActivity : BaseCommonActivity() {

  /**
   * Non-null while an expired-coupon page request is pending.
   */
  private var disposableCheckCoupons: Disposable? = null
  /**
   * Non-null while a delete request is pending, so repeated taps on the action send only one
   * request.
   */
  private var disposableDeleteCoupons: Disposable? = null
  /**
   * 1-based page index. It is raised before a load-more request and lowered again if that request
   * fails.
   */
  private var mCurrentPage = 1
  private val couponsList = ArrayList<CouponsModel>()
  /**
   * Lazy, so the adapter, with its findViewById and layoutInflater calls, is built on first access
   * in initView rather than when the activity is constructed.
   */
  private val mAdapter: DiscountCoupon1Adapter by lazy { DiscountCoupon1Adapter(couponsList).apply {
    setLoadMoreView(FrescoLoadMoreView())
    emptyView = layoutInflater.inflate(
        R.layout.fashioner_empty_info,
        findViewById<RecyclerView>(R.id.acbw_rv), false).apply {
      (this as TextView).text = "暂无失效优惠券"
    }
    // For example, scrolling to the end while on page 1 sets the index to 2, then requests page 2.
    setOnLoadMoreListener({
      mCurrentPage++
      loadData()
    }, findViewById(R.id.acbw_rv))
    disableLoadMoreIfNotFullPage()
  } }


  override fun getLayoutId(): Int = R.layout.activity_card_bag_wuxiao

  private val couponsResponseListener = object : SimpleCallback<List<CouponsModel>>() {
    override fun onSuccess(data: List<CouponsModel>) {
      disposableCheckCoupons = null
      dismissLoadingDialog()
      // A page of fewer than 10 items means nothing is left. For example, 7 items ends load-more,
      // while exactly 10 keeps it open for one more request.
      if (data.size < 10) mAdapter.loadMoreEnd()
      else mAdapter.loadMoreComplete()
      // On page 1 the list is replaced, so a fresh load does not add duplicates.
      if (mCurrentPage == 1) couponsList.clear()
      couponsList.addAll(data)
      findViewById<RecyclerView>(R.id.acbw_rv).adapter?.notifyDataSetChanged()
    }

    override fun onError(msg: String) {
      disposableCheckCoupons = null
      dismissLoadingDialog()
      // Only a failed load-more rolls the page back, so the next scroll retries the same page. A
      // failure on page 1 keeps whatever the list already shows.
      if (mCurrentPage > 1) {
        mCurrentPage--
        mAdapter.loadMoreFail()
      }
      ToastUtils.showLong(msg)
    }
  }

  override fun initData(savedInstanceState: Bundle?) {}

  override fun initView(savedInstanceState: Bundle?) {
    findViewById<TitleBarView>(R.id.title_bar).setCloseClickListener { finish() }
    findViewById<TitleBarView>(R.id.title_bar).setActionClickListener {
      deleteCoupons()
    }
    val rv = findViewById<RecyclerView>(R.id.acbw_rv)
    rv.layoutManager = LinearLayoutManager(rv.context)
    rv.adapter = mAdapter
  }

  override fun loadData(savedInstanceState: Bundle?) {
    // Entry point for the base activity: it always restarts from the first page.
    mCurrentPage = 1
    loadData()
  }

  private val couponsDeleteResponseListener = object : SimpleCallback<String>() {
    override fun onSuccess(data: String) {
      disposableDeleteCoupons = null
      ToastUtils.showLong("清空成功")
      // Clears the local list without fetching again.
      couponsList.clear()
      mAdapter.notifyDataSetChanged()
    }

    override fun onError(msg: String) {
      disposableDeleteCoupons = null
      ToastUtils.showLong(msg)
    }
  }

  /**
   * Used by both the base load hook and the load-more listener. It requests mCurrentPage unless a
   * request is already pending.
   */
  fun loadData() {
    if (disposableCheckCoupons != null) return

    showLoadingDialog(false)
    disposableCheckCoupons = ApiClient.getExpiredCoupons(
        couponsResponseListener,
        UserManager.getInstance().currentUser.uid,
        mCurrentPage,
        10)
  }

  private fun deleteCoupons() {
    // With no coupons shown, no delete request is made and a fixed message appears instead.
    if (couponsList.isEmpty()) {
      ToastUtils.showLong("没有失效优惠券")
      return
    }
    if (disposableDeleteCoupons != null) return

    // Sends only the user's uid, with no coupon ids.
    disposableDeleteCoupons = ApiClient.deleteCoupon(
        couponsDeleteResponseListener,
        UserManager.getInstance().currentUser.uid)
  }

  override fun onDestroy() {
    // Both pending requests are disposed so neither callback runs after destruction.
    com.mycroft.androidlib.util.RxUtils.dispose(disposableCheckCoupons)
    com.mycroft.androidlib.util.RxUtils.dispose(disposableDeleteCoupons)
    disposableDeleteCoupons = null
    disposableCheckCoupons = null
    super.onDestroy()
  }

  companion object {

    fun createIntent(context: Context): Intent {
      return Intent(context, WuxiaoCardBagActivity::class.java)
    }
  }
}
