/*
 * Lists the talents it is given. Tapping a row opens the talent's detail page, and a child click
 * toggles following. The list travels as a parcelable ArrayList in the arguments and saved state,
 * and onCreate copies it into the talents field that the adapter shows. A follow request's
 * FollowCallback flips the local is_follow flag of every entry with that uid and redraws the list.
 * The disposable field allows only one such request at a time.
 */
package com.mivovio.mivovio.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.LiveFashionerAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.net.model.TalentBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播room页，时尚圈页面
 *
 */
public class LiveFashionerFragment extends BaseLoadingFragment {
    /**
     * Key for the talent list in both the arguments and the saved state.
     */
    private static final String LIVE_ID = "live_id.args";
    RecyclerView recyclerView;

    private Unbinder unbinder;
    private Disposable disposable;
    private final ArrayList<TalentBean> talents = new ArrayList<>();
    private LiveFashionerAdapter fashionerAdapter;

    public static LiveFashionerFragment newInstance(List<TalentBean> talentBeans) {
        Bundle args = new Bundle();
        // Wrapped in a new ArrayList because putParcelableArrayList needs an ArrayList, while
        // callers may pass any List.
        args.putParcelableArrayList(LIVE_ID, new ArrayList<>(talentBeans));

        LiveFashionerFragment fragment = new LiveFashionerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<TalentBean> list;
        if (savedInstanceState == null) {
            list = getArguments().getParcelableArrayList(LIVE_ID);
        } else {
            list = savedInstanceState.getParcelableArrayList(LIVE_ID);
        }

        // A missing list leaves talents empty instead of failing.
        if (list != null) {
            talents.addAll(list);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current list, so a recreated fragment restores it rather than rereading the
        // arguments.
        outState.putParcelableArrayList(LIVE_ID, talents);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.linear_recycler_view, container, false);
        unbinder = ButterKnife.bind(this, view);

        fashionerAdapter = new LiveFashionerAdapter(talents);
        fashionerAdapter.setOnItemClickListener(itemClickListener);
        fashionerAdapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setAdapter(fashionerAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The pending follow request is disposed together with the view, because its callback
        // redraws fashionerAdapter.
        com.mycroft.androidlib.util.RxUtils.dispose(disposable);
        disposable = null;
        AdapterUtils.detachRecyclerView(fashionerAdapter);
        fashionerAdapter = null;
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * Any type other than "2" or "3" leaves the click with no effect.
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        TalentBean talentBean = talents.get(position);
        // 根据其类型跳转至对应达人详情页（2时尚圈,3设计师）
        if (TextUtils.equals("2", talentBean.getType())) {
            startActivity(FashionerInfoActivity.newIntent(getContext(), talentBean.getUid()));
        } else if (TextUtils.equals("3", talentBean.getType())) {
            startActivity(DesignerInfoActivity.getStartIntent(getContext(), talentBean.getUid()));
        }
    };
    /**
     * Every child click on a row is treated as a follow toggle, since the listener does not check
     * which child view was tapped.
     */
    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        if (UserManager.getInstance().isLoggedIn()) {
            // 若用户已经登录则进行关注操作
            toggleFollow(talents.get(position), UserManager.getInstance().getUid());
        } else {
            // 若用户没有登录则进行登录操作
            startActivity(LoginActivity.createIntent(getContext()));
        }
    };

    private void toggleFollow(TalentBean talent, String uid) {
        // Taps are ignored while a follow request is pending.
        if (disposable != null) return;
        // is_follow 1 counts as followed. The last argument is the negation of that state, so
        // is_follow 0 sends true and 1 sends false.
        boolean isFollowed = talent.getIs_follow() == 1;
        disposable = ServerApi.followUser(new FollowCallback(talent.getUid(), isFollowed), uid, talent.getUid(), !isFollowed);
    }

    /**
     * Captures the uid and the state from before the request, so the result is applied from that
     * snapshot rather than from the entry's current flag.
     */
    private class FollowCallback implements ResultCallback<String> {
        private final String othersId;
        private final boolean isFollowed;

        private FollowCallback(String othersId, boolean isFollowed) {
            this.othersId = othersId;
            this.isFollowed = isFollowed;
        }

        @Override
        public void onSuccess(String data) {
            // 找到被操作的人，切换其关注状态
            for (int i = 0; i < talents.size(); i++) {
                TalentBean talentBean = talents.get(i);
                if (othersId.equals(talentBean.getUid())) {
                    talentBean.setIs_follow(isFollowed ? 0 : 1);
                }
            }
            // Redraws the whole list because the callback does not track a single position.
            fashionerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            // Releases the one-request guard so the next toggle can be sent.
            disposable = null;
        }
    }
}
