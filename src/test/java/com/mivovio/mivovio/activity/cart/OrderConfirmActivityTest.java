/*
 * Tests the order confirm screen end to end against the StubServer. Each test signs in, asks the
 * server for an order confirm of cart rows through confirm, launches the screen with it and taps
 * as a user would. It then checks the screen, the activity the screen starts, and the orders, cart
 * and coupon rows the server holds afterwards. Payment answers come from PayTask's paid switch or,
 * for WeChat, from launching WXPayEntryActivity with a built answer.
 */
package com.mivovio.mivovio.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.designer.CardBagActivity;
import com.mivovio.mivovio.activity.order.AddressManagerActivity;
import com.mivovio.mivovio.activity.result.PayResultActivity;
import com.mivovio.mivovio.adapter.recycler.DiscountCoupon1Adapter;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.wxapi.WXPayEntryActivity;
import com.mivovio.server.Store;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class OrderConfirmActivityTest extends ShopTestCase {

    /** WeChat's answer to a payment, as WeChat hands it to the app's WXPayEntryActivity. */
    private static Intent weChatPaid(String prepayId) {
        // The answer carries ERR_OK and the given prepay id, written into a Bundle by toBundle.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = prepayId;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "weixin://sendresp")
                .putExtra("_mmessage_sdkVersion", 0x27000d00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("weixin://sendresp", 0x27000d00, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        return intent;
    }

    /** The order confirm of cart rows, as the cart's settle button asks for it. */
    private OrderConfirmActivity confirm(String... carIds) {
        // A one-element array lets the anonymous callback hand back its result; waitFor then polls
        // until the element is set.
        GeneratedOrderModel[] model = new GeneratedOrderModel[1];
        ServerApi.confirmOrderFromCart(new ResultCallback<GeneratedOrderModel>() {
            @Override public void onSuccess(GeneratedOrderModel data) { model[0] = data; }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onComplete() { }
        }, "1", Arrays.asList(carIds));
        waitFor("the order confirm", () -> model[0] != null);
        return launch(OrderConfirmActivity.class, OrderConfirmActivity.newIntent(app, model[0]));
    }

    private List<JsonObject> orders() {
        // Counts only orders of uid 1 whose id is above 6, which leaves out the rows with lower
        // ids.
        return server.store().where("orders", o -> "1".equals(Store.text(o, "uid")) && Long.parseLong(Store.text(o, "id")) > 6);
    }

    @Test
    public void paysByAlipayAndShowsThePayResult() {
        signInWithStore();
        OrderConfirmActivity activity = confirm("1", "2");
        // 459 + 2 x 699 and the second designer's freight of 10
        assertEquals("¥ 1867.00", activity.totalPriceText.getText().toString());
        assertEquals("¥10.00", activity.totalFreightText.getText().toString());
        assertTrue(texts(activity).contains("工体北路8号院3号楼1单元602") || activity.addressTextView.getText().toString().endsWith("工体北路8号院3号楼1单元602"));

        // Makes the payment answer paid; freshProcess resets it to unpaid before each test.
        PayTask.setPaid(true);
        activity.findViewById(R.id.pay_button).performClick();
        // Polls until the confirm screen starts another activity, which it does only after the pay
        // answer.
        waitFor("the pay result", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        PayResultActivity result = launch(PayResultActivity.class, next);
        assertTrue(texts(result).toString(), texts(result).toString().contains("1867.00"));
        // One order a designer, out of the cart; the server is paid only by the pay service's notice.
        assertEquals(2, orders().size());
        // A cart row that was ordered is gone from the server's cart.
        assertNull(server.store().find("cart", "car_id", "1"));
        assertEquals("1", Store.text(orders().get(0), "status"));
    }

    @Test
    public void unpaidAlipayLeavesTheOrderAwaitingPayment() {
        signInWithStore();
        OrderConfirmActivity activity = confirm("1");
        // PayTask is still unpaid here, as freshProcess left it.
        activity.findViewById(R.id.pay_button).performClick();
        waitFor("the pay answer", activity::isFinishing);
        // An unpaid answer closes the screen without opening the pay result; a toast tells the
        // user instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.pay_failure), latestToast());
        assertEquals(1, orders().size());
        assertEquals("1", Store.text(orders().get(0), "status"));
    }

    @Test
    public void takesTheChosenCouponOffTheTotal() {
        signInWithStore();
        OrderConfirmActivity activity = confirm("1", "2");
        activity.findViewById(R.id.select_coupons).performClick();
        // The coupon screen is opened for a result, and that same intent is used later to route
        // its answer back.
        Intent cardBag = shadowOf(activity).getNextStartedActivityForResult().intent;
        CardBagActivity coupons = launch(CardBagActivity.class, cardBag);
        RecyclerView list = coupons.findViewById(R.id.acb_rv);
        // The coupons load from the server; the tap waits until all three are listed.
        waitFor("the coupons", () -> ((DiscountCoupon1Adapter) list.getAdapter()).getData().size() == 3);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // 设计师节专享券: 120 off from 1000
        coupons.findViewById(R.id.submit_button).performClick();
        // Feeds the coupon screen's result back as the confirm screen's activity result, which
        // updates the total from 1867 to 1867 - 120 = 1747.
        shadowOf(activity).receiveResult(cardBag, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("¥ 1747.00", activity.totalPriceText.getText().toString());

        PayTask.setPaid(true);
        activity.findViewById(R.id.pay_button).performClick();
        // The coupons' screen is still the latest started until the pay result comes.
        waitFor("the pay result", activity::isFinishing);
        assertEquals("1747.00", shadowOf(activity).getNextStartedActivity().getStringExtra("actual_pay_money.extra"));
        // The discount goes on the dearer designer's order: 2 x 699 + 10 freight - 120
        assertEquals("1288.00", Store.text(orders().get(1), "real_price"));
        // Choosing the coupon and paying marks coupon 2 used on the server.
        assertEquals("1", Store.text(server.store().find("coupons", "id", "2"), "used"));
    }

    @Test
    public void paysByWeChatWhenWeChatAnswersPaid() {
        signInWithStore();
        OrderConfirmActivity activity = confirm("1");
        activity.findViewById(R.id.wechat_layout).performClick();
        idle(); // a tap on another view right after is dropped as a double tap
        activity.findViewById(R.id.pay_button).performClick();
        // WeChat isn't installed here: the order waits for payment and the screen stays.
        waitFor("the order's answer", () -> "未安装微信".equals(latestToast()));
        assertEquals(1, orders().size());
        assertTrue(!activity.isFinishing());

        // The prepay id is "wx" followed by the pay_num of the second payments row.
        String prepayId = "wx" + Store.text(server.store().list("payments").get(1).getAsJsonObject(), "pay_num");
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, weChatPaid(prepayId));
        // The entry activity finishes itself after passing the answer on, and the confirm screen
        // then starts the pay result.
        assertTrue(entry.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosesAnAddressAndPicksUpAtTheStoreWithoutFreight() {
        signInWithStore();
        OrderConfirmActivity activity = confirm("2");
        activity.findViewById(R.id.address_layout).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddressManagerActivity addresses = launch(AddressManagerActivity.class, choose);
        waitFor("the addresses", () -> texts(addresses).contains("李晓薇"));
        ((RecyclerView) addresses.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("李晓薇", activity.nameTextView.getText().toString());
        // Runs the posted re-enable of clicks so that the next tap is not dropped.
        idle();

        activity.findViewById(R.id.address_type_select).performClick(); // 自提
        // Picking up at the store hides the address.
        assertFalse(activity.addressLayout.isShown());
        idle();
        activity.findViewById(R.id.pay_button).performClick();
        waitFor("the order", activity::isFinishing);
        JsonObject order = orders().get(0);
        assertEquals("pickup", Store.text(order, "delivery"));
        assertEquals("0.00", Store.text(order, "freight"));
        // Store pickup drops the freight, so the real price is 2 x 699 = 1398.
        assertEquals("1398.00", Store.text(order, "real_price"));
    }

    @Test
    public void wantsAStoreInvitationCodeBeforeOrdering() {
        // The user has no store code bound, unlike signInWithStore.
        signIn("1");
        OrderConfirmActivity activity = confirm("1");
        activity.findViewById(R.id.pay_button).performClick();
        idle();
        // Paying without a code shows the invitation code dialog and creates no order.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("invitation_code.tag"));
        assertTrue(orders().isEmpty());
    }
}
