/*
 * Drives the main screen under Robolectric in two tests. One reads the titles of the five custom
 * tab views and selects each tab to check its fragment. The other signs user 1 in and lets the
 * main looper run three seconds so the screen starts its cart query. It then runs that query
 * service by hand through cartCount, which reads the sticky event the service posts. A query must
 * have been started before each cartCount call, because Robolectric only records started services
 * and cartCount takes one recorded intent.
 */
package com.mivovio.mivovio.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.component.service.BackgroundService;
import com.mivovio.mivovio.component.service.ShoppingCartNumberEvent;
import com.mivovio.mivovio.fragment.main.FashionFragment;
import com.mivovio.mivovio.fragment.main.HomeFragment;
import com.mivovio.mivovio.fragment.main.LiveFragment;
import com.mivovio.mivovio.fragment.main.MainTabTestCase;
import com.mivovio.mivovio.fragment.main.MineFragment;
import com.mivovio.mivovio.fragment.main.ShopFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/** Main: its five tabs, and the cart count that it asks for after start. */
public class MainActivityTest extends MainTabTestCase {

    @Test
    public void fiveTabsShowTheirScreens() {
        openTab(0);
        TabLayout tabs = mainTabs();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab carries a custom view, and its title is the text of the R.id.text_view
            // inside it, so a tab without a custom view would throw here.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.text_view)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "时尚", "直播", "商城", "我的"), titles);

        Class<?>[] screens = {HomeFragment.class, FashionFragment.class, LiveFragment.class,
                ShopFragment.class, MineFragment.class};
        // Tabs are selected from last to first, so every selection is a real change, including the
        // final return to tab 0. idle() lets the fragment transaction run before shown() checks
        // the fragment.
        for (int i = screens.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            idle();
            shown(screens[i].asSubclass(Fragment.class));
        }
    }

    /** Runs the count query that was asked for, as Android runs the service. */
    private String cartCount() {
        // getNextStartedService takes the oldest recorded service intent and removes it, so each
        // call uses up exactly one query.
        Intent query = shadowOf(app).getNextStartedService();
        Robolectric.buildService(BackgroundService.class, query).create().startCommand(0, 1);
        // The service answers with a sticky EventBus event, possibly after background work, so
        // this polls until one exists. Any sticky event left from earlier would end the wait at
        // once.
        waitFor("the count", () -> EventBus.getDefault().getStickyEvent(ShoppingCartNumberEvent.class) != null);
        return EventBus.getDefault().getStickyEvent(ShoppingCartNumberEvent.class).getShoppingCartNumber();
    }

    @Test
    public void cartCountReachesTheBadgesOfTabsOpenedLater() {
        signIn("1");
        openTab(0);

        // Main asks three seconds in: the pieces in user 1's cart that are still on sale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("4", cartCount());
        mainTabs().getTabAt(3).select();
        idle();
        // The badge sits beside the cart view as the second child of the cart view's parent.
        // Checking it on a tab opened after the count arrived shows the count reaches views
        // created later.
        View cart = shown(ShopFragment.class).getView().findViewById(R.id.shopping_cart_view);
        ViewGroup frame = (ViewGroup) cart.getParent();
        assertTrue(frame.getChildAt(1) instanceof QBadgeView);
        assertEquals(View.VISIBLE, frame.getChildAt(1).getVisibility());

        // Signed out, the count is 0 with no request.
        EventBus.getDefault().removeAllStickyEvents();
        // The sticky events were cleared just before, so cartCount must wait for a fresh event and
        // cannot return the "4" already posted.
        UserManager.getInstance().updateUser(null);
        // This records a new service intent for cartCount to take, because main's timed query was
        // already used up above.
        BackgroundService.startShoppingCartQuery(main);
        assertEquals("0", cartCount());
    }
}
