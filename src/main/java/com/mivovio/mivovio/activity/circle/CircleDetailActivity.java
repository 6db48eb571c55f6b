/*
 * Shows one circle post with its author header, images, counters and comment list, and lets the
 * user follow the author, like the post, delete their own post, reply to the post or a comment, or
 * report a comment. The post id comes from the launch intent or the saved state. loadData,
 * load-more, the retry action and a sent reply all go through fetchDetails, whose guard keeps at
 * most one details request running. The details callback builds the header and both adapters on
 * the first response and after that only refills the comment list. Like and follow change their
 * views at once and restore them from the stored details if the request fails.
 */
package com.mivovio.mivovio.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.activity.report.ReportActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.CircleImageAdapter;
import com.mivovio.mivovio.adapter.recycler.CommentAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.CircleDetails;
import com.mivovio.mivovio.net.model.Comment;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.facebook.fresco.helper.photoview.PictureBrowseActivity2;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CircleDetailActivity extends BaseCommonActivity {

    EditText replyEditText;
    ImageView replyImageView;

    SmartRefreshLayout refreshLayout;

    SimpleDraweeView draweeView;

    TextView nameTextView;
    TextView dateTextView;
    ImageView starView;

    ImageView deleteView;

    TextView contentTextView;
    RecyclerView recyclerView;
    private CircleImageAdapter circleImageAdapter;

    TextView viewCountView;
    TextView likeCountView;
    TextView repliedCountView;

    RecyclerView replyRecyclerView;

    private String circleId;

    /**
     * Backing list handed to the comment adapter in bindDetails. Each details response clears and
     * refills it in the order of getPost_comment(), so an adapter position also indexes
     * circleDetails.getPost_comment().
     */
    private final List<Comment> comments = new ArrayList<>();

    private CommentAdapter commentAdapter;

    /**
     * Switches the area around refreshLayout between the loading, failed and content pages. It is
     * assigned in initView and then used by loadData, the retry action and the details callback.
     */
    private com.billy.android.loading.Gloading.Holder loadingService;

    /**
     * Non-null while a details request is pending. fetchDetails starts nothing while it is set,
     * and onComplete clears it.
     */
    private io.reactivex.disposables.Disposable detailsDisposable;
    /**
     * Last successful details response. It stays null until the first success, which is how the
     * details callback tells the first load from later ones.
     */
    private CircleDetails circleDetails;

    private final ResultCallback<CircleDetails> detailsObserver = new ResultCallback<CircleDetails>() {
        @Override
        public void onSuccess(CircleDetails data) {
            replyImageView.setVisibility(View.VISIBLE);
            replyEditText.setVisibility(View.VISIBLE);
            loadingService.showLoadSuccess();
            // the header is bound only on the first load; later loads refresh the comments
            if (circleDetails == null) {
                bindDetails(data);
            } else {
                repliedCountView.setText(data.getDetails().getComments());
            }
            circleDetails = data;
            // commentAdapter is created inside bindDetails, so the first response must take that
            // branch before the notify below runs.
            comments.clear();
            comments.addAll(circleDetails.getPost_comment());
            commentAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable throwable) {
            // A failure after content has been shown leaves the page as it is. Only a failed first
            // load switches to the retry page.
            if (circleDetails == null) {
                loadingService.showLoadFailed();
            }
        }

        @Override
        public void onComplete() {
            detailsDisposable = null;
            // Ends the load-more footer when the pull-up gesture triggered this fetch.
            if (RefreshState.Loading == refreshLayout.getState()) {
                refreshLayout.finishLoadMore();
            }
        }
    };

    private io.reactivex.disposables.Disposable deleteDisposable;
    private final ResultCallback<String> deleteObserver = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            deleteDisposable = null;
            // On success the server's message is shown and the screen closes, because the post it
            // shows has been removed.
            ToastUtils.showShort(data);
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            deleteDisposable = null;
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            // Dismisses the dialog that the delete click showed.
            dismissLoadingDialog();
        }
    };

    private io.reactivex.disposables.Disposable replyDisposable;
    private final ResultCallback<String> replyObserver = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            replyEditText.setText("");
            // Refetching brings the new comment into the list. The call does nothing if a details
            // request is already pending.
            fetchDetails();
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            replyDisposable = null;
        }
    };

    private io.reactivex.disposables.Disposable likeDisposable;

    private io.reactivex.disposables.Disposable followDisposable;

    /**
     * Comment chosen through a row's reply button. sendReply sends its id as the replied comment.
     * It stays null until a row's reply is tapped, and then the reply is sent with a null id.
     */
    private Comment repliedComment;

    /**
     * The circle id travels under the "circle_id.extra" key. initData and
     * onSaveInstanceState read and write the same key.
     */
    public static Intent newIntent(Context context, String circleId) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("circle_id.extra", circleId);
        return intent;
    }

    /**
     * Fills the header from the first response and creates both adapters. The follow star shows
     * the is_follow flag, and the like counter shows is_like and the like count. The delete button
     * replaces the star when the post's uid equals the current user's uid.
     */
    private void bindDetails(CircleDetails circleDetails) {
        final CircleDetails.DetailsBean detailsBean = circleDetails.getDetails();
        CircleDetails.DetailsBean.UserDataBean userDataBean = detailsBean.getUser_data();
        int avatarSize = getResources().getDimensionPixelOffset(R.dimen.slide_fashion_avatar);
        ImageLoader.b(draweeView, "http://img.example" + userDataBean.getImg(), avatarSize, avatarSize);
        nameTextView.setText(userDataBean.getNickname());
        dateTextView.setText(TimeUtils.formatCreateTime(detailsBean.getCreate_time()));
        starView.setSelected(detailsBean.getIs_follow() == 1);
        if (detailsBean.getUid().equals(UserManager.getInstance().getUid())) {
            starView.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            starView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        }
        contentTextView.setText(detailsBean.getContent());
        viewCountView.setText(detailsBean.getView());
        likeCountView.setSelected(detailsBean.getIs_like() == 1);
        likeCountView.setText(String.valueOf(detailsBean.getLikes()));
        repliedCountView.setText(detailsBean.getComments());

        circleImageAdapter = new CircleImageAdapter(detailsBean.getPost_img());
        // Tapping an image opens the browser at the tapped position over all post images. The
        // image paths are turned into URIs with the same prefix as the avatar.
        circleImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<Uri> uris = new ArrayList<>(detailsBean.getPost_img().size());
            for (CircleDetails.DetailsBean.PostImgBean imgBean : detailsBean.getPost_img()) {
                uris.add(Uri.parse("http://img.example" + imgBean.getPath()));
            }
            startActivity(PictureBrowseActivity2.a(this, uris, position));
        });
        recyclerView.setAdapter(circleImageAdapter);

        commentAdapter = new CommentAdapter(comments);
        commentAdapter.setOnItemChildClickListener(itemChildClickListener);
        replyRecyclerView.setAdapter(commentAdapter);
    }

    /**
     * Handles child clicks in comment rows. position indexes the stored post comments, which match
     * the adapter's list.
     */
    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        switch (view.getId()) {
            case R.id.reply_view: {
                repliedComment = circleDetails.getPost_comment().get(position);
                // The hint shows the target as "@nickname ", and the keyboard opens so the user
                // can type the reply.
                replyEditText.setHint(String.format(Locale.CHINA, "@%s ", repliedComment.getUser_data().getNickname()));
                KeyboardUtils.showSoftInput(replyEditText);
                break;
            }
            case R.id.report_view: {
                // Reporting needs a logged-in user. Otherwise the login screen opens and no report
                // is started.
                if (UserManager.getInstance().isLoggedIn()) {
                    String commentId = circleDetails.getPost_comment().get(position).getId();
                    startActivity(ReportActivity.createIntent(this, 2, commentId));
                } else {
                    startActivity(LoginActivity.createIntent(this));
                }
                break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On a fresh start the id comes from the launch intent. After recreation it comes from the
        // bundle written in onSaveInstanceState.
        if (null == savedInstanceState) {
            circleId = getIntent().getStringExtra("circle_id.extra");
        } else {
            circleId = savedInstanceState.getString("circle_id.extra");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("circle_id.extra", circleId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Pull-down refresh is disabled. Pulling up refetches the whole post with its comments
        // rather than loading a further page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(layout -> fetchDetails());
        com.billy.android.loading.Gloading.Holder loadingHolder = com.billy.android.loading.Gloading.getDefault()
                .wrap(refreshLayout);
        // The retry action reads loadingService when it runs, so it works once the assignment
        // below has happened.
        loadingHolder.withRetry(() -> {
            loadingService.showLoading();
            fetchDetails();
        });
        loadingService = loadingHolder;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingService.showLoading();
        fetchDetails();
    }

    @Override
    protected void onDestroy() {
        // Pending details, follow, reply and like requests are disposed, and the fields are
        // cleared. Both adapters are then detached from their RecyclerViews.
        RxUtils.dispose(
                detailsDisposable,
                followDisposable,
                replyDisposable,
                likeDisposable);
        detailsDisposable = null;
        followDisposable = null;
        replyDisposable = null;
        likeDisposable = null;
        deleteDisposable = null;
        AdapterUtils.detachRecyclerView(commentAdapter);
        commentAdapter = null;
        AdapterUtils.detachRecyclerView(circleImageAdapter);
        circleImageAdapter = null;
        super.onDestroy();
    }

    /**
     * Starts a details request only when none is pending. Calls made while one is in flight are
     * dropped, and the running request delivers the newer data. The current uid is sent with the
     * post id.
     */
    private void fetchDetails() {
        if (null == detailsDisposable) {
            detailsDisposable = ServerApi.getCircleDetails(detailsObserver, UserManager.getInstance().getUid(), circleId);
        }
    }

    @Override
    protected void onPause() {
        KeyboardUtils.hideSoftInput(replyEditText);
        super.onPause();
    }

    /**
     * Click handler wired by the binding class for the back, avatar, star, delete, like and
     * reply-send views. Follow, delete, like and reply first pass isLoggedIn, which opens the
     * login screen instead.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view: {
                KeyboardUtils.hideSoftInput(replyEditText);
                finish();
                break;
            }
            case R.id.drawee_view: {
                String type = circleDetails.getDetails().getType();
                // The author page depends on the post type: "2" and "3" open different profile
                // screens, and any other type does nothing.
                if (TextUtils.equals("2", type)) {
                    startActivity(FashionerInfoActivity.newIntent(this, circleDetails.getDetails().getUid()));
                } else if (TextUtils.equals("3", type)) {
                    startActivity(DesignerInfoActivity.getStartIntent(this, circleDetails.getDetails().getUid()));
                }
                break;
            }
            case R.id.star_view: {
                if (isLoggedIn()) {
                    toggleFollow(UserManager.getInstance().getCurrentUser().getUid());
                }
                break;
            }
            case R.id.delete_view: {
                if (isLoggedIn()) {
                    // The loading dialog stays up until deleteObserver's onComplete dismisses it.
                    // The request deletes a one-element list holding this post's id.
                    showLoadingDialog();

                    List<String> ids = new ArrayList<>();
                    ids.add(circleDetails.getDetails().getId());
                    if (null == deleteDisposable) {
                        deleteDisposable = ServerApi.deleteCircles(deleteObserver, UserManager.getInstance().getUid(), ids);
                    }
                }
                break;
            }
            case R.id.like_count_view: {
                if (isLoggedIn()) {
                    toggleLike(UserManager.getInstance().getCurrentUser().getUid());
                }
                break;
            }
            case R.id.reply_image_view: {
                if (isLoggedIn()) {
                    sendReply(UserManager.getInstance().getCurrentUser().getUid());
                }
                break;
            }
        }
    }

    /**
     * The requested state is the opposite of the stored is_like flag, not of the view's current
     * selection.
     */
    private void toggleLike(String uid) {
        boolean like = circleDetails.getDetails().getIs_like() != 1;
        sendLike(likeCountView, like, uid);
    }

    /**
     * Sends a like or unlike request unless one is already pending. The stored details change only
     * on success, so they stay the reference for reverting the view.
     */
    private void sendLike(TextView view, final boolean like, String uid) {
        if (null != likeDisposable) {
            return;
        }
        // the view shows the new state at once and is reverted on error
        likeCountView.setSelected(like);
        // The shown count is derived from the stored count. For example, with 5 stored likes,
        // liking shows 6, and unliking from 5 shows 4.
        long likes = circleDetails.getDetails().getLikes();
        if (like) {
            ++likes;
        } else {
            --likes;
        }
        likeCountView.setText(String.valueOf(likes));

        likeDisposable = ServerApi.likeCircle(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                circleDetails.getDetails().setIs_like(like ? 1 : 0);
                if (like) {
                    circleDetails.getDetails().setLikes(circleDetails.getDetails().getLikes() + 1);
                } else {
                    circleDetails.getDetails().setLikes(circleDetails.getDetails().getLikes() - 1);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Restores the selection and the stored count. For example, after a failed like
                // from 5 likes the view returns to 5 and unselected.
                view.setSelected(!like);
                view.setText(String.valueOf(circleDetails.getDetails().getLikes()));
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                likeDisposable = null;
            }
        }, uid, circleId, like);
    }

    /**
     * Returns whether a current user exists. When none does, it opens the login screen and returns
     * false.
     */
    private boolean isLoggedIn() {
        User user = UserManager.getInstance().getCurrentUser();
        if (null == user) {
            startActivity(LoginActivity.createIntent(this));
            return false;
        }
        return true;
    }

    /**
     * Flips the star at once and asks the server to set the opposite of the stored is_follow flag
     * for the post's author. The current user's uid is sent as the follower.
     */
    private void toggleFollow(String uid) {
        boolean followed = circleDetails.getDetails().getIs_follow() == 1;
        starView.setSelected(!followed);
        final boolean finalFollowed = followed;
        followDisposable = ServerApi.followUser(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Stores the new flag, so a stored 1 becomes 0 and a stored 0 becomes 1.
                circleDetails.getDetails().setIs_follow(finalFollowed ? 0 : 1);
            }

            @Override
            public void onError(Throwable throwable) {
                starView.setSelected(finalFollowed);
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                followDisposable = null;
            }
        }, uid, circleDetails.getDetails().getUid(), !followed);
    }

    /**
     * Sends the text in the reply box as a comment on this post. Empty text sends nothing. The
     * keyboard is hidden before the request starts, and replyObserver clears the box and refetches
     * on success.
     */
    private void sendReply(String uid) {
        CharSequence commentText = replyEditText.getText();
        if (TextUtils.isEmpty(commentText)) {
            return;
        }
        // Null when no comment row's reply has been tapped; otherwise the id of the chosen
        // comment.
        String repliedCommentId = null == repliedComment ? null : repliedComment.getId();
        KeyboardUtils.hideSoftInput(replyEditText);
        replyDisposable = ServerApi.addCircleComment(
                replyObserver,
                uid,
                circleId,
                commentText.toString(),
                repliedCommentId);
    }
}
