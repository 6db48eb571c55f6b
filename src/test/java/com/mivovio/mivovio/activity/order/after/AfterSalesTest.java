/*
 * Walks the after-sales flows against the stub server's store: choosing an order's goods, choosing
 * refund or return, confirming with goods state, reason, amount and a picture, listing cases by
 * tab and cancelling them, filling in return express details, and the checks each form makes
 * before sending. Screens are chained by launching the next activity from the intent the previous
 * one started, and picked results are handed back with receiveResult, so each step must take the
 * started intent before launching from it. Assertions read back rows in after_sales, where three
 * cases exist beforehand, so a new application is found as id 4.
 */
package com.mivovio.mivovio.activity.order.after;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.im.ConversationActivity;
import com.mivovio.mivovio.net.model2.AfterSalesOrderDetailModel;
import com.mivovio.mivovio.net.model2.AfterSalesReasonModel;
import com.mivovio.mivovio.net.model2.ApplyAfterSalesModel;
import com.mivovio.mivovio.net.model2.SubOrderDetailModel;
import com.mivovio.mivovio.request.ResultCallback2;
import com.mivovio.mivovio.request.SimpleCallback;
import com.mivovio.mivovio.trade.AfterSalesApiImpl;
import com.mivovio.mivovio.trade.OrderApiImpl;
import com.mivovio.server.Store;
import com.qingmei2.rximagepicker_extension_wechat.ui.WechatImagePickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import io.reactivex.disposables.Disposable;

public class AfterSalesTest extends AppTestCase {

    @Test
    public void appliesForARefundWithAPicture() throws IOException {
        signIn("1");
        ChooseAfterSalesGoodsActivity goods = launch(ChooseAfterSalesGoodsActivity.class,
                ChooseAfterSalesGoodsActivity.newIntent(app, "MV20250220000002"));
        RecyclerView goodsList = goods.findViewById(R.id.recyclerView);
        waitFor("the order's goods", () -> texts(goods).contains("泼墨百褶半身裙"));
        // Selects the first goods line before confirming; the type screen is then launched from
        // the intent the goods screen started.
        clickRow(goodsList, 0);
        tap(goods, R.id.confirmButton);

        ChooseAfterSalesTypeActivity type = launch(ChooseAfterSalesTypeActivity.class,
                shadowOf(goods).getNextStartedActivity());
        // The chosen line's price, 699.00, is also the money the store records for the case below.
        waitFor("the goods line", () -> texts(type).contains("¥ 699.00"));
        // Tapping the refund layout chooses a refund, stored as type 1.
        tap(type, R.id.refund_layout);

        AfterSalesConfirmActivity confirm = launch(AfterSalesConfirmActivity.class,
                shadowOf(type).getNextStartedActivity());
        // The goods state comes from a dialog list: item 1 is stored as goods_type 2, just as item
        // 0 becomes goods_type 1 in the confirm test.
        tap(confirm, R.id.statusText);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);
        idle();

        tap(confirm, R.id.reasonText);
        // The reason picker is started for a result, and its result code and intent are handed
        // back to the confirm screen with receiveResult so it sees the choice.
        Intent reasonIntent = shadowOf(confirm).getNextStartedActivity();
        ChooseAfterSalesReasonActivity reasons = launch(ChooseAfterSalesReasonActivity.class, reasonIntent);
        RecyclerView reasonList = reasons.findViewById(R.id.recyclerView);
        // Row 2 can only be clicked once laid out, because findViewHolderForAdapterPosition
        // returns null for a position that has no bound view.
        waitFor("the reasons", () -> reasonList.getChildCount() > 2);
        // The reason in row 2 is the one the stored case must carry.
        clickRow(reasonList, 2);
        shadowOf(confirm).receiveResult(reasonIntent, shadowOf(reasons).getResultCode(),
                shadowOf(reasons).getResultIntent());

        RecyclerView pictures = confirm.findViewById(R.id.recyclerView);
        // Row 0 of the picture grid opens the image picker, which pickPicture answers.
        clickRow(pictures, 0);
        pickPicture(confirm);

