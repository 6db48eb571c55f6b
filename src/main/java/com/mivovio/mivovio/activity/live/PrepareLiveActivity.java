/*
 * Shows an upcoming live show: its cover, title, host, start time, a remind toggle and a list of
 * talents who can be followed. The id comes from the start intent and is kept across recreation.
 * loadData and the retry view fetch the detail, which is stored in prepareLiveDetail and then
 * bound to the views. Item clicks open a talent profile, child clicks toggle follow, and the
 * remind button toggles a reminder. Each toggle sends the inverse of the stored flag and, on
 * success, updates both the model and the screen; every request has its own disposable, and all
 * are disposed in onDestroy.
 */
package com.mivovio.mivovio.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.activity.order.OrderSpacingDecoration;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.PrepareFashionerAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.util.TimeUtils;
import com.mivovio.mivovio.net.model.PrepareLiveDetailModel;
import com.mivovio.mivovio.net.model.TalentBean;
import com.mivovio.mivovio.net.model.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

public class PrepareLiveActivity extends BaseCommonActivity {
    /**
     * Only builds the intent; the caller starts it.
     */
    public static Intent start(Context context, String prepareLiveId) {
        Intent intent = new Intent(context, PrepareLiveActivity.class);
        intent.putExtra(PREPARE_LIVE_ID, prepareLiveId);
        return intent;
    }

    private static final String PREPARE_LIVE_ID = "prepare_live_id.extra";

    /**
     * These view fields are assigned by the generated binding during ButterKnife.bind.
     */
    TextView title;
    NestedScrollView nestedScrollView;
    SimpleDraweeView draweeView;
    View infoContainer;
    TextView nameTextView;
    TextView descriptionText;
    RecyclerView recyclerView;
    TextView titleTextView;
    TextView timeTextView;
    TextView remindButton;

