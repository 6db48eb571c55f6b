/*
 * Drives the designer info screen against the test server's store. One test signs in as user 1,
 * waits for another designer's brand and goods to render, and checks that tapping the star writes
 * a follow row and selects the star. The other opens the signed-in user's own page, collapses and
 * expands the header to check the status bar icons, then feeds back a successful edit to check the
 * reload. Each test signs in before launching, since the follow row is keyed by the signed-in uid.
 */
package com.mivovio.mivovio.activity.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowInsetsController;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.server.Store;

import org.junit.Test;

public class DesignerInfoActivityTest extends ShopTestCase {

    @Test
    public void showsTheDesignerAndTheirGoodsAndFollows() {
        signIn("1");
        DesignerInfoActivity activity = launch(DesignerInfoActivity.class, DesignerInfoActivity.getStartIntent(app, "104"));
        waitFor("the designer", () -> texts(activity).contains("品牌：森野 SENYE"));
        waitFor("the goods", () -> texts(activity).contains("三合一机能冲锋衣"));
        // The style line is matched with its trailing spaces, so the exact string the screen
        // builds, padding included, must be among the texts.
        assertTrue(texts(activity).toString(), texts(activity).contains("风格：#街头    "));

        activity.starView.performClick();
        // The follow is confirmed in the server's store rather than on screen: a follows row must
        // exist whose uid is the signed-in user 1 and whose v_uid is the designer 104.
        waitFor("the follow", () -> !server.store().where("follows",
                f -> "1".equals(Store.text(f, "uid")) && "104".equals(Store.text(f, "v_uid"))).isEmpty());
        assertTrue(activity.starView.isSelected());
    }

    /**
     * The own page: collapsing the header gives a black bar with light icons, expanding it a white
     * bar with dark icons; a successful edit reloads the page without doubling its gallery.
     */
    @Test
    public void ownPageSwapsStatusIconsAndReloadsAfterAnEdit() {
        signIn("4");
        DesignerInfoActivity activity = launch(DesignerInfoActivity.class, DesignerInfoActivity.getStartIntent(app, "4"));
        // The load counts as done once infoDisposable is no longer awaited, and the gallery's
        // single item is the baseline for the reload check below.
        waitFor("the designer", () -> !awaiting(activity, "infoDisposable"));
        assertEquals(1, activity.backgroundRecyclerView.getAdapter().getItemCount());

        // Collapsing without animation and then idling lets the offset change run before the
        // appearance is read; 0 means the light-status-bar bit is cleared.
        activity.appBarLayout.setExpanded(false, false);
        idle();
        assertEquals(0, lightStatusIcons(activity));
        activity.appBarLayout.setExpanded(true, false);
        idle();
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, lightStatusIcons(activity));

        // The overflow menu's edit item starts an activity for a result, and handing RESULT_OK
        // back stands for a successful edit, which starts the reload awaited next.
        activity.overflowView.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.edit_view).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor("the reload", () -> !awaiting(activity, "infoDisposable"));
        // Still one item after the reload, so the reload replaces the gallery's items rather than
        // appending to them.
        assertEquals(1, activity.backgroundRecyclerView.getAdapter().getItemCount());
    }

    /**
     * Masks the window's system bar appearance down to the light-status-bars bit, so the result is
     * either 0 or APPEARANCE_LIGHT_STATUS_BARS.
     */
    private static int lightStatusIcons(Activity activity) {
        return activity.getWindow().getInsetsController().getSystemBarsAppearance()
                & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
    }
}
