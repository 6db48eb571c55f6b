/*
 * Shows a paged list of one user's videos, fetched by user id through the user-center request. The
 * id comes from the arguments on first creation and from saved state after recreation. onResume
 * and the retry button load page 1 while the list is empty, and the adapter's load-more hook asks
 * for the page after loadedPage. Only one request runs at a time: requestSubscription marks it in
 * flight, pendingPage records which page it asked for, and the shared callback merges the result
 * into videos, the list the adapter holds.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.loading.Gloading;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.adapter.recycler.FashionerVideoAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.FashionerLiveOrPlaybackModel;
import com.mivovio.mivovio.net.model.UserCenterModel;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 美容直播视频
 */

public class FashionerVideoFragment extends BaseLoadingFragment {
    /**
     * Backing list handed to the adapter. It outlives the view, so a recreated view shows the kept
     * items at once.
     */
    private final List<FashionerLiveOrPlaybackModel> videos = new ArrayList<>();
    private FashionerVideoAdapter videoAdapter;
    private int loadedPage = 0;    // 当前已被加载的分页

    private int pendingPage = 0;    // 正在被加载的分页(已发送请求，尚未返回结果)
    /**
     * Non-null while a request is in flight. loadPage does nothing until onComplete or
     * onDestroyView clears it.
     */
    private Disposable requestSubscription;
    private Gloading.Holder loadingHolder;

    private String othersId;    // 当前页面需依赖的美容师ID

    public FashionerVideoFragment() {
    }

    /**
     * Stores the user id under the same key that onCreate and onSaveInstanceState use.
     */
    public static FashionerVideoFragment newInstance(String othersId) {
        Bundle args = new Bundle();
        args.putString("others_id.args", othersId);
        FashionerVideoFragment fragment = new FashionerVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the factory argument is read. After recreation the saved copy is used
        // instead.
        if (null == savedInstanceState) {
            Bundle arguments = getArguments();
            othersId = arguments.getString("others_id.args");
        } else {
            othersId = savedInstanceState.getString("others_id.args");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("others_id.args", othersId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.linear_recycler_view, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        videoAdapter = new FashionerVideoAdapter(recyclerView, inflater, videos);
        recyclerView.setAdapter(videoAdapter);
        // Requests the page after the last one that brought data, e.g. page 3 once pages 1 and 2
        // have arrived.
        videoAdapter.setOnLoadMoreListener(() -> loadPage(loadedPage + 1), recyclerView);
        videoAdapter.disableLoadMoreIfNotFullPage();

        // The holder wraps the root, and its wrapper rather than root is returned as the
        // fragment's view, so the loading, failure and success states can cover the list.
        Gloading.Holder loadingHolder = Gloading.getDefault().wrap(root);
        // Retry shows the loading state again and restarts from page 1.
        loadingHolder.withRetry(() -> {
            this.loadingHolder.showLoading();
            loadPage(1);
        });
        this.loadingHolder = loadingHolder;
        return this.loadingHolder.getWrapper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (videos.isEmpty()) {
            loadingHolder.showLoading();
        } else {
            loadingHolder.showLoadSuccess();
        }
    }

    @Override
    public void onDestroyView() {
        // The request is dropped before the adapter is released, because the callback writes to
        // videoAdapter and loadingHolder. Clearing the field also lets a new view start loading.
        RxUtils.dispose(requestSubscription);
        requestSubscription = null;

        AdapterUtils.detachRecyclerView(videoAdapter);
        videoAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list triggers a load, so coming back to the screen does not refetch kept
        // data.
        if (videos.isEmpty()) {
            loadPage(1);
        }
    }

    private void loadPage(int page) {
        // A call made while a request is pending is ignored, for example a load-more during the
        // first page.
        if (null == requestSubscription) {
            pendingPage = page;
            requestSubscription = ServerApi.getUserCenter(userCenterCallback, UserManager.getInstance().getToken(), othersId, page);
        }
    }

    private final ResultCallback<UserCenterModel> userCenterCallback = new ResultCallback<UserCenterModel>() {
        @Override
        public void onSuccess(UserCenterModel data) {
            loadingHolder.showLoadSuccess();
            List<FashionerLiveOrPlaybackModel> dataVideo = data.getVideo();
            if (null == dataVideo || dataVideo.isEmpty()) {
                // An empty page ends paging. The end footer is hidden when fewer than six videos
                // are shown, e.g. 4 videos gives loadMoreEnd(true).
                videoAdapter.loadMoreEnd(!(videos.size() >= 6));
                videoAdapter.notifyDataSetChanged();
            } else {
                // loadedPage advances only when a page brings data.
                loadedPage = pendingPage;
                // Page 1 replaces the list, which covers retries and reloads. Later pages append
                // after the load-more footer is finished.
                if (pendingPage == 1) {
                    videos.clear();
                } else {
                    videoAdapter.loadMoreComplete();
                }
                videos.addAll(dataVideo);
                if (1 == pendingPage) {
                    videoAdapter.setNewData(videos);
                } else {
                    videoAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // With nothing shown, the whole screen switches to the failure state with retry.
            // Otherwise only the load-more footer reports the failure.
            if (videos.isEmpty()) {
                loadingHolder.showLoadFailed();
            } else {
                videoAdapter.loadMoreFail();
            }
        }

        @Override
        public void onComplete() {
            // Resets the in-flight markers so the next loadPage call can send a request.
            pendingPage = 0;
            requestSubscription = null;
        }
    };
}
