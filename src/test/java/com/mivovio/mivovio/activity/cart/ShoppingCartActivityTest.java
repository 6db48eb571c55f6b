/*
 * Tests the shopping cart screen for user "1" against the test server. Each test opens the cart
 * through openCart and then drives the select-all box, the row check boxes, the settlement button
 * and the title bar action. It checks both the screen (headers, totals, button texts) and the rows
 * in the server's store. The adapter mixes header rows and goods rows, so the check helper scrolls
 * to an adapter position and returns whichever check box that row's layout holds. Every flow that
 * calls the server ends by waiting on the store or on the reloaded list, because the answers
 * arrive later.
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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.adapter.recycler.ShoppingCartAdapter;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;
import com.mivovio.server.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShoppingCartActivityTest extends ShopTestCase {

    /**
     * Returns only once a known goods name is among the screen's texts, so callers always get a
     * filled adapter. The position arithmetic in the tests below depends on user "1"'s cart.
     */
    private ShoppingCartActivity openCart() {
        signIn("1");
        ShoppingCartActivity activity = launch(ShoppingCartActivity.class, ShoppingCartActivity.newIntent(app));
        waitFor("the cart", () -> texts(activity).contains("手工牛皮乐福鞋"));
        return activity;
    }

    /**
     * The cast holds only while the screen installs a ShoppingCartAdapter on its recycler_view.
     */
    private static ShoppingCartAdapter adapter(ShoppingCartActivity activity) {
        return (ShoppingCartAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void listsGoodsByBrandAndSettlesTheSelectedOnes() {
        ShoppingCartActivity activity = openCart();
        // Three designers' goods to be had; the sold-out and off-sale rows are left to the hint.
        List<String> headers = new ArrayList<>();
        // Goods rows are skipped, so headers keeps the adapter's order of designer names, which is
        // the order the assertion expects.
        for (ShoppingGoods row : adapter(activity).getData()) {
            if (row.isHeader) headers.add(row.header);
        }
        assertEquals(Arrays.asList("北屿 BEIYU", "墨白 MOBAI", "简素 JIANSU"), headers);
        // The hint is visible because user "1" also has sold-out and off-sale rows, which stay out
        // of the adapter.
        assertTrue(activity.findViewById(R.id.hint_container).isShown());

        activity.allCheck.performClick();
        // 459 + 2 x 699 + 980
        assertEquals("合计：¥2,837.00", activity.priceTextView.getText().toString());
        // Settling answers only after a request. The wait uses peekNextStartedActivity, which
        // leaves the intent in place for getNextStartedActivity to take.
        activity.settlementButton.performClick();
        waitFor("the order confirm", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        // There are three goods lines but four units in all, because one line holds a quantity of
        // 2.
        GeneratedOrderModel order = next.getParcelableExtra("generated_order.extra");
        assertEquals(3, order.getGoods().size());
        assertEquals("4", order.getAll().getAll_total_num());
    }

    /** The check box of a row (header or goods) at an adapter position. */
    private static CheckBox check(ShoppingCartActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // is scrolled to first and idle lets layout run.
        activity.recyclerView.scrollToPosition(position);
        idle();
        android.view.View row = activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        CheckBox box = row.findViewById(R.id.choose_check_view);
        // Goods rows hold choose_check_view and header rows hold choose_all_check_view, so the
        // fallback covers both kinds of position.
        return box != null ? box : row.findViewById(R.id.choose_all_check_view);
    }

    @Test
    public void selectAllFollowsTheRowsAndSettlingNothingAsksNothing() {
        ShoppingCartActivity activity = openCart();
        // Rows: 北屿 [乐福鞋], 墨白 [半身裙 x2], 简素 [短袖衬衫]
        activity.settlementButton.performClick();
        idle();
        // With nothing selected, settling starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        check(activity, 1).performClick(); // a designer's only goods selects its header too
        assertTrue(adapter(activity).getData().get(0).isSelected());
        check(activity, 2).performClick(); // a header selects its goods
        check(activity, 5).performClick();
        assertTrue(activity.allCheck.isChecked());
        assertEquals("合计：¥2,837.00", activity.priceTextView.getText().toString());

        // Positions alternate header and goods (0 h, 1 g, 2 h, 3 g, 4 h, 5 g), so 3 is the skirt
        // line of quantity 2. The total drops by 2 x 699: 2837 - 1398 = 1439.
        check(activity, 3).performClick(); // one goods off: select-all off, the others stay
        assertFalse(activity.allCheck.isChecked());
        // The header at 2 loses its tick because its only goods is now off.
        assertFalse(adapter(activity).getData().get(2).isSelected());
        assertTrue(adapter(activity).getData().get(5).isSelected());
        assertEquals("合计：¥1,439.00", activity.priceTextView.getText().toString());
    }

    @Test
    public void deletesTheSelectedGoodsInEditMode() {
        ShoppingCartActivity activity = openCart();
        // The title bar action switches to edit mode, where the settlement button deletes instead
        // of settling.
        activity.titleBar.findViewById(R.id.title_bar_action).performClick();
        assertEquals(app.getString(R.string.delete), activity.settlementButton.getText().toString());
        activity.settlementButton.performClick();
        idle();
        // Deleting with nothing selected only shows a toast.
        assertEquals(app.getString(R.string.empty_remove_shopping_cart), latestToast());

        check(activity, 2).performClick(); // 墨白's goods
        activity.settlementButton.performClick();
        // Ticking the header at 2 selected its single goods, cart row "2", which is the row
        // deleted on the server.
        waitFor("the delete", () -> server.store().find("cart", "car_id", "2") == null);
        // Six rows lose one header and its goods, which leaves 4.
        waitFor("the cart again", () -> adapter(activity).getData().size() == 4);
        assertNotNull(server.store().find("cart", "car_id", "1"));
        // The reloaded cart is still in edit mode, and its button still deletes.
        assertEquals(app.getString(R.string.delete), activity.settlementButton.getText().toString());
        assertEquals(app.getString(R.string.finish), ((TextView) activity.titleBar.findViewById(R.id.title_bar_action)).getText().toString());
    }

    @Test
    public void changesARowsFeatureAndKeepsItsCount() {
        ShoppingCartActivity activity = openCart();
        // Everything is ticked first so the test can show that the reload after the change clears
        // the selection.
        activity.allCheck.performClick();
        idle();
        // Position 3 is the goods line of cart row "2", and its feature text opens the
        // choose-feature dialog.
        activity.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.feature_text_view).performClick();
        // The dialog is added by tag after a request, so the test waits for it before idling its
        // layout.
        waitFor("the feature dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("choose_feature.tag") != null);
        idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("choose_feature.tag");
        android.view.ViewGroup features = dialog.getView().findViewById(R.id.feature_container);
        ((android.view.ViewGroup) features.getChildAt(1).findViewById(R.id.labels_view)).getChildAt(2).performClick(); // L
        dialog.getView().findViewById(R.id.submit_button).performClick();
        // 黑白 L is SKU 403; the row keeps its 2
        waitFor("the row changed", () -> "403".equals(Store.text(server.store().find("cart", "car_id", "2"), "guige_id")));
        assertEquals("2", Store.text(server.store().find("cart", "car_id", "2"), "total_num"));
        waitFor("the cart again", () -> texts(activity).contains("颜色：黑白 尺码：L "));
        // The reloaded rows are unselected, and so are select-all and the total.
        assertFalse(activity.allCheck.isChecked());
        assertEquals("合计：¥0.00", activity.priceTextView.getText().toString());
    }

    @Test
    public void showsAndClearsTheInvalidGoods() {
        ShoppingCartActivity activity = openCart();
        activity.findViewById(R.id.invalid_goods_view).performClick();
        // Robolectric records the for-result intent but does not start the screen, so the test
        // launches InvalidGoodsActivity itself with that intent.
        Intent invalid = shadowOf(activity).getNextStartedActivityForResult().intent;
        InvalidGoodsActivity screen = launch(InvalidGoodsActivity.class, invalid);
        waitFor("the invalid goods", () -> texts(screen).contains("棉麻立领衬衫"));
        assertTrue(texts(screen).contains("原创印花圆领卫衣"));
        screen.findViewById(R.id.title_bar_action).performClick();
        // Clearing ends with RESULT_OK, which is set only after the server's answer, so the store
        // is already cleared when the next lines read it.
        waitFor("the clear", () -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        assertNull(server.store().find("cart", "car_id", "3"));
        assertNull(server.store().find("cart", "car_id", "4"));
        // Only the three valid cart rows of user "1" remain.
        assertEquals(3, server.store().where("cart", "uid", "1").size());

        // Passing the cleared result back to the cart hides its invalid-goods hint.
        shadowOf(activity).receiveResult(invalid, shadowOf(screen).getResultCode(), null);
        assertFalse(activity.hintContainer.isShown());
    }
}
