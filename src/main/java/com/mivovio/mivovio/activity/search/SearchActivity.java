/*
 * Runs one search screen whose behaviour depends on an integer search type, taken from the
 * launching intent or from saved state. A keyword reaches the SearchViewModel in one of two ways:
 * the keyboard's search action, or a tap on an entry in the history fragment. The observer
 * registered here reacts to that keyword in one of two ways. It either opens the goods or designer
 * search screen, or it calls the server and swaps the history fragment for a result fragment. Only
 * one server search runs at a time, guarded by searchDisposable, and the loading dialog stays up
 * from the request until onComplete.
 */
package com.mivovio.mivovio.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cxyzy.cet.ClearEditText;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.FashionerAndCircleSearchModel;
import com.mivovio.mivovio.net.model.NewsAndVideoSearchModel;
import com.mivovio.mivovio.viewmodel.SearchViewModel;
import com.mycroft.androidlib.util.RxUtils;
import com.yalantis.ucrop.R;

import io.reactivex.disposables.Disposable;

public class SearchActivity extends BaseCommonActivity {

    ClearEditText searchEdit;

    /**
     * The type is stored under "type.extra", which initData reads back with 1 as the fallback when
     * the extra is absent.
     */
    public static Intent createIntent(Context context, int searchType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type.extra", searchType);
        return intent;
    }
    /**
     * Chooses the route both in the keyword observer and in search(); it is written to the bundle
     * so a recreated activity keeps the same route.
     */
    private int searchType;

    /**
     * Non-null while a news or fashioner search is in flight; both search methods return early
     * while it is set, and only the observers' onComplete clears it.
     */
    private Disposable searchDisposable;
    private SearchViewModel viewModel;
    /**
     * True right after a recreation in which the ViewModel already held a keyword. LiveData hands
     * its current value to a new observer, so without this flag, rotating the screen after a
     * search would repeat the search or reopen the goods or designer screen. Only that first
     * delivery is swallowed; later ones pass through.
     */
    private boolean skipRedeliveredKeyword;
    @Override
    protected int getLayoutId() {
        return com.mivovio.mivovio.R.layout.activity_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A fresh launch reads the intent; a recreated activity uses the value written in
        // onSaveInstanceState instead.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            searchType = intent.getIntExtra("type.extra", 1);
        } else {
            searchType = savedInstanceState.getInt("type.extra");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is shown on every resume and hidden on every pause, so coming back from
        // another screen brings it up again.
        KeyboardUtils.showSoftInput(searchEdit);
    }