        tap(confirm, R.id.confirmButton);
        // The confirm screen finishes once the server accepts the application, so isFinishing
        // marks the case as stored.
        waitFor("the case", confirm::isFinishing);
        JsonObject applied = server.store().find("after_sales", "id", "4");
        assertEquals("MV20250220000002-1", Store.text(applied, "ord_order_num"));
        assertEquals("1", Store.text(applied, "type"));
        assertEquals("699.00", Store.text(applied, "money"));
        assertEquals("质量问题", Store.text(applied, "reason"));
        assertEquals("2", Store.text(applied, "goods_type"));
        // The picture is checked only through the length of the stored img field.
        assertTrue(Store.text(applied, "img").length() > 100);
        // After applying, the confirm screen starts another screen carrying the new case's refund
        // number under after_sales_refund_number.extra, which must equal the stored refundno.
        assertEquals(Store.text(applied, "refundno"), shadowOf(confirm).getNextStartedActivity()
                .getStringExtra("after_sales_refund_number.extra"));
    }

    @Test
    public void listsCasesByTypeAndCancelsOne() {
        signIn("1");
        AfterSalesActivity screen = launch(AfterSalesActivity.class, AfterSalesActivity.getStartIntent(app));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The first tab lists the refunds: the refused case and the refunded one.
        waitFor("the refunds", () -> texts(screen).contains("商家拒绝退款"));
        assertTrue(texts(screen).contains("退款成功"));
        // closed cases (refunded, refused) can only be looked at, not cancelled
        RecyclerView refunds = pager.getChildAt(0).findViewById(R.id.recycler_view);
        // Two laid-out rows, neither showing order_button_1, since a closed case offers no cancel.
        assertEquals(2, refunds.getChildCount());
        for (int i = 0; i < refunds.getChildCount(); i++) {
            assertEquals(View.GONE, refunds.getChildAt(i).findViewById(R.id.order_button_1).getVisibility());
        }

        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        RecyclerView returns = pager.getChildAt(1).findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) returns.getAdapter();
        // The wait is on the adapter's data rather than the rows, because rows bind only after the
        // data arrives and layout runs.
        waitFor("the returns", () -> adapter.getData().size() == 1);
        View row = returns.getChildAt(0);
        assertEquals("商家同意退货", ((TextView) row.findViewById(R.id.status_text_view)).getText().toString());
        TextView cancel = row.findViewById(R.id.order_button_1);
        assertEquals("取消申请", cancel.getText().toString());
        // Cancelling asks for confirmation first; only the positive button sends the cancel, after
        // which the case leaves the list and the store gives case 1 status 15.
        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the list without the cancelled case", () -> adapter.getData().isEmpty());
        assertEquals("15", Store.text(server.store().find("after_sales", "id", "1"), "status"));

        tap(screen, R.id.customer_service_view);
        // The started intent is checked by resolving it, which holds whether it names the
        // conversation class or only an action that resolves to it.
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager()
                .resolveActivity(shadowOf(screen).getNextStartedActivity(), 0).activityInfo.name);
    }

    @Test
    public void fillsInTheReturnExpressOfAnAgreedReturn() {
        signIn("1");
        // Case 1 is the agreed return, stored with status 13 until an express is sent, as the
        // express validation test also shows.
        AfterSalesDetailActivity detail = launch(AfterSalesDetailActivity.class,
                AfterSalesDetailActivity.newIntent(app, "TK20250120000001"));
        waitFor("the case", () -> texts(detail).contains("填写物流单号"));
        assertTrue(texts(detail).contains("退款编号：TK20250120000001"));
        // For the agreed return, order_button_2 opens the express form.
        tap(detail, R.id.order_button_2);
        Intent fillIntent = shadowOf(detail).getNextStartedActivity();
        FillInExpressActivity fill = launch(FillInExpressActivity.class, fillIntent);

        tap(fill, R.id.expressCompanyText);
        Intent companyIntent = shadowOf(fill).getNextStartedActivity();
        ChooseExpressCompanyActivity companies = launch(ChooseExpressCompanyActivity.class, companyIntent);
        RecyclerView companyList = companies.findViewById(R.id.recyclerView);
        waitFor("the companies", () -> texts(companies).contains("中通快递"));
        // The company in row 1 is what the store must record as express_company.
        clickRow(companyList, 1);
        shadowOf(fill).receiveResult(companyIntent, shadowOf(companies).getResultCode(),
                shadowOf(companies).getResultIntent());
        ((EditText) fill.findViewById(R.id.expressNumberText)).setText("ZT7700123456");
        ((EditText) fill.findViewById(R.id.phoneText)).setText("13800000001");
        // With a company, a number and an 11-digit phone, committing sends the express; the form
        // finishes on success and case 1 moves from status 13 to 14.
        tap(fill, R.id.commitButton);
        waitFor("the express sent", fill::isFinishing);

        JsonObject sent = server.store().find("after_sales", "id", "1");
        assertEquals("14", Store.text(sent, "status"));
        assertEquals("中通快递", Store.text(sent, "express_company"));
        assertEquals("ZT7700123456", Store.text(sent, "express_num"));

        // Handing the form's result to the detail screen makes it reload, and the new state hides
        // the operation buttons.
        shadowOf(detail).receiveResult(fillIntent, shadowOf(fill).getResultCode(), shadowOf(fill).getResultIntent());
        waitFor("the case reloaded", () -> texts(detail).contains("等待商家收货"));
        assertEquals(View.GONE, detail.findViewById(R.id.operationContainer).getVisibility());
        RecyclerView goods = detail.findViewById(R.id.aasd_rv);
        // Still one goods row after the reload, so reloading replaces the goods list rather than
        // appending to it.
        assertEquals(1, goods.getAdapter().getItemCount());
    }

    @Test
    public void goodsAlreadyInAfterSalesAreNotOffered() {
        signIn("1");
        ChooseAfterSalesGoodsActivity goods = launch(ChooseAfterSalesGoodsActivity.class,
                ChooseAfterSalesGoodsActivity.newIntent(app, "MV20250115000004"));
        // One goods line of this order is already in an after-sales case and is not offered; only
        // the other line shows.
        waitFor("the order's goods", () -> texts(goods).contains("多口袋工装束脚裤"));
        assertFalse(texts(goods).contains("三合一机能冲锋衣"));

        // With nothing selected, confirming shows a toast and starts no screen.
        tap(goods, R.id.confirmButton);
        assertEquals(app.getString(R.string.toast_no_return_goods_selected), latestToast());
        assertNull(shadowOf(goods).getNextStartedActivity());
    }

    @Test
    public void confirmChecksStatusReasonAndAmountBeforeApplying() {
        signIn("1");
        // The line and the reasons are loaded through the same trade calls the screens make, so
        // the confirm screen can be launched directly with type 3.
        SubOrderDetailModel line = load(cb -> OrderApiImpl.getInstance().loadSubOrderDetail(cb, "1", "MV20250220000002-1"));
        AfterSalesReasonModel reason = this.<List<AfterSalesReasonModel>>load(
                cb -> AfterSalesApiImpl.getInstance().loadAfterSalesReasons(cb)).get(0);
        AfterSalesConfirmActivity confirm = launch(AfterSalesConfirmActivity.class,
                AfterSalesConfirmActivity.newIntent(app, 3, line));
        assertTrue(texts(confirm).contains("退货退款"));
        EditText money = confirm.findViewById(R.id.moneyEdit);
        // The money field is prefilled from the line's price, formatted as 699.0 rather than with
        // two decimals.
        assertEquals("699.0", money.getText().toString());

        // The checks run in order: goods state first, then reason, then a non-empty, non-zero
        // amount, then an amount not above the price.
        tap(confirm, R.id.confirmButton);
        assertEquals(app.getString(R.string.toast_choose_order_status), latestToast());
        tap(confirm, R.id.statusText);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        tap(confirm, R.id.confirmButton);
        assertEquals(app.getString(R.string.toast_choose_reason), latestToast());
        tap(confirm, R.id.reasonText);
        // The reason result is supplied as an intent carrying the loaded model under
        // after_sales_reason.result.
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("after_sales_reason.result", reason));
        // An empty amount and 0 are both refused with the same toast.
        for (String amount : new String[]{"", "0"}) {
            money.setText(amount);
            tap(confirm, R.id.confirmButton);
            assertEquals(app.getString(R.string.toast_no_applied_money), latestToast());
        }
        // 699.01 is one cent above the 699 price and is refused, and the store still holds only
        // its three cases, so nothing was sent.
        money.setText("699.01");
        tap(confirm, R.id.confirmButton);
        assertEquals(app.getString(R.string.toast_dont_greater_than_total_price), latestToast());
        assertEquals(3, server.store().list("after_sales").size());

        // Exactly the price, 699, passes every check.
        money.setText("699");
        tap(confirm, R.id.confirmButton);
        waitFor("the case", confirm::isFinishing);
        JsonObject applied = server.store().find("after_sales", "id", "4");
        // a return (type 3 on the app's side) is applied for as the server's type 2
        assertEquals("2", Store.text(applied, "type"));
        // A new application is stored with status 10.
        assertEquals("10", Store.text(applied, "status"));
        assertEquals("1", Store.text(applied, "goods_type"));
    }

    @Test
    public void detailOffersWhatTheCaseStateAllows() {
        signIn("1");
        // The refused case shows the merchant's reason and no operation buttons.
        AfterSalesDetailActivity refused = launch(AfterSalesDetailActivity.class,
                AfterSalesDetailActivity.newIntent(app, "TK20250110000002"));
        waitFor("the refused case", () -> texts(refused).contains("商家拒绝退款"));
        assertTrue(texts(refused).contains("商家拒绝了您的申请：商品已穿着且吊牌已拆，不支持退款。"));
        assertEquals(View.GONE, refused.findViewById(R.id.operationContainer).getVisibility());

        AfterSalesDetailActivity refunded = launch(AfterSalesDetailActivity.class,
                AfterSalesDetailActivity.newIntent(app, "TK20250108000003"));
        waitFor("the refunded case", () -> texts(refunded).contains("退款成功"));
        // The refunded case keeps a single action, contacting customer service, on order_button_2.
        TextView service = refunded.findViewById(R.id.order_button_2);
        assertEquals("联系客服", service.getText().toString());
        service.performClick();
        Intent chat = shadowOf(refunded).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // Launched from that intent, the conversation screen shows the customer-service title with
        // the not-connected message.
        assertTrue(texts(launch(ConversationActivity.class, chat)).contains("客服\n未连接到聊天服务"));

        // A fresh case is applied for directly through the API, giving an open case, id 4, that
        // detail offers to cancel.
        ApplyAfterSalesModel applied = load(cb -> AfterSalesApiImpl.getInstance().applyAfterSales(cb, "1", 1,
                "MV20250220000002-1", 2, "100", 1, null, null));
        AfterSalesDetailActivity open = launch(AfterSalesDetailActivity.class,
                AfterSalesDetailActivity.newIntent(app, applied.getId()));
        waitFor("the applied case", () -> texts(open).contains("退款申请中"));
        TextView cancel = open.findViewById(R.id.order_button_2);
        assertEquals("取消申请", cancel.getText().toString());
        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Cancelling from detail finishes the screen with RESULT_OK, and the store gives case 4
        // status 15.
        waitFor("the cancel", open::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(open).getResultCode());
        assertEquals("15", Store.text(server.store().find("after_sales", "id", "4"), "status"));
    }

    @Test
    public void expressNeedsCompanyNumberAndPhone() {
        signIn("1");
        // The agreed return is loaded as the model the express form is launched with.
        AfterSalesOrderDetailModel agreed = load(cb -> AfterSalesApiImpl.getInstance()
                .loadAfterSalesDetail(cb, "1", "TK20250120000001"));
        FillInExpressActivity fill = launch(FillInExpressActivity.class, FillInExpressActivity.newIntent(app, agreed));
        TextView error = fill.findViewById(R.id.errorMessageText);

        // Missing fields are reported one at a time in errorMessageText, in order: company, then
        // number, then phone.
        tap(fill, R.id.commitButton);
        assertEquals(app.getString(R.string.hint_express_company), error.getText().toString());
        tap(fill, R.id.expressCompanyText);
        Intent companyIntent = shadowOf(fill).getNextStartedActivity();
        // A company is supplied directly through the express.result extra, without opening the
        // company list.
        shadowOf(fill).receiveResult(companyIntent, Activity.RESULT_OK, new Intent().putExtra("express.result", "顺丰速运"));
        tap(fill, R.id.commitButton);
        assertEquals(app.getString(R.string.hint_express_number), error.getText().toString());
        ((EditText) fill.findViewById(R.id.expressNumberText)).setText("SF1234567890");
        ((EditText) fill.findViewById(R.id.phoneText)).setText("1380000");
        tap(fill, R.id.commitButton);
        assertEquals(app.getString(R.string.hint_express_phone), error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(fill.isFinishing());
        // Nothing was sent: the form stays open and case 1 keeps status 13.
        assertEquals("13", Store.text(server.store().find("after_sales", "id", "1"), "status"));
    }

    /** A cancelled return leaves its row to the next case, whose goods have no features: none show. */
    @Test
    public void aRowReusedForGoodsWithoutFeaturesShowsNone() {
        signIn("1");
        JsonObject second = Store.copy(server.store().find("after_sales", "id", "1"));
        second.addProperty("id", "4");
        second.addProperty("refundno", "TK20250121000004");
        second.addProperty("ord_order_num", "MV20250115000004-2");
        server.store().add("after_sales", second);
        // Empties ord_spec_info on the order's first goods entry, so a row bound to it has no
        // features to show.
        server.store().find("orders", "order_num", "MV20250115000004").getAsJsonArray("goods")
                .get(0).getAsJsonObject().add("ord_spec_info", new JsonArray());
        AfterSalesActivity screen = launch(AfterSalesActivity.class, AfterSalesActivity.getStartIntent(app));
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        RecyclerView returns = ((ViewPager) screen.findViewById(R.id.view_pager)).getChildAt(1).findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) returns.getAdapter();
        // Two returns: row 0 is case 1, whose features read colour and size, each followed by an
        // ideographic space.
        waitFor("the returns", () -> adapter.getData().size() == 2);
        TextView features = returns.getChildAt(0).findViewById(R.id.feature_text_view);
        assertEquals("颜色：卡其\u3000尺码：L\u3000", features.getText().toString());

        // Cancelling row 0 leaves one case, which RecyclerView binds into the row view that showed
        // case 1; idle lets that rebind run.
        returns.getChildAt(0).findViewById(R.id.order_button_1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the list without the cancelled case", () -> adapter.getData().size() == 1);
        idle();
        // The empty feature list must clear the text, or the reused row would still show case 1's
        // colour and size.
        assertEquals("", ((TextView) returns.getChildAt(0).findViewById(R.id.feature_text_view)).getText().toString());
    }

    /** Taps a view; ButterKnife's debouncing takes the next tap after the main looper ran. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Waits for what a trade call answers, made as the screens make it. */
    private <T> T load(Function<ResultCallback2<T>, Disposable> call) {
        // Collects the answer the callback delivers; an error fails the test at once by throwing
        // AssertionError.
        List<T> heard = new ArrayList<>();
        call.apply(new SimpleCallback<T>() {
            @Override public void onSuccess(T data) { heard.add(data); }
            @Override public void onError(String msg) { throw new AssertionError(msg); }
        });
        // Waits until onSuccess has run, then returns the first answer.
        waitFor("the answer", () -> !heard.isEmpty());
        return heard.get(0);
    }

    private static void clickRow(RecyclerView list, int position) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null and
        // this line throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Answers the picker's ACTION_GET_CONTENT with a picture, as the user's gallery would. */
    private void pickPicture(Activity from) throws IOException {
        // The picture row started the picker, which is launched in turn; its own
        // ACTION_GET_CONTENT request is answered with a file Uri of a test picture.
        Intent pickerIntent = shadowOf(from).getNextStartedActivity();
        Activity picker = launch(WechatImagePickerActivity.class, pickerIntent);
        Intent getContent = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("picked.png"))));
        idle();
    }
}
