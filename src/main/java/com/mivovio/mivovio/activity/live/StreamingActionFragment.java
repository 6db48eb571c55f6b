/*
 * Runs the overlay that sits on top of a live stream: it shows the talent list, the host image,
 * the first goods cover with a count badge, and a barrage of chat messages. The live detail model
 * comes from the arguments or the saved state, and every later step reads the chat room and user
 * data from it. In onStart the fragment registers a message listener and enters the chat room, and
 * in onStop it leaves the room and removes the listener. Incoming messages and the user's own sent
 * messages both become barrage items. Tapping a barrage item can mute its sender through the
 * server. The mute and close confirmations share one dialog slot, so only one of them is open at a
 * time.
 */
package com.mivovio.mivovio.activity.live;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.adapter.recycler.PhoneLiveFashionerAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.dialog.StreamingFashionerFragment;
import com.mivovio.mivovio.dialog.StreamingSettingDialogFragment;
import com.mivovio.mivovio.im.ImManager;
import com.mivovio.mivovio.im.InitCallbackAdapter;
import com.mivovio.mivovio.im.MessageReceiveListener;
import com.mivovio.mivovio.im.SendListener;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.Goods;
import com.mivovio.mivovio.net.model.LiveDetailModel;
import com.mivovio.mivovio.net.model.TalentBean;
import com.mivovio.mivovio.view.barrage.BarrageGenerator;
import com.mivovio.mivovio.view.barrage.BarrageItem;
import com.mivovio.mivovio.view.barrage.BarrageView;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.RxUtils;
import io.reactivex.disposables.Disposable;
import wang.mycroft.addressselector.util.ListUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Collections;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class StreamingActionFragment extends BaseLoadingFragment {

    /**
     * These view fields are set by StreamingActionFragment_ViewBinding in onCreateView and set
     * back to null in onDestroyView through the unbinder, so they are only usable while the view
     * exists.
     */
    RecyclerView recyclerView;
    SimpleDraweeView draweeView;
    ImageView messageView;
    BarrageView barrageView;
    SimpleDraweeView avatarDraweeView;
    View goodsContainer;

    /**
     * Set in onCreate and read without null checks by onViewCreated, onStart, onStop, gagUser and
     * the click handlers, so a null model or a null getPrepare() throws.
     */
    private LiveDetailModel liveDetail;
    /**
     * Holds whichever confirmation is open, either mute or close. Each show method sets it and its
     * dismiss listener clears it, and isDialogShowing uses it to stop a second dialog from
     * stacking.
     */
    private Dialog gagDialog;

    /**
     * Non-null while a mute request is pending, which makes gagUser ignore further taps. It is
     * cleared in onComplete or in onDestroyView.
     */
    private Disposable gagDisposable;

    private static final String INSTANCE_STATE_FIELD_LIVE_DETAIL = "live_detail_model.args";

    /**
     * Each received message becomes one barrage item built from the sender's id, name and image
     * plus the text content. It is registered only between onStart and onStop.
     */
    private final MessageReceiveListener messageListener = (userInfo, content) -> {
        List<BarrageItem> items = Collections.<BarrageItem>singletonList(com.mivovio.mivovio.activity.live.BarrageItem
            .builder(userInfo.getId(), userInfo.getName(), content, userInfo.getImage())
            .build());
        barrageView.addBarrages(items);
    };

    public StreamingActionFragment() {
    }

    public static StreamingActionFragment newInstance(LiveDetailModel liveDetail) {
        Bundle args = new Bundle();
        args.putParcelable(INSTANCE_STATE_FIELD_LIVE_DETAIL, liveDetail);
        StreamingActionFragment fragment = new StreamingActionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the model comes from the arguments set in newInstance. On recreation
        // it comes from the bundle written by onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            liveDetail = getArguments().getParcelable(INSTANCE_STATE_FIELD_LIVE_DETAIL);
        } else {
            liveDetail = savedInstanceState.getParcelable(INSTANCE_STATE_FIELD_LIVE_DETAIL);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable(INSTANCE_STATE_FIELD_LIVE_DETAIL, liveDetail);
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_streaming_action, container, false);
        // The unbinder is kept so onDestroyView can clear the bound views and their click
        // listeners.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<TalentBean> fashioners = liveDetail.getTalent();
        // When the talent list is null or empty the list is hidden. Otherwise the clicked adapter
        // position is used by showFashionerProfile as an index into this same list.
        if (fashioners != null && !fashioners.isEmpty()) {
            PhoneLiveFashionerAdapter adapter = new PhoneLiveFashionerAdapter(liveDetail.getTalent());
            adapter.setOnItemClickListener((a, v, position) -> showFashionerProfile(position));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // One dimension serves as both width and height, so the host image and the fallback avatar
        // are both loaded as squares.
        int width = getResources().getDimensionPixelOffset(R.dimen.slide_phone_live_fashioner);
        // The host image URL is a fixed host prefix followed by the relative path from the prepare
        // data.
        ImageLoader.b(draweeView, "http://img.example"+liveDetail.getPrepare().getUser_data().getImg(), width, width);

        barrageView.setBarrageGenerator(barrageGenerator);

        // Only the first goods cover is shown, and the badge carries the full count. For example,
        // three goods show the first cover with a badge of 3, while an empty or null list shows
        // the launcher icon.
        List<Goods> goods = liveDetail.getPrepare().getGoods_ids();
        if (goods != null && !goods.isEmpty()) {
            ImageLoader.a(avatarDraweeView, "http://img.example"+goods.get(0).getCover_img());
            new QBadgeView(getContext())
                .bindTarget(goodsContainer)
                .setBadgeTextSize(10, true)
                .setBadgeTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                .setBadgeBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_common_label_red))
                .setBadgeGravity(GravityCompat.END | Gravity.TOP)
                .setBadgeNumber(goods.size())
                .setShowShadow(false);
        } else {
            ImageLoader.a(avatarDraweeView, UriUtil.getUriForResourceId(R.mipmap.ic_launcher), width, width, null, null, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receive listener is registered before entering the room. onStop undoes the two steps
        // in reverse order.
        ImManager.getInstance().setReceiveListener(messageListener);
        joinChatRoom(liveDetail.getPrepare().getLive_room());
    }

    @Override
    public void onStop() {
        super.onStop();
        ImManager.getInstance().leaveRoom(liveDetail.getPrepare().getLive_room());
        ImManager.getInstance().removeReceiveListener(messageListener);
    }

    /**
     * createView inflates the same item layout for every type. bindView fills only type 1 items,
     * casting the view to TextView and the item to the live package's BarrageItem, and shows
     * "name: content".
     */
    private final BarrageGenerator barrageGenerator = new BarrageGenerator() {
        @Override
        public View createView(ViewGroup parent, int type) {
            return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_barrage, parent, false);
        }

        @Override public void bindView(View view, BarrageItem item) {
            if (item.getType() == 1) {
                TextView textView = (TextView) view;
                com.mivovio.mivovio.activity.live.BarrageItem barrage = (com.mivovio.mivovio.activity.live.BarrageItem) item;
                textView.setText(barrage.getName() + ": " + barrage.getContent());
                // The click handler reads the item back from the view's tag instead of capturing
                // it, so it always acts on the item last bound to that view.
                view.setTag(item);
                view.setOnClickListener(v -> showGagConfirm((BarrageItem) v.getTag()));
            }
        }
    };

    private void showGagConfirm(BarrageItem item) {
        // Returns at once if a mute or close confirmation is already open.
        if (isDialogShowing()) {
            return;
        }
        String uid = null;
        String name = null;
        // For items of any other class, uid and name stay null, and those nulls are passed on to
        // the message and to gagUser.
        if (item instanceof com.mivovio.mivovio.activity.live.BarrageItem) {
            com.mivovio.mivovio.activity.live.BarrageItem barrage = (com.mivovio.mivovio.activity.live.BarrageItem) item;
            uid = barrage.getUserId();
            name = barrage.getName();
        }
        final String finalUid = uid;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.gag_user);
        builder.setMessage(String.format("确认禁言[%s]吗？", name));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> gagUser(finalUid));
        // Clearing the slot on dismiss covers both buttons and a back-press cancel.
        builder.setOnDismissListener(dialog -> gagDialog = null);
        gagDialog = builder.show();
    }

    private void gagUser(String gagUserId) {
        // Allows one mute request at a time. The request sends the current user's id, the live
        // room id and the target id, then shows the server's string or the error message as a
        // toast.
        if (gagDisposable != null) {
            return;
        }
        gagDisposable = ServerApi.blockChatUser(new ResultCallback<String>() {
            @Override public void onSuccess(String data) {
                ToastUtils.showShort(data);
            }

            @Override public void onError(Throwable throwable) {
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override public void onComplete() {
                gagDisposable = null;
            }
        }, UserManager.getInstance().getUid(), liveDetail.getPrepare().getLive_room(), gagUserId);
    }

    /**
     * When the user's own message is sent successfully, it is echoed into the barrage in the same
     * form as incoming messages, built from the sent message's user info and text content. A send
     * error is shown as a toast.
     */
    private final SendListener chatMessageListener = new SendListener() {
        @Override
        public void onSuccess(Message message) {
            UserInfo userInfo = message.a().g();
            TextMessage content = (TextMessage) message.a();
            List<BarrageItem> items = Collections.<BarrageItem>singletonList(com.mivovio.mivovio.activity.live.BarrageItem
                .builder(
                    userInfo.d(),
                    userInfo.b(),
                    content.i(),
                    userInfo.c()
                ).build());
            barrageView.addBarrages(items);
        }

        @Override
        public void onError(String message) {
            ToastUtils.showShort(message);
        }
    };

    private void joinChatRoom(String chatRoomId) {
        // Enters the room with the current user's token. Only errors are reported, as a toast.
        ImManager.getInstance().enterRoom(UserManager.getInstance().getCurrentUser().getRToken(), chatRoomId, new InitCallbackAdapter() {
            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending mute request and resets the flag so the next view can issue requests,
        // then clears the bound views through the unbinder.
        RxUtils.dispose(gagDisposable);
        gagDisposable = null;
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * The binding class routes the setting, avatar, message and close views here. The avatar tap
     * opens the goods sheet only when the goods list is not empty.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_view:
                showSettingDialog();
                break;
            case R.id.avatar_drawee_view:
                List<Goods> goodsList = liveDetail.getPrepare().getGoods_ids();
                if (!ListUtils.isEmpty(goodsList)) {
                    StreamingGoodsSheet.newInstance(goodsList)
                        .show(getChildFragmentManager(), "goods_fragment.tag");
                }
                break;
            case R.id.message_view:
                showMessageInput();
                break;
            case R.id.close_view:
                showCloseConfirm();
                break;
        }
    }

    private void showFashionerProfile(int position) {
        // The position is the adapter index, taken from the same talent list that was given to the
        // adapter.
        TalentBean fashioner = liveDetail.getTalent().get(position);
        StreamingFashionerFragment.newInstance(fashioner)
            .show(getChildFragmentManager(), "fashioner_fragment.tag");
    }

    private boolean isDialogShowing() {
        return gagDialog != null;
    }

    /**
     * Uses the same slot as the mute confirmation. Confirming finishes the host activity, and the
     * resulting onStop leaves the chat room.
     */
    private void showCloseConfirm() {
        if (isDialogShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.close_streaming);
        builder.setMessage(R.string.close_streaming_message);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> getActivity().finish());
        builder.setOnDismissListener(dialog -> gagDialog = null);
        gagDialog = builder.show();
    }

    private void showSettingDialog() {
        StreamingSettingDialogFragment.newInstance()
            .show(getChildFragmentManager(), "streaming_setting_dialog.tag");
    }

    private void showMessageInput() {
        // A new input dialog is created on each tap. Sent text goes to the live room with
        // chatMessageListener, so the user's own message appears in the barrage only after a
        // successful send.
        MessageInputDialog dialog = new MessageInputDialog(getContext());
        dialog.setOnSendListener(message -> ImManager.getInstance()
            .sendMessage(
                UserManager.getInstance().getCurrentUser(),
                liveDetail.getPrepare().getLive_room(),
                message,
                chatMessageListener
            ));
        dialog.show();
    }
}
