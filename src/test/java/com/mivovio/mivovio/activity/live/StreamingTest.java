/*
 * Covers going live from StreamingSettingActivity: title, cover, talents and goods, permissions,
 * the lives row it writes, and the StreamingActivity host panel. Robolectric records the screens
 * the settings screen starts without running them. start builds each one from its intent, and its
 * result code and intent are handed back through receiveResult, as the system would. follow and
 * goods prepare data: follow makes user 4 follow a talent through ServerApi, and goods turns a
 * store row into the model that the choosers return.
 */
package com.mivovio.mivovio.activity.live;

import static com.mivovio.mivovio.activity.live.LiveRoomsTest.row;
import static com.mivovio.mivovio.activity.live.LiveRoomsTest.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.streaming.StreamingActivity;
import com.mivovio.mivovio.adapter.recycler.ChooseGoodsAdapter;
import com.mivovio.mivovio.fragment.main.LiveFragment;
import com.mivovio.mivovio.net.model.FashionerGoodsModel;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.StreamConfigs;
import com.mivovio.mivovio.viewmodel.StreamingViewModel;
import com.mivovio.server.Store;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StreamingTest extends AppTestCase {

    /**
     * These permissions are granted or denied together before the start tap, and the settings
     * screen checks them before creating a live.
     */
    private static final String[] STREAMING_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_NETWORK_STATE};

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is taken from the intent's explicit component, so an intent without one
        // throws. setup drives the activity through to resume, so its views exist.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Picks a cover as the user would: a small image from the system picker, then the crop. */
    private void pickCover(StreamingSettingActivity settings) throws Exception {
        settings.findViewById(R.id.add_button).performClick();
        idle();
        // The settings screen first starts a picker activity, which in turn starts
        // ACTION_GET_CONTENT. The picked file therefore goes back to that picker, not to the
        // settings screen.
        Activity picker = start(shadowOf(settings).getNextStartedActivity());
        Intent getContent = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("cover.png"))));
        idle();
        // The crop screen's result code and intent are handed back unchanged, so whatever it set
        // while starting is what the settings screen receives.
        Intent cropIntent = shadowOf(settings).getNextStartedActivity();
        Activity crop = start(cropIntent);
        shadowOf(settings).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
    }

    /** Opens a chooser from the settings' plus tile, lets choose run, and hands its result back. */
    private void choose(StreamingSettingActivity settings, int list, java.util.function.Consumer<Activity> choose)
            throws Exception {
        // Row 0 is the plus tile while the list has room, and tapping it starts the chooser.
        row(settings.findViewById(list), 0).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        Activity chooser = start(intent);
        choose.accept(chooser);
        // The title-bar action sets the chooser's result. idle lets that finish before the result
        // is read.
        chooser.findViewById(R.id.title_bar_action).performClick();
        idle();
        shadowOf(settings).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
    }

    /** The row of a list that shows the name. */
    private static View named(View list, String name) {
        // There is no upper bound. If no row shows the name, the scan runs past the end, where row
        // throws.
        for (int position = 0; ; position++) {
            View row = row(list, position);
            if (name.contentEquals(((TextView) row.findViewById(R.id.name_text_view)).getText())) {
                return row;
            }
        }
    }

    private void follow(String talent) {
        // An array lets the anonymous callback set the flag. The wait ends on onComplete whether
        // the call succeeded or failed, so a failed follow is not reported here.
        boolean[] done = {false};
        ServerApi.followUser(new ResultCallback<String>() {
            @Override public void onSuccess(String data) { }
            @Override public void onError(Throwable e) { }
            @Override public void onComplete() { done[0] = true; }
        }, "4", talent, true);
        waitFor("the follow", () -> done[0]);
    }

    @Test
    public void streamsWithTitleCoverAndTalentsAndShowsInTheLiveList() throws Exception {
        signIn("4");
        // User 4 follows talents 2 and 3 first, and the talent chooser later waits for both names.
        follow("2");
        follow("3");
        StreamingSettingActivity settings = launch(StreamingSettingActivity.class, StreamingSettingActivity.createIntent(app));
        ((EditText) settings.findViewById(R.id.title_edit_text)).setText("周末新品直播");
        pickCover(settings);
        choose(settings, R.id.fashioner_recycler_view, chooser -> {
            waitFor("the talents", () -> texts(chooser).containsAll(Arrays.asList("林婉清", "周子墨")));
            // 周子墨 first: the stream lists its talents in the order they were picked.
            named(chooser.findViewById(R.id.recyclerView), "周子墨").performClick();
            named(chooser.findViewById(R.id.recyclerView), "林婉清").performClick();
            assertTrue(texts(chooser).contains("已选2 / 10"));
        });
        // Two picked talents plus the add tile make three items.
        assertEquals(3, ((RecyclerView) settings.findViewById(R.id.fashioner_recycler_view)).getAdapter().getItemCount());

        shadowOf(app).grantPermissions(STREAMING_PERMISSIONS);
        settings.findViewById(R.id.streaming_view).performClick();
        // The next started activity is the stream screen, and by then the lives row has been
        // written.
        waitFor("the stream", () -> shadowOf(settings).peekNextStartedActivity() != null);
        JsonObject live = server.store().find("lives", "title", "周末新品直播");
        // talent is stored as a JSON array of ids in picking order. The cover path is built from
        // the new live's id.
        assertEquals("[\"3\",\"2\"]", live.get("talent").toString());
        assertEquals("/uploads/live/" + Store.text(live, "id") + ".jpg", Store.text(live, "img"));

        // No camera here: the stand-in reports that it can't open one; the host's panel shows.
        StreamingActivity streaming = launch(StreamingActivity.class, shadowOf(settings).getNextStartedActivity());
        // The settings screen finishes itself once it has started the stream.
        assertTrue(settings.isFinishing());
        waitFor("the host's panel", () -> streaming.getSupportFragmentManager().findFragmentByTag("streaming_action.tag") != null);
        assertTrue(toasts().contains("无法打开摄像头"));

        // A bare AppCompatActivity hosts LiveFragment so the live list can be read on its own.
        // commitNow makes the fragment's view exist before the wait.
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LiveFragment.newInstance()).commitNow();
        waitFor("the live list", () -> texts(tab).contains("周末新品直播"));
    }

    @Test
    public void startNeedsTitleCoverAndPermissions() throws Exception {
        signIn("4");
        StreamingSettingActivity settings = launch(StreamingSettingActivity.class, StreamingSettingActivity.createIntent(app));
        TextView error = settings.findViewById(R.id.errorMessageText);
        EditText title = settings.findViewById(R.id.title_edit_text);

        // A one-character title is refused with the title prompt. The two-character title passes
        // that check and then fails on the missing cover.
        title.setText("直");
        settings.findViewById(R.id.streaming_view).performClick();
        idle();
        assertEquals("请输入直播标题", error.getText().toString());

        title.setText("直播");
        settings.findViewById(R.id.streaming_view).performClick();
        idle();
        assertEquals("请选择直播封面", error.getText().toString());

        pickCover(settings);
        // With the permissions denied, the screen asks for them. Robolectric records the request
        // without answering, so the test answers it with every permission denied.
        shadowOf(app).denyPermissions(STREAMING_PERMISSIONS);
        settings.findViewById(R.id.streaming_view).performClick();
        idle();
        // Android asks the user, who refuses.
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("请允许使用相机和麦克风", message.getText().toString());
        // After the refusal a dialog shows this message, and no live is created.
        assertEquals(null, server.store().find("lives", "title", "直播"));
    }

    /** A goods as the choosers hand it on (FashionerGoodsModel), made from the shop's goods. */
    private FashionerGoodsModel goods(String id) {
        // Maps cover_img to img and copies id, title and price. Gson then fills the model from
        // those JSON names.
        JsonObject goods = server.store().find("goods", "id", id);
        JsonObject model = new JsonObject();
        model.addProperty("id", id);
        model.addProperty("img", Store.text(goods, "cover_img"));
        model.addProperty("title", Store.text(goods, "title"));
        model.addProperty("price", Store.text(goods, "price"));
        return new Gson().fromJson(model, FashionerGoodsModel.class);
    }

    @Test
    public void goodsChooserKeepsTheEarlierSelectionAndThePickingOrder() {
        // Designer 101's goods on sale: 真丝长款衬衫连衣裙 (1), then 亚麻宽松短袖衬衫 (2).
        ChooseGoodsActivity chooser = launch(ChooseGoodsActivity.class,
                ChooseGoodsActivity.createIntent(app, "101", new ArrayList<>(Arrays.asList(goods("1")))));
        waitFor("the designer's goods", () -> texts(chooser).containsAll(Arrays.asList("真丝长款衬衫连衣裙", "亚麻宽松短袖衬衫")));
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        assertTrue(((Checkable) named(list, "真丝长款衬衫连衣裙").findViewById(R.id.choose_check_view)).isChecked());
        // Before any tap, the info text shows the designer's count of works. After a tap it shows
        // the selected count against the limit of 12.
        assertEquals("2作品", ((TextView) chooser.findViewById(R.id.filter_info_text)).getText().toString());

        // Checking 2 and then unchecking and rechecking 1 puts 1 after 2. The result follows this
        // picking order, not the list order.
        named(list, "亚麻宽松短袖衬衫").performClick();
        named(list, "真丝长款衬衫连衣裙").performClick();
        named(list, "真丝长款衬衫连衣裙").performClick();
        assertEquals("已选2 / 12", ((TextView) chooser.findViewById(R.id.filter_info_text)).getText().toString());
        chooser.findViewById(R.id.title_bar_action).performClick();
        idle();

        List<FashionerGoodsModel> chosen = shadowOf(chooser).getResultIntent()
                .getParcelableArrayListExtra(ChooseGoodsActivity.EXTRA_RESULT);
        assertEquals(Arrays.asList("2", "1"), Arrays.asList(chosen.get(0).getId(), chosen.get(1).getId()));
    }

    @Test
    public void twelveGoodsFillTheListAndKeepTheirDraggedOrder() throws Exception {
        signIn("4");
        StreamingSettingActivity settings = launch(StreamingSettingActivity.class, StreamingSettingActivity.createIntent(app));
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        row(list, 0).performClick();
        Intent chooseGoods = shadowOf(settings).getNextStartedActivity();
        ArrayList<FashionerGoodsModel> twelve = new ArrayList<>();
        for (int id = 1; id <= 12; id++) {
            twelve.add(goods(String.valueOf(id)));
        }
        // The chooser is not run: its result is delivered directly, with the twelve goods for ids
        // 1 to 12.
        shadowOf(settings).receiveResult(chooseGoods, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ChooseGoodsActivity.EXTRA_RESULT, twelve));
        idle();

        // Twelve goods, no add tile: the first row is the first goods.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("¥ 1299", ((TextView) row(list, 0).findViewById(R.id.price_text_view)).getText().toString());
        // Dragging the second goods before the first, and onto nothing else.
        GoodsDragCallback drag = new GoodsDragCallback((ChooseGoodsAdapter) list.getAdapter());
        // The callback wraps the same adapter, so the accepted move swaps goods 1 and 2 in the
        // list that the live is created from.
        assertTrue(drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0)));
        // After the swap, row 2 holds goods 3. Closing it leaves 11 goods, so the add tile returns
        // at position 0 and its hint allows one more.
        row(list, 2).findViewById(R.id.close_view).performClick();
        idle();
        assertEquals("（还可以添加1张）", ((TextView) row(list, 0).findViewById(R.id.hint_text_view)).getText().toString());
        // The add tile stays first.
        assertFalse(drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0)));

        ((EditText) settings.findViewById(R.id.title_edit_text)).setText("十一件好物");
        pickCover(settings);
        shadowOf(app).grantPermissions(STREAMING_PERMISSIONS);
        settings.findViewById(R.id.streaming_view).performClick();
        waitFor("the stream", () -> server.store().find("lives", "title", "十一件好物") != null);
        // goods_ids keeps the dragged order, without the removed goods 3.
        assertEquals("[\"2\",\"1\",\"4\",\"5\",\"6\",\"7\",\"8\",\"9\",\"10\",\"11\",\"12\"]",
                server.store().find("lives", "title", "十一件好物").get("goods_ids").toString());
    }

    @Test
    public void hostsPanelShowsGoodsTalentsAndSettingsAndCloses() {
        signIn("4");
        // The stream screen is launched directly for live 1, with a publish URL and StreamConfigs'
        // presets, without going through the settings screen.
        StreamingActivity streaming = launch(StreamingActivity.class, StreamingActivity.createIntent(app, "1",
                "rtmp://publish.live.example/mivovio/studio-1", StreamConfigs.createEncodingConfig(), StreamConfigs.createCameraConfig()));
        // The panel fragment is added first and gets its view later, so both are waited for.
        waitFor("the host's panel", () -> streaming.getSupportFragmentManager().findFragmentByTag("streaming_action.tag") != null
                && streaming.getSupportFragmentManager().findFragmentByTag("streaming_action.tag").getView() != null);
        Fragment panel = streaming.getSupportFragmentManager().findFragmentByTag("streaming_action.tag");

        panel.getView().findViewById(R.id.avatar_drawee_view).performClick();
        idle();
        // The goods sheet is a child of the panel fragment, so it is found through the panel's
        // child manager.
        View goods = panel.getChildFragmentManager().findFragmentByTag("goods_fragment.tag").getView();
        assertEquals("水墨印花羊毛大衣", ((TextView) row(goods.findViewById(R.id.recyclerView), 0)
                .findViewById(R.id.title_text_view)).getText().toString());

        // Row 1 of the panel's talent list opens the talent sheet for talent 3.
        row(panel.getView().findViewById(R.id.recycler_view), 1).performClick();
        idle();
        View talent = panel.getChildFragmentManager().findFragmentByTag("fashioner_fragment.tag").getView();
        assertEquals("周子墨", ((TextView) talent.findViewById(R.id.titleTextView)).getText().toString());

        // The settings start from StreamConfigs' presets: mirrored, no face beauty, sound on.
        panel.getView().findViewById(R.id.setting_view).performClick();
        idle();
        View dialog = panel.getChildFragmentManager().findFragmentByTag("streaming_setting_dialog.tag").getView();
        // The settings object is read from the activity-scoped ViewModel before the audio tap. It
        // reports audio off afterwards, so the dialog changes this same object in place.
        StreamingSettings settings = new ViewModelProvider(streaming).get(StreamingViewModel.class).getStreamingSetting().getValue();
        assertTrue(settings.isMirror());
        assertFalse(dialog.findViewById(R.id.face_beauty_view).isSelected());
        assertTrue(dialog.findViewById(R.id.audio_view).isSelected());
        dialog.findViewById(R.id.audio_view).performClick();
        idle();
        assertFalse(dialog.findViewById(R.id.audio_view).isSelected());
        assertFalse(settings.isAudio());

        // No IM service: the message isn't sent.
        panel.getView().findViewById(R.id.message_view).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.message_input_edit)).setText("欢迎来到直播间");
        input.findViewById(R.id.message_input_send).performClick();
        waitFor("the send's answer", () -> "消息发送失败".equals(latestToast()));

        // Closing asks for confirmation, and the positive button finishes the stream screen.
        panel.getView().findViewById(R.id.close_view).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(streaming.isFinishing());
    }
}