    private Gloading.Holder loadingService;
    private String prepareLiveId;
    private Disposable requestDisposable;
    private Disposable remindDisposable;
    private Disposable followDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prepare_live;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            prepareLiveId = getIntent().getStringExtra(PREPARE_LIVE_ID);
        } else {
            prepareLiveId = savedInstanceState.getString(PREPARE_LIVE_ID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PREPARE_LIVE_ID, prepareLiveId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Only the scroll view is wrapped in the loading view, not the whole window.
        Gloading.Holder loadingHolder = Gloading.getDefault().wrap(nestedScrollView);
        loadingHolder.withRetry(() -> {
            loadingService.showLoading();
            requestPrepareLive();
        });
        loadingService = loadingHolder;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingService.showLoading();
        requestPrepareLive();
    }

    private void requestPrepareLive() {
        // A request already in flight is not duplicated, so a retry during it does nothing.
        if (requestDisposable != null) {
            return;
        }
        requestDisposable = ServerApi.getPrepareLiveDetail(detailObserver, UserManager.getInstance().getToken(), prepareLiveId);
    }

    @Override
    protected void onDestroy() {
        // All three requests are disposed so none of their callbacks runs after the activity is
        // destroyed.
        RxUtils.dispose(requestDisposable, followDisposable, remindDisposable);
        requestDisposable = null;
        followDisposable = null;
        remindDisposable = null;
        super.onDestroy();
    }

    /**
     * Null until the first successful fetch. The click handlers and remind read it, so they rely
     * on data having loaded.
     */
    private PrepareLiveDetailModel prepareLiveDetail;
    private final ResultCallback<PrepareLiveDetailModel> detailObserver = new ResultCallback<PrepareLiveDetailModel>() {
        @Override
        public void onSuccess(PrepareLiveDetailModel data) {
            loadingService.showLoadSuccess();
            // A null detail closes the screen instead of showing an empty page.
            if (data == null) {
                finish();
                return;
            }

            PrepareLiveActivity.this.prepareLiveDetail = data;
            bindPrepareLive(data);
        }

        @Override
        public void onError(Throwable throwable) {
            // Shows the retry view, which calls requestPrepareLive again.
            loadingService.showLoadFailed();
        }

        @Override
        public void onComplete() {
            requestDisposable = null;
        }
    };

    private void bindPrepareLive(PrepareLiveDetailModel detailModel) {
        PrepareLiveDetailModel.PrepareBean prepareBean = detailModel.getPrepare();
        ImageLoader.a(draweeView, "http://img.cdn.example" + prepareBean.getImg());
        title.setText(prepareBean.getTitle());
        nameTextView.setText(prepareBean.getName());
        descriptionText.setText(prepareBean.getDescription());
        titleTextView.setText(prepareBean.getTitle());
        timeTextView.setText(TimeUtils.formatPrepareTime(prepareBean.getPrepare_time()));

        // The server flag is an int: 1 means a reminder is set, and any other value means it is
        // not. Both the selected state and the label follow it.
        boolean isRemind = prepareBean.getIs_remind() == 1;
        remindButton.setSelected(isRemind);
        remindButton.setText(isRemind ? R.string.button_remind : R.string.button_not_remind);

        PrepareFashionerAdapter adapter = new PrepareFashionerAdapter(detailModel.getTalent());
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);

        // 16dp is converted to pixels for the current screen density.
        int horizontalSpacing = SizeUtils.dp2px(16.0F);
        recyclerView.addItemDecoration(new OrderSpacingDecoration(273, horizontalSpacing));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Position indexes the stored talent list, which is the same list passed to the adapter. Type
     * "2" opens a fashioner profile, "3" opens a designer profile, and any other type does
     * nothing.
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        TalentBean talentBean = prepareLiveDetail.getTalent().get(position);
        switch (talentBean.getType()) {
            case "2":
                startActivity(FashionerInfoActivity.newIntent(PrepareLiveActivity.this, talentBean.getUid()));
                break;
            case "3":
                startActivity(DesignerInfoActivity.getStartIntent(PrepareLiveActivity.this, talentBean.getUid()));
                break;
        }
    };

    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        // Following needs a logged-in user; without one, the login screen opens instead.
        User user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            startActivity(LoginActivity.createIntent(PrepareLiveActivity.this));
        } else {
            TalentBean talentBean = prepareLiveDetail.getTalent().get(position);
            // A flag of 1 means the talent is already followed, so toggleFollow will ask to
            // unfollow.
            boolean isFollowed = talentBean.getIs_follow() == 1;
            toggleFollow(user.getUid(), talentBean.getUid(), isFollowed);
        }
    };

    /**
     * Public because the generated binding calls it for the close, description and remind views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_view:
                finish();
                break;
            case R.id.description_button:
                // Opens the host's designer profile, using the uid from the prepare section.
                startActivity(DesignerInfoActivity.getStartIntent(this, prepareLiveDetail.getPrepare().getUid()));
                break;
            case R.id.remind_button:
                User user = UserManager.getInstance().getCurrentUser();
                if (user == null) {
                    startActivity(LoginActivity.createIntent(this));
                } else {
                    remind(user.getUid());
                }
                break;
        }
    }

    private void remind(String uid) {
        // The new state is the inverse of the stored one. For example, is_remind 1 sends false,
        // and on success stores 0 and shows the not-remind label.
        boolean wasRemind = prepareLiveDetail.getPrepare().getIs_remind() == 1;
        remindDisposable = ServerApi.remindPrepareLive(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The model and button change only after the server accepts, so on failure both
                // keep their old state.
                prepareLiveDetail.getPrepare().setIs_remind(!wasRemind ? 1 : 0);
                remindButton.setText(!wasRemind ? R.string.button_remind : R.string.button_not_remind);
                remindButton.setSelected(!wasRemind);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                remindDisposable = null;
            }
        }, uid, prepareLiveId, !wasRemind);
    }

    private void toggleFollow(String userId, String fashionerId, boolean wasFollowed) {
        // Only one follow request runs at a time; taps made during it are ignored.
        if (followDisposable != null) {
            return;
        }

        followDisposable = ServerApi.followUser(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Every talent entry with a matching uid is updated, so repeated entries stay in
                // sync.
                for (TalentBean talentBean : prepareLiveDetail.getTalent()) {
                    if (TextUtils.equals(talentBean.getUid(), fashionerId)) {
                        talentBean.setIs_follow(!wasFollowed ? 1 : 0);
                    }
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    // The whole list is refreshed because the changed rows are found by uid, not
                    // by position.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showShort(R.string.toast_follow_error);
            }

            @Override
            public void onComplete() {
                // Clearing the disposable lets the next follow tap through the guard.
                followDisposable = null;
            }
        }, userId, fashionerId, !wasFollowed);
    }
}
