/*
 * Shows the current user's stores ten per page in a RecyclerView, keeps at most one of them marked
 * selected, and on submit posts the chosen model before finishing. Paging runs from the adapter's
 * load-more listener, which bumps mCurrentPage and calls loadData. The disposable field doubles as
 * an in-flight flag: set when a request starts, cleared by either callback branch, and released in
 * onDestroy. Page 1 replaces the list contents; later pages append to it.
 */
package com.mivovio.mivovio.activity.designer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.mivovio.mivovio.R
import com.mivovio.mivovio.activity.common.BaseCommonActivity
import com.mivovio.mivovio.adapter.recycler.StoreAdapter
import com.mivovio.mivovio.net.model2.SelectStoreEvent
import com.mivovio.mivovio.net.model2.StoreModel
import com.mivovio.mivovio.request.ApiClient
import com.mivovio.mivovio.request.SimpleCallback
import com.mivovio.mivovio.account.UserManager
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView
import com.mycroft.androidlib.util.RxUtils

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_select_store.*

import org.greenrobot.eventbus.EventBus

/**
 * Lets the user pick one store from a paged list and posts it as a [SelectStoreEvent].
 */
class SelectStoreActivity : BaseCommonActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, SelectStoreActivity::class.java)
        }
    }

    private var disposable: Disposable? = null
    private val couponsList: ArrayList<StoreModel> = ArrayList()
    /**
     * Built on first access, in initView, because the empty view and load-more binding both need
     * ass_rv.
     */
    private val mAdapter by lazy {
        StoreAdapter(couponsList).apply {
            setLoadMoreView(FrescoLoadMoreView())
            val emptyView =
                layoutInflater.inflate(R.layout.fashioner_empty_info, ass_rv, false) as TextView
            emptyView.text = "暂无店铺"
            setEmptyView(emptyView)
            setOnLoadMoreListener({
                mCurrentPage++
                loadData()
            }, ass_rv)
            setOnItemClickListener { adapter, _, position ->
                if (!couponsList[position].select) {
                    couponsList.forEach { model ->
                        model.select = false
                    }
                    couponsList[position].select = true
                    adapter.notifyDataSetChanged()
                }
            }
            disableLoadMoreIfNotFullPage()
        }
    }
    private var mCurrentPage = 1

    override fun onDestroy() {
        RxUtils.dispose(disposable)
        disposable = null
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_store
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        title_bar.setCloseClickListener(View.OnClickListener {
            finish()
        })
        ass_rv.layoutManager = LinearLayoutManager(ass_rv.context)
        ass_rv.adapter = mAdapter
        submit_button.setOnClickListener {
            // The first store with its select flag set is the one submitted; null means nothing
            // was chosen.
            val selectData = couponsList.firstOrNull {
                it.select
            }

            if (selectData == null) {
                ToastUtils.showLong("请选择店铺")
            } else {
                // Sticky, so a subscriber that registers after this activity has finished still
                // receives the selection.
                EventBus.getDefault().postSticky(SelectStoreEvent(selectData))
                finish()
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        loadData()
    }

    fun loadData() {
        // Returns early while a request is pending, so overlapping calls send no second request.
        if (disposable != null) return
        showLoadingDialog(false)
        val user = UserManager.getInstance().currentUser
        disposable =
            ApiClient.getStoreList(couponsResponseListener, user.uid, mCurrentPage, 10)
    }

    private val couponsResponseListener = object : SimpleCallback<List<StoreModel>>() {

        override fun onSuccess(data: List<StoreModel>) {
            disposable = null
            dismissLoadingDialog()
            // A page shorter than the requested size means there is nothing more to load
            if (data.size < 10) {
                mAdapter.loadMoreEnd(true)
            } else {
                mAdapter.loadMoreComplete()
            }
            // For example, page 1 with 10 stores replaces the list and leaves load-more on; page 2
            // with 4 stores appends, giving 14, and ends paging.
            if (mCurrentPage == 1) {
                couponsList.clear()
            }
            couponsList.addAll(data)
            ass_rv.adapter?.notifyDataSetChanged()
        }

        // On failure mCurrentPage is rolled back, so a load-more retry asks for the same page
        // again.
        override fun onError(msg: String) {
            disposable = null
            dismissLoadingDialog()
            // Page 1 is never rolled back below 1.
            if (mCurrentPage > 1) {
                mCurrentPage--
            }
            mAdapter.loadMoreFail()
            ToastUtils.showLong(msg)
        }
    }

}
