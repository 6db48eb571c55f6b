package com.mivovio.mivovio.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.adapter.recycler.ShoppingCartAdapter;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShoppingCartActivityTest extends AppTestCase {

    private ShoppingCartActivity openCart() {
        signIn("1");
        ShoppingCartActivity activity = launch(ShoppingCartActivity.class, ShoppingCartActivity.newIntent(app));
        waitFor("the cart", () -> texts(activity).contains("手工牛皮乐福鞋"));
        return activity;
    }

    private static ShoppingCartAdapter adapter(ShoppingCartActivity activity) {
        return (ShoppingCartAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void listsGoodsByBrandAndSettlesTheSelectedOnes() {
        ShoppingCartActivity activity = openCart();
        // Three designers' goods to be had; the sold-out and off-sale rows are left to the hint.
        List<String> headers = new ArrayList<>();
        for (ShoppingGoods row : adapter(activity).getData()) {
            if (row.isHeader) headers.add(row.header);
        }
        assertEquals(Arrays.asList("北屿 BEIYU", "墨白 MOBAI", "简素 JIANSU"), headers);
        assertTrue(activity.findViewById(R.id.hint_container).isShown());

        activity.allCheck.performClick();
        // 459 + 2 x 699 + 980
        assertEquals("合计：¥2,837.00", activity.priceTextView.getText().toString());
        activity.settlementButton.performClick();
        waitFor("the order confirm", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        GeneratedOrderModel order = next.getParcelableExtra("generated_order.extra");
        assertEquals(3, order.getGoods().size());
        assertEquals("4", order.getAll().getAll_total_num());
    }
}
