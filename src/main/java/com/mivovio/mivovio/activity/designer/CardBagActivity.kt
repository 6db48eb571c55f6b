/*
 * Shows the current user's coupons in a paged list. When opened with an amount, it lets the user
 * pick one usable coupon and returns it as the activity result. loadData(Bundle) resets to page
 * one, then starts both the coupon fetch and a separate expired-coupon fetch; each request keeps
 * its Disposable as an in-flight guard that its callbacks clear. The success callback marks
 * coupons whose threshold exceeds the amount as restricted, and the item click handler lets the
 * user select only unrestricted, unexpired coupons, keeping at most one selected. A closable tip
 * names the newest expired coupon until its id is stored in preferences.
 */
package com.mivovio.mivovio.activity.designer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.mivovio.mivovio.R
import com.mivovio.mivovio.activity.common.BaseCommonActivity
import com.mivovio.mivovio.adapter.recycler.DiscountCoupon1Adapter
import com.mivovio.mivovio.net.model2.CouponsModel
import com.mivovio.mivovio.request.ApiClient
import com.mivovio.mivovio.request.SimpleCallback
import com.mivovio.mivovio.account.UserManager
import com.mivovio.mivovio.util.AppPrefs
import com.mivovio.mivovio.view.bar.TitleBarView
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView
import com.mycroft.androidlib.util.RxUtils
import io.reactivex.disposables.Disposable

class CardBagActivity : BaseCommonActivity() {
    companion object {
        /**
         * Type 0 opens a browse-only list: the bottom bar is hidden and item clicks change
         * nothing.
         */
        fun newIntent(context: Context) =
                Intent(context, CardBagActivity::class.java).apply {
                    putExtra("type", 0)
                }

        /**
         * Type 1 enables selection. An amount that does not parse becomes Double.MIN_VALUE, the
         * smallest positive double, so only coupons with a threshold of 0 or below stay
         * selectable: for example "abc" with threshold "0" gives 0 > MIN_VALUE, which is false, so
         * that coupon is not restricted.
         */
        fun newIntentWithMoney(context: Context, money: String) =
                Intent(context, CardBagActivity::class.java).apply {
                    putExtra("type", 1)
                    putExtra("money", money.toDoubleOrNull() ?: Double.MIN_VALUE)
                }

        /**
         * Extra key under which the chosen CouponsModel is returned with RESULT_OK.
         */
        val resultKey = "coupons.result"
    }


    private val type by lazy { intent.getIntExtra("type", 0) }

    private val money by lazy { intent.getDoubleExtra("money", Double.MIN_VALUE) }

    private val couponsList = ArrayList<CouponsModel>()

    /**
     * The findViewById calls in this block need the layout to be inflated before first access,
     * which happens from initView.
     */
    private val mAdapter by lazy {
        DiscountCoupon1Adapter(couponsList).apply {
            setLoadMoreView(FrescoLoadMoreView())
            val emptyView = layoutInflater.inflate(R.layout.fashioner_empty_info, findViewById(R.id.acb_rv), false) as TextView
            emptyView.setText("暂无优惠券")
            setEmptyView(emptyView)
            // Load-more advances the page before requesting it; if that request fails, onError
            // steps the page back.
            setOnLoadMoreListener({
                mCurrentPage++
                loadData()
            }, findViewById(R.id.acb_rv))
            // Clearing every flag and then setting one keeps at most one coupon selected; clicks
            // on a coupon that is already selected are ignored, so it cannot be deselected here.
            setOnItemClickListener { adapter, view, position ->
                if (type != 0 && !couponsList[position].astrict && !couponsList[position].pastDue && !couponsList[position].select) {
                    couponsList.forEach { it.select = false }
                    couponsList[position].select = true
                    adapter.notifyDataSetChanged()
                }
            }
            disableLoadMoreIfNotFullPage()
        }
    }

