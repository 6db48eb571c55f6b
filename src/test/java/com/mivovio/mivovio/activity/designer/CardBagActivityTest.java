/*
 * Tests the coupon wallet against the test server. One test picks a coupon against an order
 * amount, where coupons above the amount cannot be picked. The other opens the used and expired
 * coupons and clears them. The coupons helper reads a coupon list's adapter data, and tap scrolls
 * to a position and clicks that row, idling around both steps so the views exist and the clicks
 * take effect.
 */
package com.mivovio.mivovio.activity.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.mivovio.adapter.recycler.DiscountCoupon1Adapter;
import com.mivovio.mivovio.net.model2.CouponsModel;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CardBagActivityTest extends ShopTestCase {

    /**
     * The cast holds only while the list installs a DiscountCoupon1Adapter.
     */
    private static List<CouponsModel> coupons(Activity activity, int list) {
        return ((DiscountCoupon1Adapter) ((RecyclerView) activity.findViewById(list)).getAdapter()).getData();
    }

    /**
     * Scrolling first makes the view holder exist, since findViewHolderForAdapterPosition returns
     * null for rows not laid out.
     */
    private static void tap(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        recyclerView.scrollToPosition(position);
        idle();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void choosesACouponWithinTheOrdersThreshold() {
        signIn("1");
        // The order amount "600.00" sets which coupons can be picked.
        CardBagActivity activity = launch(CardBagActivity.class, CardBagActivity.Companion.newIntentWithMoney(app, "600.00"));
        waitFor("the coupons", () -> coupons(activity, R.id.acb_rv).size() == 3);
        // end_time is in seconds: 店铺通用券 ends on the first day of 2029
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(1861920000000L));
        assertTrue(texts(activity).contains("有效期至" + end));
        // Soonest to expire first: 店铺通用券 (199), 设计师节专享券 (1000, above the order), 新人专享券 (500)
        tap(activity, R.id.acb_rv, 1);
        // The coupon at position 1 needs 1000, which is above 600, so tapping it leaves it
        // unselected.
        assertFalse(coupons(activity, R.id.acb_rv).get(1).getSelect());
        tap(activity, R.id.acb_rv, 2);
        activity.findViewById(R.id.submit_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The chosen coupon comes back as a Serializable extra under the key from the companion.
        CouponsModel chosen = (CouponsModel) result.getSerializableExtra(CardBagActivity.Companion.getResultKey());
        assertEquals("新人专享券", chosen.getTitle());
    }

    @Test
    public void showsAndClearsTheInvalidCoupons() {
        signIn("1");
        CardBagActivity activity = launch(CardBagActivity.class, CardBagActivity.Companion.newIntent(app));
        waitFor("the expired coupons' tip", () -> activity.findViewById(R.id.acb_lose_efficacy_tips).isShown());
        // Opened without an amount, the screen hides its bottom layout.
        assertFalse(activity.findViewById(R.id.acb_bottom_layout).isShown());
        activity.findViewById(R.id.acb_wuxiao).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        WuxiaoCardBagActivity invalid = launch(WuxiaoCardBagActivity.class, next);
        waitFor("the used and expired coupons", () -> coupons(invalid, R.id.acbw_rv).size() == 2);
        assertTrue(texts(invalid).containsAll(java.util.Arrays.asList("春季上新券", "会员日券")));

        invalid.findViewById(R.id.title_bar_action).performClick();
        // Clearing removes the used and expired coupons from the store, leaving 3, and then
        // empties the list.
        waitFor("the clear", () -> server.store().list("coupons").size() == 3);
        waitFor("the list emptied", () -> coupons(invalid, R.id.acbw_rv).isEmpty());
    }
}
