/*
 * Runs GoodsActivity end to end under Robolectric and checks both the screen and the rows that its
 * requests leave in the test server's store. Each test loads one goods id and waits for the title
 * to appear. It then opens the feature dialog from a button. featureDialog looks that dialog up by
 * its fragment tag, and pick clicks one label in each category. Every test except the last signs
 * in first, because the last test needs a signed-out user.
 */
package com.mivovio.mivovio.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;
import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.cart.OrderConfirmActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;
import com.mivovio.server.Store;

import org.junit.Test;

import java.util.List;

public class GoodsActivityTest extends ShopTestCase {

    /**
     * Returns null when no fragment with that tag has been added, and wantsALogInToBuy relies on
     * that.
     */
    private DialogFragment featureDialog(GoodsActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("choose_feature.tag");
    }

    /** Picks the option at index in each feature category of the open dialog. */
    private void pick(DialogFragment dialog, int... options) {
        // The container's children are read in order as the feature categories, so options[i]
        // indexes the labels of the i-th category. Passing more options than there are categories,
        // or an index past a category's labels, gives a null child and fails.
        ViewGroup container = dialog.getView().findViewById(R.id.feature_container);
        for (int i = 0; i < options.length; i++) {
            LabelsView labels = container.getChildAt(i).findViewById(R.id.labels_view);
            labels.getChildAt(options[i]).performClick();
        }
    }

    @Test
    public void showsGoodsAndAddsTheChosenFeatureToTheCart() {
        signIn("1");
        GoodsActivity activity = launch(GoodsActivity.class, GoodsActivity.createIntent(app, "1"));
        waitFor("the goods", () -> texts(activity).contains("真丝长款衬衫连衣裙"));
        assertTrue(texts(activity).contains("简素 JIANSU"));

        activity.findViewById(R.id.add_cart_button).performClick();
        // idle runs the work the click posted, so the dialog fragment is committed and has a view
        // before it is looked up.
        idle();
        DialogFragment dialog = featureDialog(activity);
        pick(dialog, 1, 1); // 雾蓝 (3) x M (7): SKU 105
        dialog.getView().findViewById(R.id.submit_button).performClick();
        // The cart is written by an asynchronous request, so the store is polled until a row for
        // that SKU appears, and only then read.
        waitFor("the cart row", () -> !server.store().where("cart", r -> "105".equals(Store.text(r, "guige_id"))).isEmpty());
        List<JsonObject> rows = server.store().where("cart", r -> "105".equals(Store.text(r, "guige_id")));
        // The count was never changed in the dialog, so the row carries a count of 1.
        assertEquals("1", Store.text(rows.get(0), "total_num"));
        assertTrue(((TextView) activity.findViewById(R.id.feature_text_view)).getText().toString().contains("雾蓝"));

        // The user collected this goods before (seed data): the view shows it, and a tap takes it back.
        assertTrue(activity.findViewById(R.id.collect_view).isSelected());
        // The tap changes the selected state at once, before any answer, while the removal of the
        // store row is waited for separately below.
        activity.findViewById(R.id.collect_view).performClick();
        assertFalse(activity.findViewById(R.id.collect_view).isSelected());
        waitFor("the collection taken back", () -> server.store().where("collections",
                c -> "1".equals(Store.text(c, "uid")) && "1".equals(Store.text(c, "coll_id"))).isEmpty());
    }

    @Test
    public void buysNowThroughTheCartWithThisGoodsAlone() {
        signIn("1");
        GoodsActivity activity = launch(GoodsActivity.class, GoodsActivity.createIntent(app, "10"));
        waitFor("the goods", () -> texts(activity).contains("珍珠复古发夹"));
        // Buying opens the same feature dialog. The test submits it without picking anything, so
        // the goods' preselected choice must already be valid.
        activity.findViewById(R.id.buy_button).performClick();
        idle();
        featureDialog(activity).getView().findViewById(R.id.submit_button).performClick();
        // The order is generated before the next screen starts, so the test waits until
        // Robolectric records a started activity. peek leaves that intent in place for the get
        // below.
        waitFor("the order confirm", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The order arrives as a parcelable extra. A single group, a first goods with this title
        // and a total of 129.00 show that only this goods went through.
        GeneratedOrderModel order = next.getParcelableExtra("generated_order.extra");
        assertEquals(1, order.getGoods().size());
        assertEquals("珍珠复古发夹", order.getGoods().get(0).getGoods().get(0).getTitle());
        assertEquals("129.00", order.getAll().getAll_total_price());
    }

    @Test
    public void keepsTheChosenCountAndASoldOutFeatureGoesNowhere() {
        signIn("1");
        GoodsActivity activity = launch(GoodsActivity.class, GoodsActivity.createIntent(app, "6"));
        waitFor("the goods", () -> texts(activity).contains("原创印花圆领卫衣"));
        // The dialog is opened from the feature text rather than a cart button. The cart count of
        // 3 checked later shows that this first submit only records the choice.
        activity.findViewById(R.id.feature_text_view).performClick();
        idle();
        DialogFragment dialog = featureDialog(activity);
        pick(dialog, 1, 0); // 藏青 M: SKU 603
        ViewGroup stepper = dialog.getView().findViewById(R.id.count_view);
        // The stepper's third child acts as the increase control. Two taps from a count of 1 make
        // 3, which the cart row must carry later.
        stepper.getChildAt(2).performClick();
        stepper.getChildAt(2).performClick();
        dialog.getView().findViewById(R.id.submit_button).performClick();
        idle();
        activity.findViewById(R.id.add_cart_button).performClick();
        idle();
        // The reopened dialog keeps SKU 603 and the count of 3, so submitting straight away adds
        // that choice.
        featureDialog(activity).getView().findViewById(R.id.submit_button).performClick();
        waitFor("the cart row", () -> !server.store().where("cart", r -> "603".equals(Store.text(r, "guige_id"))).isEmpty());
        assertEquals("3", Store.text(server.store().where("cart", r -> "603".equals(Store.text(r, "guige_id"))).get(0), "total_num"));

        // The cart size is taken before the sold-out attempt, so the last assertion can show that
        // no row was added.
        int rows = server.store().list("cart").size();
        activity.findViewById(R.id.add_cart_button).performClick();
        idle();
        dialog = featureDialog(activity);
        pick(dialog, 1, 1); // 藏青 L: none left
        dialog.getView().findViewById(R.id.submit_button).performClick();
        idle();
        // The refusal is a toast holding the goods_no_stock string, and no cart request follows.
        assertEquals(app.getString(R.string.goods_no_stock), latestToast());
        assertEquals(rows, server.store().list("cart").size());
    }

    @Test
    public void wantsALogInToBuy() {
        // There is no signIn here, so the page loads for a signed-out user.
        GoodsActivity activity = launch(GoodsActivity.class, GoodsActivity.createIntent(app, "1"));
        waitFor("the goods", () -> texts(activity).contains("真丝长款衬衫连衣裙"));
        activity.findViewById(R.id.add_cart_button).performClick();
        // The tap goes straight to the login screen and never adds the feature dialog, so
        // featureDialog returns null.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(featureDialog(activity));
    }
}
