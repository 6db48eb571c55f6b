/*
 * Opens the order list on tab 3 for two users. User 2 has no orders there and sees the tab's empty
 * text, while user 1 sees an order and no empty text.
 */
package com.mivovio.mivovio.adapter.recycler;

import static org.junit.Assert.assertFalse;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.activity.order.MyOrderActivity;

import org.junit.Test;

/** An order list shows its tab's placeholder while it has no orders, and the orders once it has. */
public class EmptyStateAdapterTest extends AppTestCase {

    @Test
    public void showsThePlaceholderOfTheTabOnlyWithoutOrders() {
        signIn("2");
        MyOrderActivity empty = launch(MyOrderActivity.class, MyOrderActivity.newIntent(app, 3));
        waitFor("the placeholder", () -> texts(empty).contains("暂无待发货订单"));

        // Signing in as another user before the second launch changes whose orders load.
        signIn("1");
        MyOrderActivity orders = launch(MyOrderActivity.class, MyOrderActivity.newIntent(app, 3));
        waitFor("the orders", () -> texts(orders).contains("泼墨百褶半身裙"));
        assertFalse(texts(orders).contains("暂无待发货订单"));
    }
}
