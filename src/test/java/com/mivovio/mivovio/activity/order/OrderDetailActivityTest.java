/*
 * Tests the order detail screen in two states per test, through the buttons on its operation bar,
 * whose meaning changes with the status passed in. The helper builds the intent from the caller's
 * order number, id and status, plus the trade number read from the store. It then waits for the
 * order number line, which shows the load finished. Effects are checked in the store and in the
 * toasts shown.
 */
package com.mivovio.mivovio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class OrderDetailActivityTest extends ShopTestCase {

    private OrderDetailActivity detail(String orderNum, String id, String status) {
        signIn("1");
        // The status comes from the caller, not the store, so it must match the stored order for
        // the expected buttons to appear.
        OrderDetailActivity activity = launch(OrderDetailActivity.class, OrderDetailActivity.createIntent(app,
                orderNum, id, Store.text(server.store().find("orders", "id", id), "trade_num"), status));
        waitFor("the order", () -> texts(activity).contains("订单编号：" + orderNum));
        return activity;
    }

    private static String status(String id) {
        return Store.text(server.store().find("orders", "id", id), "status");
    }

    @Test
    public void showsTheOrderItsExpressAndConfirmsReceipt() {
        OrderDetailActivity activity = detail("MV20250210000003", "3", "3");
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("待收货", "小薇", "阿若 ARUO",
                "北京市 北京市 朝阳区 三里屯街道 工体北路8号院3号楼1单元602", "商品总计：1件", "¥ 899.00")));

        activity.orderButton2.performClick(); // 查看物流
        // The express dialog is added as a tagged fragment only after its data arrives, so the
        // fragment manager is polled for the tag. idle then lets its dialog view be built.
        waitFor("the express", () -> activity.getSupportFragmentManager().findFragmentByTag("express_info_fragment.tag") != null);
        idle();
        DialogFragment express = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("express_info_fragment.tag");
        // The dialog has its own window, so its texts are read from that window's decor view
        // rather than from the activity.
        assertTrue(texts(express.getDialog().getWindow().getDecorView()).contains("顺丰速运"));
        express.dismiss();
        // idle lets the dismissal run before the next button is tapped.
        idle();

        activity.orderButton3.performClick(); // 确认收货
        waitFor("the receipt", () -> "4".equals(status("3")));
        // After receipt the screen reloads in the received state, which offers after-sales and
        // hides button 2.
        waitFor("the order received", () -> texts(activity).contains("申请售后"));
        assertEquals(View.GONE, activity.orderButton2.getVisibility());
    }

    @Test
    public void remindsPaysAndCancelsByState() {
        OrderDetailActivity toShip = detail("MV20250220000002", "2", "2");
        assertTrue(texts(toShip).containsAll(java.util.Arrays.asList("¥ 699.00", "¥ 10.00", "¥ 709.00", "支付方式：微信支付")));
        toShip.orderButton2.performClick(); // 提醒发货
        waitFor("the reminder", () -> "已提醒商家发货".equals(latestToast()));
        assertEquals("2", status("2"));

        OrderDetailActivity toPay = detail("MV20250301000001", "1", "1");
        toPay.orderButton3.performClick(); // 立即付款, by Alipay's stand-in: unpaid
        // The count is taken before the wait, so only a toast shown after this tap ends it.
        int toasts = ShadowToast.shownToastCount();
        waitFor("the pay answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(2, server.store().list("payments").size());
        toPay.orderButton2.performClick(); // 取消订单
        waitFor("the cancel", () -> "0".equals(status("1")));
        waitFor("the order cancelled", () -> texts(toPay).contains("已取消"));
        // A cancelled order offers no actions, so the whole operation bar is hidden.
        assertEquals(View.GONE, toPay.operationContainer.getVisibility());
    }
}
