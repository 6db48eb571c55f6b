/*
 * Tests the my-collections screen for user "1": goods and news rows, opening them, uncollecting
 * and recollecting from the list, a failed uncollect, and paging. Setup collections are made
 * directly through ServerApi with a Done callback, and the test waits on its counter before
 * opening the screen. The collected helper reads the server's store to confirm each change.
 */
package com.mivovio.mivovio.activity.collect;

import static com.mivovio.mivovio.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.activity.news.NewsDetailActivity;
import com.mivovio.mivovio.activity.video.VideoDetailActivity;
import com.mivovio.mivovio.adapter.recycler.MyCollectGoodsAdapter;
import com.mivovio.mivovio.net.model.MyCollectGoodsModel;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** My collections: the collected goods and news, uncollecting from the list, and its pages. */
public class MyCollectTest extends AppTestCase {

    /** Counts finished requests. */
    private static class Done implements ResultCallback<String> {
        /**
         * Raised in onComplete, so a wait on count passes only after every request sent with this
         * callback has finished.
         */
        int count;

        @Override public void onSuccess(String data) { }
        /**
         * A failed setup request throws instead of counting.
         */
        @Override public void onError(Throwable e) { throw new AssertionError(e); }
        @Override public void onComplete() { count++; }
    }

    @Before
    public void signInPlainUser() {
        // Runs before every test, so each one acts as user "1".
        signIn("1");
    }

    private MyCollectActivity open(String shown) {
        MyCollectActivity activity = launch(MyCollectActivity.class, MyCollectActivity.newIntent(app));
        waitFor(shown, () -> texts(activity).contains(shown));
        return activity;
    }

    /**
     * True only for exactly one matching row, so a duplicate collection also counts as not
     * collected.
     */
    private boolean collected(String type, String id) {
        return server.store().where("collections", c -> "1".equals(c.get("uid").getAsString())
                && type.equals(c.get("type").getAsString()) && id.equals(c.get("coll_id").getAsString())).size() == 1;
    }

    @Test
    public void collectedGoodsShowWithBrandAndOpen() {
        MyCollectActivity activity = open("真丝长款衬衫连衣裙");
        assertTrue(texts(activity).containsAll(List.of("简素 JIANSU", "¥ 1299")));

        // A goods row opens GoodsActivity and carries the goods id, here "1", as goods_id.extra.
        row(activity.getWindow().getDecorView(), "真丝长款衬衫连衣裙").performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("goods_id.extra"));
    }

    @Test
    public void theStarUncollectsAndCollectsAgainInTheList() {
        MyCollectActivity activity = open("真丝长款衬衫连衣裙");
        View root = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The test keeps the first model, because the screen updates its collected flag in place
        // when the answer arrives.
        MyCollectGoodsModel goods = ((MyCollectGoodsAdapter) list.getAdapter()).getData().get(0);

        row(root, "真丝长款衬衫连衣裙").findViewById(R.id.star_view).performClick();
        waitFor("uncollected", () -> goods.getIs_colloection() == 0);
        assertFalse(collected("1", "1"));
        // An uncollected star is dimmed to alpha 0.4, and it returns to 1 once collected again.
        assertEquals(0.4f, row(root, "真丝长款衬衫连衣裙").findViewById(R.id.star_view).getAlpha(), 0.01f);

        row(root, "真丝长款衬衫连衣裙").findViewById(R.id.star_view).performClick();
        waitFor("collected again", () -> goods.getIs_colloection() == 1);
        assertTrue(collected("1", "1"));
        assertEquals(1f, row(root, "真丝长款衬衫连衣裙").findViewById(R.id.star_view).getAlpha(), 0.01f);
    }

    @Test
    public void aFailedUncollectLeavesTheStarLitAndSaysSo() {
        MyCollectActivity activity = open("真丝长款衬衫连衣裙");
        // Meanwhile the goods is uncollected elsewhere (its detail screen), so the list is stale.
        Done done = new Done();
        ServerApi.collectGoods(done, UserManager.getInstance().getUid(), "1", false);
        waitFor("uncollected elsewhere", () -> done.count == 1);

        View star = row(activity.getWindow().getDecorView(), "真丝长款衬衫连衣裙").findViewById(R.id.star_view);
        // The list still shows the goods as collected, so this tap asks the server to uncollect a
        // goods that is no longer collected, and the request fails.
        star.performClick();
        waitFor("the failure", () -> ShadowToast.shownToastCount() == 1);
        // utilcode's ToastUtils puts the text in the toast's own view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.toast_error_collect), toast.getText().toString());
        // On failure the star keeps full alpha.
        assertEquals(1f, star.getAlpha(), 0.01f);
    }

    @Test
    public void collectedNewsAndVideosOpenByKindAndUncollect() {
        // The user collects a video, as its detail screen does.
        Done done = new Done();
        // News 201 is a video, so it opens the video screen below.
        ServerApi.collectNews(done, UserManager.getInstance().getUid(), "201", true);
        waitFor("video collected", () -> done.count == 1);

        MyCollectActivity activity = open("真丝长款衬衫连衣裙");
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor("news", () -> texts(activity).containsAll(List.of("秋冬大衣的三种叠穿方法", "在家也能做的插花小课")));
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(activity).contains("生活·美学"));

        row(root, "秋冬大衣的三种叠穿方法").performClick();
        // A video row opens VideoDetailActivity with video_id.extra, and an article row opens
        // NewsDetailActivity with card.extra.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("201", video.getStringExtra("video_id.extra"));
        row(root, "在家也能做的插花小课").performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("103", article.getStringExtra("card.extra"));

        row(root, "在家也能做的插花小课").findViewById(R.id.star_view).performClick();
        // News collections have type "2", and this uncollect is checked in the store by that type
        // and id.
        waitFor("uncollected", () -> !collected("2", "103"));
    }

    @Test
    public void collectedGoodsLoadPageByPageUntilTheEnd() {
        // The user collects every goods on sale: 12, so page 1 holds 10 and page 2 the rest.
        Done done = new Done();
        // Ids 2 to 12 add 11 goods to the one already collected, which gives 12.
        for (int id = 2; id <= 12; id++) {
            ServerApi.collectGoods(done, UserManager.getInstance().getUid(), String.valueOf(id), true);
        }
        waitFor("goods collected", () -> done.count == 11);

        MyCollectActivity activity = launch(MyCollectActivity.class, MyCollectActivity.newIntent(app));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        MyCollectGoodsAdapter adapter = (MyCollectGoodsAdapter) list.getAdapter();
        waitFor("page 1", () -> adapter.getData().size() == 10);
        // Scrolling far past the end reaches the last row, which makes the list ask for the next
        // page.
        list.scrollBy(0, 100_000);
        waitFor("page 2", () -> adapter.getData().size() == 12);
        // Page 3 is empty: the list ends with its "no more" row.
        list.scrollBy(0, 100_000);
        waitFor("the end", () -> texts(activity).contains(app.getString(R.string.load_end)));

        // Twelve distinct coll_ids show that the two pages did not overlap or repeat rows.
        Set<String> ids = new HashSet<>();
        for (MyCollectGoodsModel goods : adapter.getData()) ids.add(goods.getColl_id());
        assertEquals(12, ids.size());
    }
}
