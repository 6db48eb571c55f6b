/*
 * Shows one talent's profile page for the uid passed in the intent. initView wires the toolbar,
 * the loading holder, the collapsing-header title, the background carousel and the tabs. loadData
 * then shows loading and calls loadUserCenter, whose callback stores the returned user and binds
 * it into the views. The star and overflow views reach onViewClicked through the view binding;
 * following changes the star at once and its callback settles the stored flag. Each request keeps
 * its Disposable in a field, so a second call is skipped while one runs, and both are disposed in
 * onDestroy.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.report.ReportActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.pager.DesignerTabsAdapter;
import com.mivovio.mivovio.adapter.recycler.FashionerBackgroundAdapter;
import com.mivovio.mivovio.net.model.UserCenterModel;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.view.AppBarStateChangeListener;
import com.mivovio.mivovio.view.popup.ActionPopup;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 时尚达人个人主页: background gallery, avatar, name, labels, description, follow, and the
 * talent's goods, circles and lives in tabs. On one's own page the overflow menu opens the edit
 * screen; on another's it reports the talent.
 */
public class FashionerInfoActivity extends BaseCommonActivity {

    /**
     * The same key serves as the intent extra and the saved-state key, so the uid survives
     * recreation of the activity.
     */
    private static final String EXTRA_UID = "uid.extra";

    /**
     * The request code of the edit screen; a successful edit reloads the page.
     */
    private static final int REQUEST_CODE_EDIT = 4097;

    /**
     * The uid is the profile shown; isOwnPage compares it with the logged-in uid to choose between
     * own-page and other-page behaviour.
     */
    public static Intent newIntent(Context context, String uid) {
        Intent intent = new Intent(context, FashionerInfoActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        return intent;
    }

    /**
     * These views are assigned by FashionerInfoActivity_ViewBinding when ButterKnife.bind runs in
     * initView, so they are null before that.
     */
    AppBarLayout appBarLayout;
    RecyclerView backgroundRecyclerView;
    SimpleDraweeView draweeView;
    TextView nameTextView;
    TextView labelTextView;
    TextView descriptionTextView;
    ImageView starView;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView overflowView;

    /**
     * Set in initView, so loadData, which shows loading through it, must run after initView.
     */
    private Gloading.Holder loadingHolder;
    /**
     * Built on the first overflow tap and then reused, so its edit or report action is fixed by
     * isOwnPage at that first tap.
     */
    private ActionPopup menuPopup;

    private String fashionerId;
    /**
     * Null until the first successful info load; the title listener, the star click and the error
     * callback check it.
     */
    private UserCenterModel.UserBean fashioner;
    /**
     * The background adapter is given this very list, so bindFashionerInfo refills it in place
     * instead of assigning a new one.
     */
    private final List<UserCenterModel.UserBean.BlackgroundBrannerBean> backgroundBanners = new ArrayList<>();

    /**
     * Each is non-null while its request is in flight and is cleared in the callback's onComplete,
     * which is what lets the next request start.
     */
    private Disposable infoDisposable;
    private Disposable followDisposable;

    /**
     * Shared by the first load, the retry of the loading holder and the reload after a successful
     * edit.
     */
    private final ResultCallback<UserCenterModel> userInfoObserver = new ResultCallback<UserCenterModel>() {
        @Override
        public void onSuccess(UserCenterModel data) {
            loadingHolder.showLoadSuccess();
            // The new user replaces the stored one, and every view, the follow star included, is
            // rebound from it.
            fashioner = data.getUser();
            bindFashionerInfo();
        }

        @Override
        public void onError(Throwable throwable) {
            // A failed reload keeps the page already shown.
            if (fashioner == null) {
                loadingHolder.showLoadFailed();
            }
        }

        @Override
        public void onComplete() {
            infoDisposable = null;
        }
    };

    private final ResultCallback<String> followObserver = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            // is_follow is 0 or 1, so 1 - x flips it.
            fashioner.setIs_follow(1 - fashioner.getIs_follow());
        }

        @Override
        public void onError(Throwable throwable) {
            // The star was flipped before the request; this puts it back to the stored state.
            ToastUtils.showShort(R.string.toast_follow_error);
            starView.setSelected(fashioner.getIs_follow() == 1);
        }

