/*
 * Builds the viewer's controls from the one LiveDetailModel passed in the arguments and ties the
 * room's chat to the fragment's started period. onViewCreated fills the host image, the talent
 * list, the goods entry and the click targets. onStart joins the IM room and registers
 * messageListener, and onStop leaves the room and unregisters the listener. Incoming messages and
 * the viewer's own sent messages both become BarrageItems that addBarrage hands to barrageView,
 * which draws them through barrageGenerator. Sending goes through MessageInputDialog and
 * ImManager.sendMessage, with sendListener handling the result.
 */
package com.mivovio.mivovio.activity.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.PhoneLiveFashionerAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.dialog.PhoneLiveFashionerDialogFragment;
import com.mivovio.mivovio.im.ImManager;
import com.mivovio.mivovio.im.InitCallbackAdapter;
import com.mivovio.mivovio.im.MessageReceiveListener;
import com.mivovio.mivovio.im.SendListener;
import com.mivovio.mivovio.net.model.Goods;
import com.mivovio.mivovio.net.model.LiveDetailModel;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.view.barrage.BarrageGenerator;
import com.mivovio.mivovio.view.barrage.BarrageView;
import com.mivovio.mivovio.viewmodel.FlagViewModel;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Collections;
import java.util.List;

/**
 * The viewer's overlay of a phone live room (the page of adapter.pager.LivePagerAdapter): the host,
 * the talents (a tap opens PhoneLiveFashionerDialogFragment), the room's chat as barrages, the goods
 * (PhoneLiveGoodsSheet), and close, which PhoneLiveActivity hears through FlagViewModel.
 */
public class PhoneLiveFragment extends BaseLoadingFragment {

    /**
     * Bundle key for the LiveDetailModel; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_LIVE_DETAIL = "live_detail_model.args";

    private LiveDetailModel liveDetail;
    private BarrageView barrageView;

    public static PhoneLiveFragment newInstance(LiveDetailModel liveDetail) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_LIVE_DETAIL, liveDetail);
        PhoneLiveFragment fragment = new PhoneLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment came from newInstance, so creating it another way
        // fails here. getPrepare() must be non-null, since every later step reads from it.
        liveDetail = getArguments().getParcelable(ARG_LIVE_DETAIL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_streaming_action, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host's panel without the host's settings.
        view.findViewById(R.id.setting_view).setVisibility(View.GONE);

        // The host image path from getPrepare().getUser_data() is joined to a fixed base address
        // and loaded, with this one dimension passed for both sizes.
        int width = getResources().getDimensionPixelOffset(R.dimen.slide_phone_live_fashioner);
        ImageLoader.b(view.findViewById(R.id.drawee_view),
                "http://img.example" + liveDetail.getPrepare().getUser_data().getImg(), width, width);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // A null or empty talent list hides the list instead of showing an empty strip.
        if (liveDetail.getTalent() != null && !liveDetail.getTalent().isEmpty()) {
            PhoneLiveFashionerAdapter adapter = new PhoneLiveFashionerAdapter(liveDetail.getTalent());
            // position indexes the same talent list the adapter was given, so the dialog opens for
            // the talent that was tapped.
            adapter.setOnItemClickListener((a, v, position) ->
                    PhoneLiveFashionerDialogFragment.newInstance(liveDetail.getTalent().get(position))
                            .show(getChildFragmentManager(), "fashioner_fragment.tag"));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        barrageView = view.findViewById(R.id.barrage_view);
        // The generator is in place before any message can arrive, because the chat only starts in
        // onStart, which runs after this.
        barrageView.setBarrageGenerator(barrageGenerator);

        List<Goods> goods = liveDetail.getPrepare().getGoods_ids();
        SimpleDraweeView goodsView = view.findViewById(R.id.avatar_drawee_view);
        // Only the first goods' cover is shown, but the sheet gets the whole list. With no goods
        // the entry is hidden and gets no listener.
        if (goods != null && !goods.isEmpty()) {
            ImageLoader.a(goodsView, "http://img.example" + goods.get(0).getCover_img());
            goodsView.setOnClickListener(v -> PhoneLiveGoodsSheet.newInstance(goods)
                    .show(getChildFragmentManager(), "goods_fragment.tag"));
        } else {
            goodsView.setVisibility(View.GONE);
        }

        view.findViewById(R.id.message_view).setOnClickListener(v -> showMessageInput());
        // The ViewModel is scoped to the activity, so PhoneLiveActivity gets the same
        // FlagViewModel instance and sees the closed flag.
        view.findViewById(R.id.close_view).setOnClickListener(v ->
                new ViewModelProvider(requireActivity()).get(FlagViewModel.class).setClosed(true));
    }

    @Override
    public void onStart() {
        super.onStart();
        User user = UserManager.getInstance().getCurrentUser();
        // The room's chat needs the viewer's IM token, so only a signed-in viewer joins it.
        if (user != null) {
            // Registered before enterRoom is called, so the listener is already in place when the
            // room is joined.
            ImManager.getInstance().setReceiveListener(messageListener);
            ImManager.getInstance().enterRoom(user.getRToken(), liveDetail.getPrepare().getLive_room(), new InitCallbackAdapter() {
                @Override
                public void onError(String error) {
                    // Only failures are handled here; the error text is shown as a toast.
                    ToastUtils.showShort(error);
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart: each stop leaves the room and removes the listener, so the next
        // start joins afresh.
        ImManager.getInstance().leaveRoom(liveDetail.getPrepare().getLive_room());
        ImManager.getInstance().removeReceiveListener(messageListener);
    }

    /**
     * Kept in a final field so that onStart and onStop register and remove the same instance; a
     * new lambda each time would be a different object.
     */
    private final MessageReceiveListener messageListener = (userInfo, content) -> addBarrage(
            BarrageItem.builder(userInfo.getId(), userInfo.getName(), content, userInfo.getImage()).build());

    private void addBarrage(BarrageItem item) {
        barrageView.addBarrages(Collections.singletonList(item));
    }

    private final BarrageGenerator barrageGenerator = new BarrageGenerator() {
        @Override
        public View createView(ViewGroup parent, int type) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_barrage, parent, false);
        }

        @Override
        public void bindView(View view, com.mivovio.mivovio.view.barrage.BarrageItem item) {
            // Items reach barrageView here only through addBarrage, which takes this package's
            // BarrageItem, so the cast holds for them.
            BarrageItem barrage = (BarrageItem) item;
            ((TextView) view).setText(barrage.getName() + ": " + barrage.getContent());
        }
    };

    private final SendListener sendListener = new SendListener() {
        @Override
        public void onSuccess(Message message) {
            // The sent Message is turned into a barrage too, so the sender sees their own text in
            // the room.
            UserInfo userInfo = message.a().g();
            TextMessage content = (TextMessage) message.a();
            addBarrage(BarrageItem.builder(userInfo.d(), userInfo.b(), content.i(), userInfo.c()).build());
        }

        @Override
        public void onError(String message) {
            // On a failed send the message is shown as a toast and no barrage is added.
            ToastUtils.showShort(message);
        }
    };

    private void showMessageInput() {
        User user = UserManager.getInstance().getCurrentUser();
        // A viewer who is not signed in is sent to login instead of seeing the input.
        if (user == null) {
            startActivity(LoginActivity.createIntent(getContext()));
            return;
        }
        MessageInputDialog dialog = new MessageInputDialog(getContext());
        // user is the one read when the dialog opens, and it is reused for the send.
        dialog.setOnSendListener(message -> ImManager.getInstance()
                .sendMessage(user, liveDetail.getPrepare().getLive_room(), message, sendListener));
        dialog.show();
    }
}
