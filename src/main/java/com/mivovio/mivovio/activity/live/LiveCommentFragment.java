/*
 * Shows chat messages from a live room in a list. The room id comes from the arguments or from
 * saved state. onCreateView binds the views and attaches a new adapter. onStart registers a
 * message listener and enters the room, and onStop leaves the room and removes the listener, so
 * messages arrive only while the fragment is started. Each received message becomes a BarrageItem
 * added to the adapter, and the list scrolls to it.
 */
package com.mivovio.mivovio.activity.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.adapter.recycler.LiveCommentAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.im.ImManager;
import com.mivovio.mivovio.im.InitCallbackAdapter;
import com.mivovio.mivovio.im.MessageReceiveListener;
import com.mivovio.mivovio.util.AdapterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页面，评论界面
 *
 */

public class LiveCommentFragment extends BaseLoadingFragment {
    /**
     * Used for both the arguments and the saved state, so onCreate reads one key either way.
     */
    private static final String LIVE_ROOT_ID = "live_root_id.args";

    RecyclerView recyclerView;
    ImageView replyImageView;
    EditText replyEditText;

    private Unbinder unbinder;
    private final List<BarrageItem> comments = new ArrayList<>();
    private LiveCommentAdapter commentAdapter;
    private String liveRoomId;

    public static LiveCommentFragment newInstance(String liveRoomId) {
        Bundle args = new Bundle();
        args.putString(LIVE_ROOT_ID, liveRoomId);

        LiveCommentFragment fragment = new LiveCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            liveRoomId = getArguments().getString(LIVE_ROOT_ID);
        } else {
            liveRoomId = savedInstanceState.getString(LIVE_ROOT_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(LIVE_ROOT_ID, liveRoomId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_comment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new adapter is built for each view over the comments field. onDestroyView detaches it
        // and drops it.
        commentAdapter = new LiveCommentAdapter(comments);
        recyclerView.setAdapter(commentAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Adapter cleanup runs before unbinding, while recyclerView is still assigned.
        AdapterUtils.detachRecyclerView(commentAdapter);
        commentAdapter = null;
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * getRToken is called directly on getCurrentUser, so starting this fragment requires a current
     * user.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onStart() {
        super.onStart();
        // 接收新消息
        ImManager.getInstance().setReceiveListener(messageListener);
        // 进入房间
        ImManager.getInstance().enterRoom(UserManager.getInstance().getCurrentUser().getRToken(), liveRoomId, new InitCallbackAdapter() {
            @Override
            public void onError(String errorMessage) {
                ToastUtils.showShort(errorMessage);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // 离开房间
        ImManager.getInstance().leaveRoom(liveRoomId);
        // 移除监听
        ImManager.getInstance().removeReceiveListener(messageListener);
    }

    /**
     * Registered only between onStart and onStop, when the view and commentAdapter exist. After
     * each append, the scroll target is the last index, e.g. 5 items scroll to position 4.
     */
    private final MessageReceiveListener messageListener = (userInfo, message) -> {
        // 收到IM消息之后,将其转换为本地类
        commentAdapter.addData(new BarrageItem(userInfo.getId(), userInfo.getName(), message, userInfo.getImage()));
        // 滚动到最近一条消息
        recyclerView.smoothScrollToPosition(commentAdapter.getItemCount() - 1);
    };
}