        @Override
        public void onComplete() {
            followDisposable = null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fashioner_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A recreated activity reads the uid back from the state written in onSaveInstanceState
        // rather than from the intent.
        if (savedInstanceState == null) {
            fashionerId = getIntent().getStringExtra(EXTRA_UID);
        } else {
            fashionerId = savedInstanceState.getString(EXTRA_UID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_UID, fashionerId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle("");

        // Retry shows the loading state again and repeats the same single request, which is
        // skipped if one is still running.
        Gloading.Holder holder = Gloading.getDefault().wrap(this);
        holder.withRetry(() -> {
            loadingHolder.showLoading();
            loadUserCenter();
        });
        loadingHolder = holder;

        // The name shows in the toolbar only while the header is collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED && fashioner != null) {
                    toolbar.setTitle(fashioner.getNickname());
                } else {
                    toolbar.setTitle("");
                }
            }
        });

        // PagerSnapHelper makes the background carousel settle on one picture at a time.
        backgroundRecyclerView.setAdapter(new FashionerBackgroundAdapter(backgroundBanners));
        new PagerSnapHelper().attachToRecyclerView(backgroundRecyclerView);

        // The tabs depend on the id only, so they are set up once.
        viewPager.setAdapter(new DesignerTabsAdapter(getSupportFragmentManager(), fashionerId));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingHolder.showLoading();
        loadUserCenter();
    }

    private void bindFashionerInfo() {
        backgroundBanners.clear();
        if (fashioner.getBlackground_branner() != null) {
            backgroundBanners.addAll(fashioner.getBlackground_branner());
        }
        // The whole set is notified because the list was cleared and refilled in place.
        backgroundRecyclerView.getAdapter().notifyDataSetChanged();

        ImageLoader.a(draweeView, "http://img.shop.example" + fashioner.getImg());
        nameTextView.setText(fashioner.getNickname());

        // Each label is written as "#label" followed by four spaces.
        StringBuilder builder = new StringBuilder();
        if (fashioner.getDaren_lable() != null) {
            for (String label : fashioner.getDaren_lable()) {
                // For labels a and b this gives "#a    #b    ", trailing spaces included; a null
                // label list leaves the text empty.
                builder.append("#").append(label).append("    ");
            }
        }
        labelTextView.setText(builder);
        descriptionTextView.setText(fashioner.getDescription());

        // The follow star is hidden on one's own page.
        if (isOwnPage()) {
            starView.setVisibility(View.GONE);
        } else {
            starView.setVisibility(View.VISIBLE);
            starView.setSelected(1 == fashioner.getIs_follow());
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null profile id with no logged-in uid also
     * counts as one's own page.
     */
    private boolean isOwnPage() {
        return TextUtils.equals(fashionerId, UserManager.getInstance().getUid());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit reloads; the loading state is not shown for it, and a failed
        // reload leaves the current page in place.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            loadUserCenter();
        }
    }

    private void loadUserCenter() {
        // Only one info request at a time; calls made while one is running are ignored.
        if (infoDisposable != null) return;
        // The logged-in uid is sent together with the profile id, and the result arrives on
        // userInfoObserver.
        infoDisposable = ServerApi.getUserCenter(userInfoObserver, UserManager.getInstance().getUid(), fashionerId, 1, null);
    }

    @Override
    protected void onDestroy() {
        // Disposing both handles keeps their callbacks from touching the views after the activity
        // is gone.
        RxUtils.dispose(followDisposable, infoDisposable);
        followDisposable = null;
        infoDisposable = null;
        super.onDestroy();
    }

    /**
     * Reached through the debounced click listeners that the binding sets on the star and overflow
     * views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.overflow_view:
                showOverflowMenu();
                break;
            case R.id.star_view:
                // Without a logged-in user, following goes to login instead.
                if (!UserManager.getInstance().isLoggedIn()) {
                    startActivity(LoginActivity.createIntent(this));
                } else if (fashioner != null) {
                    // Requires a loaded user, because toggleFollow reads the current follow flag
                    // and the talent's uid from it.
                    toggleFollow(UserManager.getInstance().getUid());
                }
                break;
            default:
                break;
        }
    }

    private void showOverflowMenu() {
        // The popup is built once: edit on one's own page, report on another's.
        if (menuPopup == null) {
            if (isOwnPage()) {
                menuPopup = new ActionPopup(this, 1);
                menuPopup.b(R.id.edit_view).setOnClickListener(v -> {
                    menuPopup.i();
                    startActivityForResult(FashionerInfoEditActivity.newIntent(this), REQUEST_CODE_EDIT);
                });
            } else {
                menuPopup = new ActionPopup(this, 2);
                menuPopup.b(R.id.report_view).setOnClickListener(v -> {
                    menuPopup.i();
                    // Reporting needs a login; otherwise login opens with a toast.
                    if (UserManager.getInstance().isLoggedIn()) {
                        startActivity(ReportActivity.createIntent(this, 8, fashionerId));
                    } else {
                        startActivity(LoginActivity.createIntent(this));
                        ToastUtils.showShort(R.string.toast_login_first);
                    }
                });
            }
        }
        menuPopup.a(overflowView);
    }

    private void toggleFollow(String uid) {
        // While a follow request runs, more taps are ignored.
        if (followDisposable != null) return;

        boolean isFollowed = fashioner.getIs_follow() == 1;
        // The star changes before the server answers; followObserver keeps it or puts it back.
        starView.setSelected(!isFollowed);
        // Example: with is_follow 0 the star turns selected and the request asks to follow; on
        // success followObserver sets is_follow to 1, on error the star is reselected from the
        // unchanged 0.
        followDisposable = ServerApi.followUser(followObserver, uid, fashioner.getUid(), !isFollowed);
    }
}