    /**
     * 1-based page index sent to getCoupons with a page size of 10.
     */
    private var mCurrentPage = 1
    /**
     * Non-null while a request is running; this skips duplicate requests and is disposed in
     * onDestroy.
     */
    private var disposableDeleteCoupons: Disposable? = null
    private var disposableCheckCoupons: Disposable? = null

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleBarView>(R.id.title_bar).setCloseClickListener {
            finish()
        }
        if (type == 0) {
            findViewById<FrameLayout>(R.id.acb_bottom_layout).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.acb_bottom_layout).visibility = View.VISIBLE
        }

        findViewById<RecyclerView>(R.id.acb_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        findViewById<TextView>(R.id.acb_wuxiao).setOnClickListener {
            startActivity(WuxiaoCardBagActivity.createIntent(this))
        }

        // Remember the dismissed expired coupon so the tip is not shown again for it
        findViewById<ImageView>(R.id.acb_close).setOnClickListener {
            findViewById<LinearLayout>(R.id.acb_lose_efficacy_tips).visibility = View.GONE
            AppPrefs.getInstance().wuxiaoCouponsId = cid
        }

        findViewById<TextView>(R.id.submit_button).setOnClickListener {
            val coupons = couponsList.find { it.select }
            if (coupons == null) {
                ToastUtils.showLong("请选择优惠券")
            } else {
                val i = Intent()
                i.putExtra(resultKey, coupons)
                setResult(Activity.RESULT_OK, i)
                finish()
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        mCurrentPage = 1
        loadData()
        getDeleteCoupons()
    }

    fun loadData() {
        // A request already in flight turns this call into a no-op.
        if (disposableCheckCoupons != null) {
            return
        }
        showLoadingDialog(false)
        disposableCheckCoupons = ApiClient.getCoupons(couponsResponseListener, UserManager.getInstance().currentUser.uid, mCurrentPage, 10)
    }

    /**
     * Id of the newest expired coupon shown in the tip; it is written to preferences when the tip
     * is closed.
     */
    private var cid = ""

    private val couponsResponseListener: SimpleCallback<List<CouponsModel>> = object : SimpleCallback<List<CouponsModel>>() {


        override fun onSuccess(data: List<CouponsModel>) {
            disposableCheckCoupons = null
            dismissLoadingDialog()
            // Fewer than 10 items marks the last page, so 7 results end load-more; exactly 10
            // allows another page request.
            if (data.size < 10) {
                mAdapter.loadMoreEnd(true)
            } else {
                mAdapter.loadMoreComplete()
            }
            // The first page replaces the list and later pages append to it.
            if (mCurrentPage == 1) {
                couponsList.clear()
            }
            // Coupons whose usage threshold exceeds the given amount cannot be selected
            if (type != 0) {
                data.forEach {
                    // An unparseable threshold becomes MAX_VALUE and is always restricted; with
                    // money 50.0, threshold "80" is restricted while "30" stays selectable.
                    val d = it.using_threshold.toDoubleOrNull() ?: Double.MAX_VALUE
                    if (d > money) {
                        it.astrict = true
                    }
                }
            }
            couponsList.addAll(data)
            findViewById<RecyclerView>(R.id.acb_rv).adapter?.notifyDataSetChanged()
        }

        override fun onError(msg: String) {
            disposableCheckCoupons = null
            dismissLoadingDialog()
            // Only a failed later page rolls back the counter and marks load-more as failed; a
            // failed first page just shows the message.
            if (mCurrentPage > 1) {
                mCurrentPage--
                mAdapter.loadMoreFail()
            }
            ToastUtils.showLong(msg)
        }
    }

    private fun getDeleteCoupons() {
        if (disposableDeleteCoupons != null) {
            return
        }
        disposableDeleteCoupons = ApiClient.getExpiredCoupons(couponsDeleteResponseListener, UserManager.getInstance().currentUser.uid, 1, 10)
    }

    private val couponsDeleteResponseListener: SimpleCallback<List<CouponsModel>> = object : SimpleCallback<List<CouponsModel>>() {


        override fun onSuccess(data: List<CouponsModel>) {
            disposableDeleteCoupons = null
            if (data.isEmpty()) {
                findViewById<LinearLayout>(R.id.acb_lose_efficacy_tips).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.acb_lose_efficacy_tips).visibility = View.GONE
                // Only data[0] is checked: the tip is shown only when its id differs from the
                // stored dismissed id.
                if (AppPrefs.getInstance().wuxiaoCouponsId == data[0].id) {
                    findViewById<LinearLayout>(R.id.acb_lose_efficacy_tips).visibility = View.GONE
                } else {
                    cid = data[0].id
                    findViewById<LinearLayout>(R.id.acb_lose_efficacy_tips).visibility = View.VISIBLE
                }
            }
        }

        override fun onError(msg: String) {
            disposableDeleteCoupons = null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_card_bag
    }

    /**
     * Both pending requests are disposed and their fields nulled before the base class tears down
     * the activity.
     */
    override fun onDestroy() {
        RxUtils.dispose(disposableCheckCoupons)
        RxUtils.dispose(disposableDeleteCoupons)
        disposableDeleteCoupons = null
        disposableCheckCoupons = null
        super.onDestroy()
    }
}
