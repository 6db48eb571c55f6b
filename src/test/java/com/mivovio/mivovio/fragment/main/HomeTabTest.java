/*
 * Covers the home tab: the newest cards with their ad row, a category page, the video page and the
 * invitation code card. The tests reduce adapter rows to card ids or item types and compare them
 * with the server's store. They open main at index 0, then switch pages through the home
 * fragment's own tab bar.
 */
package com.mivovio.mivovio.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.adapter.recycler.CardMultiItem;
import com.mivovio.mivovio.net.model.CardItem;
import com.mivovio.mivovio.net.model.VideoItem;
import com.mivovio.server.Store;
import com.tuo.customview.VerificationCodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab: newest cards with ads, the category pages, the videos, the invitation code card. */
public class HomeTabTest extends MainTabTestCase {

    /**
     * Flattens rows into card ids: a type 2 row holds several recommend items, a type 3 row holds
     * ad goods and no card, and any other row holds one card. With types [0, 3, 1, 1, 1, 2], this
     * gives 101, then 102 to 104, then 105 to 108 from the recommend row, eight ids in all.
     */
    private static List<String> cardIds(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            CardMultiItem row = (CardMultiItem) item;
            if (row.getItemType() == 2) {
                for (CardItem card : row.getRecommendItems()) ids.add(card.getId());
            } else if (row.getItemType() != 3) {
                ids.add(row.getCardItem().getId());
            }
        }
        return ids;
    }

    /**
     * Goes through the home fragment's tab layout, not the main tab bar, to pick a page within the
     * home tab.
     */
    private void selectHomePage(int page) {
        TabLayout pages = shown(HomeFragment.class).getView().findViewById(R.id.tab_layout);
        pages.getTabAt(page).select();
        idle();
    }

    @Test
    public void newestCardsGroupWithTheAdsSecond() {
        openTab(0);
        NewestCardFragment newest = shown(NewestCardFragment.class);
        List<?> items = items(newest, R.id.recycler_view);
        // The ads arrive after the cards, so the layout check waits until position 1 has become
        // the type 3 row.
        waitFor("the ads", () -> ((CardMultiItem) items.get(1)).getItemType() == 3);

        // A big card, the ads, three cards, then the rest together in one recommend row.
        int[] types = new int[items.size()];
        for (int i = 0; i < types.length; i++) types[i] = ((CardMultiItem) items.get(i)).getItemType();
        assertEquals("[0, 3, 1, 1, 1, 2]", Arrays.toString(types));
        assertEquals(Arrays.asList("101", "102", "103", "104", "105", "106", "107", "108"), cardIds(items));
        assertEquals(3, ((CardMultiItem) items.get(1)).getAdGoods().size());
        assertTrue(texts(main).contains("春日通勤：一件风衣的五种穿法"));

        // An ad opens its goods.
        RecyclerView cards = newest.getView().findViewById(R.id.recycler_view);
        // Scrolling and letting 100 ms pass binds and lays out position 1; without that,
        // findViewHolderForAdapterPosition can return null.
        cards.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView ads = cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_view);
        String title = ((CardMultiItem) items.get(1)).getAdGoods().get(0).getTitle();
        // The ad list is nested inside the row, so clickRow runs on it directly, and the returned
        // intent launches GoodsActivity; the wait succeeds once the first ad's title shows.
        GoodsActivity goods = launch(GoodsActivity.class, clickRow(ads, 0));
        waitFor("the ad's goods", () -> texts(goods).contains(title));
    }

    @Test
    public void categoryPageShowsItsTypeOnly() {
        openTab(0);
        // Page index 2 is the category whose cards in the store are 102, 105 and 108.
        selectHomePage(2);
        CategoryCardFragment beauty = shown(CategoryCardFragment.class);

        assertEquals(Arrays.asList("102", "105", "108"), cardIds(items(beauty, R.id.recycler_view)));
        assertTrue(texts(main).contains("美容·健康"));
    }

    @Test
    public void lastPageShowsTheVideos() {
        openTab(0);
        selectHomePage(4);
        List<?> videos = items(shown(VideoFragment.class), R.id.recycler_view);

        // Every video in the store is listed, with the first one's title on the first row.
        assertEquals(server.store().list("videos").size(), videos.size());
        assertEquals("秋冬大衣的三种叠穿方法", ((VideoItem) videos.get(0)).getTitle());
    }

    @Test
    public void invitationCodeCardBindsOnlyAStoreCode() {
        signIn("1");
        openTab(0);
        NewestCardFragment newest = shown(NewestCardFragment.class);
        View card = newest.getView().findViewById(R.id.code_view);
        VerificationCodeView code = card.findViewById(R.id.code_input_view);
        // The card shows for user 1, who has no code bound yet.
        assertEquals(View.VISIBLE, card.getVisibility());

        code.getEditText().setText("ZZ0000");
        click(card.findViewById(R.id.submit_button));
        // Waiting for the first toast only, since the wrong code answers with a toast and leaves
        // the card attached.
        waitFor("the wrong code's answer", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("邀请码不存在", latestToast());
        assertTrue(card.isAttachedToWindow());
        assertNull(Store.text(server.store().find("users", "uid", "1"), "youbian_code"));

        code.getEditText().setText("MV8801");
        click(card.findViewById(R.id.submit_button));
        // A good code removes the card from the window, and both the store row and the current
        // user then hold the code.
        waitFor("the card to go", () -> !card.isAttachedToWindow());
        assertEquals("MV8801", Store.text(server.store().find("users", "uid", "1"), "youbian_code"));
        assertEquals("MV8801", UserManager.getInstance().getCurrentUser().getYoubian_code());
        assertFalse(texts(main).contains("输入邀请码"));
    }
}