    @Override
    protected void onPause() {
        KeyboardUtils.hideSoftInput(searchEdit);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type.extra", searchType);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The ViewModel is scoped to this activity, and SearchHistoryFragment asks its activity
        // for the same class, so both share one keyword LiveData.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Computed before observe() so the flag is already set when the retained value is
        // delivered.
        skipRedeliveredKeyword = savedInstanceState != null && viewModel.getKeyword().getValue() != null;
        viewModel.getKeyword().observe(this, s -> {
            if (skipRedeliveredKeyword) {
                skipRedeliveredKeyword = false;
                return;
            }
            // types 4 and 9 open their own search screens, type 2 searches fashioners,
            // every other type searches news and videos
            switch (searchType) {
                case 4:
                    startActivity(GoodsSearchActivity.createIntent(this, s));
                    break;
                case 9:
                    startActivity(DesignerSearchActivity.newIntent(this, s));
                    break;
                case 2:
                    searchFashioners(s);
                    break;

                case 1:
                case 5:
                case 6:
                case 7:
                case 8:
                default:
                    searchNews(s);
                    break;

            }


        });
        searchEdit.setOnEditorActionListener(editorActionListener);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking the fragment up by tag keeps a recreated activity from adding a second history
        // fragment over the one the FragmentManager restored. The restored one is shown instead,
        // since a result transaction may have hidden it.
        Fragment fragment = fragmentManager.findFragmentByTag("search_fragment.tag");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = SearchHistoryFragment.newInstance(searchType);
            transaction.add(R.id.container, fragment, "search_fragment.tag");
        } else {
            transaction.show(fragment);
        }
        // setMaxLifecycle(RESUMED) lets the fragment reach the resumed state; commit() is
        // asynchronous, so the fragment is attached only after this method returns.
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commit();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    /**
     * Wired to back_view by the binding class; any other id matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.mivovio.mivovio.R.id.back_view:
                finish();
                break;
        }
    }


    /**
     * Returns false even after searching, so the event is not reported as consumed and the
     * editor's default handling still runs.
     */
    private final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        return false;
    };

    /**
     * An empty or null field is ignored, since TextUtils.isEmpty covers both. Otherwise the text
     * is written to the ViewModel and the observer does the routing. For example, type 5 with
     * "shoes" sets the keyword, and the observer then calls searchNews("shoes").
     */
    private void search() {
        final CharSequence keyWord = searchEdit.getText();
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        switch (searchType) {

            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
                viewModel.setKeyword(keyWord.toString());
                break;
            case 2:
                viewModel.setKeyword(keyWord.toString());
            case 9:
                viewModel.setKeyword(keyWord.toString());
                break;
            case 4:
                viewModel.setKeyword(keyWord.toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending search keeps its callbacks from being delivered after the activity
        // is gone.
        RxUtils.dispose(searchDisposable);
        searchDisposable = null;
        super.onDestroy();
    }

    /**
     * A keyword arriving while a request is in flight is dropped, not queued; the dialog is shown
     * only when a request actually starts.
     */
    private void searchNews(String keyWord) {
        if (searchDisposable != null) {
            return;
        }
        showLoadingDialog();
        searchDisposable = ServerApi.searchNewsAndVideo(newsAndVideoObserver, keyWord);
    }

    private final ResultCallback<NewsAndVideoSearchModel> newsAndVideoObserver =
            new ResultCallback<NewsAndVideoSearchModel>() {
                @Override
                public void onSuccess(NewsAndVideoSearchModel data) {
                    // The history fragment is hidden rather than removed, so it keeps its loaded
                    // lists, and any earlier result is removed so only one result sits in the
                    // container. Because the transaction goes on the back stack, Back reverses all
                    // of it, bringing back whatever it hid or removed.
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Fragment searchFragment = fragmentManager.findFragmentByTag("search_fragment.tag");
                    Fragment searchResultFragment = fragmentManager.findFragmentByTag("search_result_fragment.tag");
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (searchFragment != null) {
                        transaction.hide(searchFragment);
                    }
                    if (searchResultFragment != null) {
                        transaction.remove(searchResultFragment);
                    }
                    // The keyword is read from the ViewModel at success time.
                    // commitAllowingStateLoss avoids the exception a plain commit throws if the
                    // response arrives after onSaveInstanceState.
                    transaction.add(R.id.container,
                            NewsAndVideosSearchFragment.newInstance(viewModel.getKeyword().getValue(), data),
                            "search_result_fragment.tag")
                            .addToBackStack("search_result_fragment.tag")
                            .commitAllowingStateLoss();
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed request shows its message as a toast and leaves the current
                    // fragments in place.
                    ToastUtils.showShort(throwable.getMessage());
                }

                @Override
                public void onComplete() {
                    // Clearing the guard re-enables searching and closes the dialog opened by
                    // searchNews.
                    searchDisposable = null;
                    dismissLoadingDialog();
                }
            };

    /**
     * Uses the same guard and dialog as searchNews but reports to fashionerAndCircleObserver;
     * because both share searchDisposable, a news search and a fashioner search cannot overlap.
     */
    private void searchFashioners(String keyWord) {
        if (searchDisposable != null) {
            return;
        }
        showLoadingDialog();
        searchDisposable = ServerApi.searchFashionAndCircle(fashionerAndCircleObserver, keyWord);
    }


    private final ResultCallback<FashionerAndCircleSearchModel> fashionerAndCircleObserver =
            new ResultCallback<FashionerAndCircleSearchModel>() {
                @Override
                public void onSuccess(FashionerAndCircleSearchModel data) {
                    // Mirrors the news success path but adds a FashionAndFashionerFragment under
                    // the same result tag, so either kind of result replaces the other.
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Fragment searchFragment = fragmentManager.findFragmentByTag("search_fragment.tag");
                    Fragment searchResultFragment = fragmentManager.findFragmentByTag("search_result_fragment.tag");
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (searchFragment != null) {
                        transaction.hide(searchFragment);
                    }
                    if (searchResultFragment != null) {
                        transaction.remove(searchResultFragment);
                    }
                    transaction.add(R.id.container,
                            FashionAndFashionerFragment.newInstance(viewModel.getKeyword().getValue(), data),
                            "search_result_fragment.tag")
                            .addToBackStack("search_result_fragment.tag")
                            .commitAllowingStateLoss();
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastUtils.showShort(throwable.getMessage());
                }

                @Override
                public void onComplete() {
                    searchDisposable = null;
                    dismissLoadingDialog();
                }
            };
}
