/*
 * Tests the order list screen and the actions that each state's buttons send. Its view pager holds
 * one page per order state. The helpers open the screen at a given page for user 1, read an
 * order's stored status by number, and find a view on the page actually shown. That last step is
 * needed because neighbouring pages are laid out with the same view ids. After each action, the
 * test waits on the store and on the page's reload before tapping again.
 */
package com.mivovio.mivovio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class MyOrderActivityTest extends ShopTestCase {

    /** My orders opened at the page of an order type (1 all, 2 to pay, 3 to ship, 4 to receive). */
    private MyOrderActivity orders(int type, String shown) {
        signIn("1");
        MyOrderActivity activity = launch(MyOrderActivity.class, MyOrderActivity.newIntent(app, type));
        // The page loads asynchronously, and a text of an order in that state marks it as ready.
        waitFor(shown, () -> texts(activity).contains(shown));
        return activity;
    }

    private static String status(String orderNum) {
        return Store.text(server.store().find("orders", "order_num", orderNum), "status");
    }

    /** A view of the page shown (its first order's, by id). */
    private static View shown(MyOrderActivity activity, int id) {
        // Off-screen pages have the same ids, so only a view whose isShown is true counts.
        // findViewById returns the first match in the page's tree, which is the first order's
        // view.
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            View view = activity.viewPager.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        throw new AssertionError("not shown");
    }

    @Test
    public void listsOrdersByStateAndOpensTheDetail() {
        MyOrderActivity activity = orders(1, "简素 JIANSU");
        assertTrue(texts(activity).containsAll(Arrays.asList("全部", "待付款", "真丝长款衬衫连衣裙", "¥ 1299.00")));
        // Tapping an order starts its detail with the order number as an extra. The intent is only
        // read, not launched.
        shown(activity, R.id.content_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MV20250301000001", next.getStringExtra("order_number.extra"));

        // Tab index 3 is the orders to receive, which is type 4 in the helper's numbering, because
        // tab indexes start at 0.
        activity.tabLayout.getTabAt(3).select();
        waitFor("the orders to receive", () -> texts(activity).contains("手工麻花针织开衫"));
        assertTrue(!texts(activity).contains("真丝长款衬衫连衣裙"));
    }

    @Test
    public void eachStatesButtonsDoWhatTheySay() {
        MyOrderActivity toPay = orders(2, "真丝长款衬衫连衣裙");
        shown(toPay, R.id.order_button_2).performClick(); // 取消订单
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancelling an unpaid order goes through the confirm dialog and sets its status to "0".
        waitFor("the cancel", () -> "0".equals(status("MV20250301000001")));

        // A new screen is launched for each state, and the earlier ones are not touched again.
        MyOrderActivity toShip = orders(3, "泼墨百褶半身裙");
        shown(toShip, R.id.order_button_2).performClick(); // 提醒发货
        waitFor("the reminder", () -> Store.text(server.store().find("orders", "order_num", "MV20250220000002"), "remind_time") != null);
        // A reminder only stamps remind_time, so the status stays "2".
        assertEquals("2", status("MV20250220000002"));
        waitFor("the reminder's answer", () -> "已提醒商家尽快发货".equals(latestToast()));
        assertTrue(texts(toShip).contains("泼墨百褶半身裙"));
        // The action reloads the page; a tap while that request is out is dropped.
        waitFor("the reload", () -> toShip.getSupportFragmentManager().getFragments().stream()
                .noneMatch(page -> page instanceof OrderListFragment && awaiting(page, "pendingRequest")));
        shown(toShip, R.id.order_button_3).performClick(); // 取消订单: a paid order is refunded
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The same cancel button on a paid order takes the refund path, moving it to status "5"
        // rather than "0".
        waitFor("the refund", () -> "5".equals(status("MV20250220000002")));

        MyOrderActivity toReceive = orders(4, "手工麻花针织开衫");
        shown(toReceive, R.id.order_button_2).performClick(); // 确认收货
        waitFor("the receipt", () -> "4".equals(status("MV20250210000003")));
        // The page reloads after the action: the received order leaves the orders to receive.
        waitFor("the reload", () -> texts(toReceive).contains("暂无待收货订单"));
    }
}
