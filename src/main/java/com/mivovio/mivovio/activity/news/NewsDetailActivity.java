/*
 * Shows one article as a web view for its body, a comment list with a header of counts and an
 * optional goods pager, and a reply box. initData takes the article id, initView wires the views
 * and the loading-state wrapper, and loadData starts the details request. The first successful
 * response builds the header and loads the body; later responses only refill the comments. The
 * details, collect and like requests each keep a Disposable that is non-null while the request
 * runs and is cleared in onComplete, and a new call is skipped while it is set. Star and like
 * change the view first and revert it if the request fails.
 */
package com.mivovio.mivovio.activity.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.report.ReportActivity;
import com.mivovio.mivovio.activity.share.ShareActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.CommentAdapter;
import com.mivovio.mivovio.adapter.recycler.GoodsPagerAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.Comment;
import com.mivovio.mivovio.net.model.DocumentDetails;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.util.TimeUtils;
import com.mivovio.mivovio.view.X5WebView;
import com.mivovio.mivovio.view.pager.StackPageTransformer;
import com.mycroft.androidlib.util.RxUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewsDetailActivity extends BaseCommonActivity {

  /**
   * The adapter is given this same list, which is refilled in place, so changes show after
   * notifyDataSetChanged.
   */
  private final List<Comment> comments = new ArrayList<>();

  private String newsId;
  /**
   * Stays null until the first successful load, and several branches treat null as nothing loaded
   * yet.
   */
  private DocumentDetails details;

  TextView nameTextView;
  TextView dateTextView;
  ImageView starView;
  ImageView shoppingCartView;

  TextView titleTextView;
  RecyclerView mRecyclerView;
  X5WebView mWebView;
  NestedScrollView mNestedScrollView;
  ImageView replyImageView;
  EditText replyEditText;

  private CommentAdapter commentAdapter;
  private com.billy.android.loading.Gloading.Holder loadService;

  /**
   * Scroll distance in pixels past which the bar shows the title; initView reads it from a
   * dimension.
   */
  private float titleOffset;
  private Disposable detailsDisposable;
  /**
   * On success this reveals the action views. On the first load, while details is still null, it
   * adds the header built from this data and loads the article body. On a reload it only empties
   * the comment list. In both cases the list is then refilled from the response, so comments are
   * not duplicated. The header is not rebuilt on reload, so its counts keep their first values.
   */
  private final ResultCallback<DocumentDetails> detailsObserver = new ResultCallback<DocumentDetails>() {
    @Override
    public void onSuccess(DocumentDetails data) {
      starView.setVisibility(View.VISIBLE);
      shoppingCartView.setVisibility(View.VISIBLE);
      replyEditText.setVisibility(View.VISIBLE);
      replyImageView.setVisibility(View.VISIBLE);

      // The star is selected only when the server flag is exactly 1.
      starView.setSelected(data.getIs_collection() == 1);
      nameTextView.setText(data.getTitle());
      dateTextView.setText(TimeUtils.formatRelativeTime(data.getUpdate_time()));

      if (details == null) {
        commentAdapter.addHeaderView(createHeaderView(mRecyclerView, data));
        mWebView.loadUrl(data.getContent());
        // Posting to the web view's own view defers the switch to the content state until that
        // view's queue reaches it, after the load call.
        mWebView.getView().post(() -> loadService.showLoadSuccess());
      } else {
        comments.clear();
      }

      details = data;

      comments.addAll(data.getComment_data());
      commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable throwable) {
      loadService.showLoadFailed();
    }

    @Override
    public void onComplete() {
      // Clearing the handle lets the next loadDetails call start a request.
      detailsDisposable = null;
    }
  };

  private final WebViewClient webViewClient = new WebViewClient() {
    @Override
    public void onPageFinished(WebView webView, String s) {
      // Turns network images back on once the page has finished loading.
      webView.getSettings().setBlockNetworkImage(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
      // Each link opens in this same web view, and returning true tells the web view the load is
      // already handled.
      webView.loadUrl(s);
      return true;
    }
  };

  private final WebChromeClient webChromeClient = new WebChromeClient();

  // Shows the article title in the bar once the header has scrolled past.
  private final NestedScrollView.OnScrollChangeListener scrollListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
    // With titleOffset at 120 px, scrollY 121 shows the title and scrollY 120 clears it, because
    // the comparison must be strictly greater.
    if (Float.compare(scrollY, titleOffset) > 0) {
      titleTextView.setText(details.getTitle());
    } else {
      titleTextView.setText("");
    }
  };

  private Disposable collectDisposable;

  /**
   * The star is toggled before the request is sent, so success only flips the stored flag (1 - 1 =
   * 0, 1 - 0 = 1), and failure flips the star back.
   */
  private final ResultCallback<String> collectObserver = new ResultCallback<String>() {
    @Override
    public void onSuccess(String data) {
      details.setIs_collection(1 - details.getIs_collection());
    }

    @Override
    public void onError(Throwable throwable) {
      starView.setSelected(!starView.isSelected());
    }

    @Override
    public void onComplete() {
      collectDisposable = null;
    }
  };

  private Comment repliedComment;
  private CharSequence defaultReplyHint;

  private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view1, position) -> {
    if (R.id.reply_view == view1.getId()) {
      repliedComment = comments.get(position);
      replyEditText.setHint(String.format(Locale.CHINA, "@%s ", repliedComment.getUser_data().getNickname()));
    } else if (R.id.report_view == view1.getId()) {
      if (UserManager.getInstance().isLoggedIn()) {
        String id = comments.get(position).getId();
        // The 2 is passed as the report type argument along with the comment's id.
        startActivity(ReportActivity.createIntent(NewsDetailActivity.this, 2, id));
      } else {
        startActivity(LoginActivity.createIntent(NewsDetailActivity.this));
      }
    }
  };

  /**
   * Only the keyboard's search action sends. It is reported as handled even when checkLogin fails
   * and opens the login screen instead.
   */
  private final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
    boolean handled = false;
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      if (checkLogin()) {
        sendComment(UserManager.getInstance().getCurrentUser().getUid());
      }
      handled = true;
    }
    return handled;
  };

  private Disposable replyDisposable;

  /**
   * On success this clears the text, drops the parent comment, restores the default hint and
   * reloads details so the new comment appears. On error the typed text stays and the message is
   * shown.
   */
  private final ResultCallback<String> replyObserver = new ResultCallback<String>() {
    @Override
    public void onSuccess(String data) {
      replyEditText.setText("");
      repliedComment = null;
      replyEditText.setHint(defaultReplyHint);
      loadDetails();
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

  /**
   * The article id travels under "card.extra", the same key initData and onSaveInstanceState
   * use.
   */
  public static Intent newIntent(Context context, String newsId) {
    Intent intent = new Intent(context, NewsDetailActivity.class);
    intent.putExtra("card.extra", newsId);
    return intent;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_news_detail;
  }

  @Override
  protected void initData(final Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      newsId = getIntent().getStringExtra("card.extra");
    } else {
      newsId = savedInstanceState.getString("card.extra");
    }
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("card.extra", newsId);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Binding must come first, because every later step uses the bound view fields.
    ButterKnife.bind(this);

    // Wraps the scroll view so loading, error and content states replace it. Retry reloads when
    // nothing was loaded yet; otherwise it reloads the web content and details and shows the content.
    loadService = com.billy.android.loading.Gloading.getDefault().wrap(mNestedScrollView);
    loadService.withRetry(() -> {
      if (details == null) {
        loadService.showLoading();
        loadDetails();
      } else {
        mWebView.loadUrl(details.getContent());
        loadService.showLoadSuccess();
        loadDetails();
      }
    });
    // The loading state stays until the first details response arrives.
    loadService.showLoading();

    commentAdapter = new CommentAdapter(comments);
    commentAdapter.setOnItemChildClickListener(itemChildClickListener);
    mRecyclerView.setAdapter(commentAdapter);

    mWebView.setWebViewClient(webViewClient);
    mWebView.setWebChromeClient(webChromeClient);

    // Returning true consumes every long press, so the web view's own long-press handling never
    // runs.
    mWebView.setOnLongClickListener(v -> true);

    final Resources resources = getResources();
    titleOffset = resources.getDimension(R.dimen.height_article_title_layout);

    mNestedScrollView.setOnScrollChangeListener(scrollListener);

    replyEditText.setOnEditorActionListener(editorActionListener);
    // This hint is saved so replyObserver can restore it after an "@nickname " hint has replaced
    // it.
    defaultReplyHint = replyEditText.getHint();
  }

  /**
   * Picks the header layout by whether the article lists any goods ids, treating null like empty.
   * With goods, it also shows the label, the pager and a "page/total" counter. The three counts
   * and the initial like state come from the data passed in, but the like click handler reads the
   * activity's current details.
   */
  private View createHeaderView(RecyclerView recyclerView, final DocumentDetails details) {
    View headerView;
    if (details.getGoods_ids() == null || details.getGoods_ids().isEmpty()) {
      headerView = getLayoutInflater().inflate(R.layout.header_news_detail_no_goods, recyclerView, false);
    } else {
      headerView = getLayoutInflater().inflate(R.layout.header_news_detail, recyclerView, false);
      final View labelView = headerView.findViewById(R.id.label_view);
      final TextView countTextView = headerView.findViewById(R.id.count_text_view);
      final ViewPager viewPager = headerView.findViewById(R.id.view_pager);

      labelView.setVisibility(View.VISIBLE);
      viewPager.setVisibility(View.VISIBLE);

      // Keeps up to two pages on each side of the current one alive.
      viewPager.setOffscreenPageLimit(2);
      viewPager.setPageTransformer(true, new StackPageTransformer());
      viewPager.setAdapter(new GoodsPagerAdapter(getSupportFragmentManager(), details.getGoods_ids()));

      // The counter starts at "1/N", and the listener below adds one to the zero-based position,
      // so page 0 of 5 shows "1/5".
      countTextView.setText(String.format(
          Locale.CHINA,
          "%d/%d",
          1,
          details.getGoods_ids().size()
      ));
      viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
          countTextView.setText(String.format(
              Locale.CHINA,
              "%d/%d",
              position + 1,
              details.getGoods_ids().size()
          ));
        }
      });
    }

    TextView viewCountTextView = headerView.findViewById(R.id.view_count_view);
    TextView likeCountTextView = headerView.findViewById(R.id.like_count_view);
    TextView repliedCountTextView = headerView.findViewById(R.id.replied_count_view);

    viewCountTextView.setText(details.getView());
    likeCountTextView.setText(String.valueOf(details.getLikes()));
    repliedCountTextView.setText(details.getComments());
    likeCountTextView.setSelected(details.getIs_like() == 1);
    likeCountTextView.setOnClickListener(v -> {
          User user = UserManager.getInstance().getCurrentUser();
          if (user == null) {
            startActivity(LoginActivity.createIntent(NewsDetailActivity.this));
          } else {
            // Update the view right away; the request reverts it on error.
            final boolean currentState = NewsDetailActivity.this.details.getIs_like() == 1;
            final boolean nextState = !currentState;
            likeCountTextView.setSelected(nextState);

            // If the count is 10 and the article is not yet liked, the screen shows 11, while the
            // stored count stays 10 until requestLike succeeds.
            long count = NewsDetailActivity.this.details.getLikes();
            if (nextState) {
              count += 1;
            } else {
              count -= 1;
            }
            likeCountTextView.setText(String.valueOf(count));

            requestLike(likeCountTextView, nextState, user.getUid());
          }
        }
    );
    return headerView;
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    // Starts the first details request; the loading state set in initView covers it.
    loadDetails();
  }

  @Override
  protected void onDestroy() {
    KeyboardUtils.hideSoftInput(replyEditText);
    RxUtils.dispose(detailsDisposable, collectDisposable, likeDisposable, replyDisposable);
    detailsDisposable = null;
    collectDisposable = null;
    likeDisposable = null;
    replyDisposable = null;

    loadService = null;

    AdapterUtils.detachRecyclerView(commentAdapter);
    commentAdapter = null;

    try {
      if (mWebView != null) {
        mWebView.setVisibility(View.GONE);
        mWebView.stopLoading();
        mWebView.removeAllViewsInLayout();
        mWebView.removeAllViews();
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        com.tencent.smtt.sdk.CookieSyncManager.getInstance().stopSync();
        mWebView.destroy();
        mWebView = null;
      }
    } catch (Throwable ex) {
      LogUtils.d(ex);
    } finally {
      super.onDestroy();
    }
  }

  /**
   * Starts a request only when none is running; the user id, article id and the fixed 1 are passed
   * to the server call.
   */
  private void loadDetails() {
    if (detailsDisposable == null) {
      detailsDisposable = ServerApi.getDocumentDetails(
          detailsObserver,
          UserManager.getInstance().getUid(),
          newsId,
          1
      );
    }
  }

  /**
   * Sends clicks from the bound views by id. Cart, star and reply need a signed-in user and open
   * the login screen otherwise, and close hides the keyboard before finishing.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.close_image_view:
        KeyboardUtils.hideSoftInput(replyEditText);
        finish();
        break;
      case R.id.share_view:
        ShareActivity.start(this,
            details.getTitle(),
            "http://img.shop.example" + details.getCover_img(),
            details.getContent(),
            "pages/shares/shares?type=0&id=" + newsId
        );
        break;
      case R.id.shopping_cart_view:
        if (checkLogin()) {
          startActivity(ShoppingCartActivity.newIntent(this));
        }
        break;
      case R.id.star_view:
        if (checkLogin()) {
          // Asks for the opposite of the stored flag, so an article flagged 1 is sent false.
          requestCollect(details.getIs_collection() != 1);
        }
        break;
      case R.id.reply_image_view:
        if (checkLogin()) {
          sendComment(UserManager.getInstance().getCurrentUser().getUid());
        }
        break;
    }
  }

  private Disposable likeDisposable;

  /**
   * Returns at once while a like request is running. On success the stored flag and count catch up
   * with the view that was already changed. On failure the view is reset from the stored values,
   * which still hold the state from before the tap.
   */
  private void requestLike(final TextView view, final boolean like, String uid) {
    if (likeDisposable != null) {
      return;
    }

    likeDisposable = ServerApi.likeArticle(new ResultCallback<String>() {
      @Override
      public void onSuccess(String data) {
        NewsDetailActivity.this.details.setIs_like(like ? 1 : 0);
        if (like) {
          NewsDetailActivity.this.details.setLikes(NewsDetailActivity.this.details.getLikes() + 1);
        } else {
          NewsDetailActivity.this.details.setLikes(NewsDetailActivity.this.details.getLikes() - 1);
        }
      }

      @Override
      public void onError(Throwable throwable) {
        view.setSelected(!like);
        view.setText(String.valueOf(details.getLikes()));
        ToastUtils.showShort(throwable.getMessage());
      }

      @Override
      public void onComplete() {
        likeDisposable = null;
      }
    }, uid, details.getId(), like);
  }

  /**
   * Empty text does nothing. The parent id is null for a top-level comment and the chosen
   * comment's id for a reply. Unlike the other requests, this one is not skipped while an earlier
   * reply is running.
   */
  private void sendComment(String uid) {
    CharSequence text = replyEditText.getText();
    if (TextUtils.isEmpty(text)) {
      return;
    }

    String pid = repliedComment == null ? null : repliedComment.getId();
    KeyboardUtils.hideSoftInput(replyEditText);
    replyDisposable = ServerApi.addDocumentComment(replyObserver, uid, details.getId(), text.toString(), pid);
  }

  /**
   * Skipped while a collect request is running or when no user is logged in. Otherwise the star is
   * set first, and collectObserver keeps or reverts it.
   */
  private void requestCollect(boolean selected) {
    if (collectDisposable != null) {
      return;
    }

    if (!UserManager.getInstance().isLoggedIn()) {
      return;
    }

    starView.setSelected(selected);
    collectDisposable = ServerApi.collectNews(collectObserver,
        UserManager.getInstance().getUid(),
        details.getId(),
        selected);
  }

  /**
   * Returns whether a user is signed in, and opens the login screen when none is.
   */
  private boolean checkLogin() {
    User user = UserManager.getInstance().getCurrentUser();
    if (user == null) {
      startActivity(LoginActivity.createIntent(this));
    }
    return user != null;
  }
}
