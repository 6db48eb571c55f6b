/*
 * Covers the fashion tab: the follow page with and without follows, the talents' page and who may
 * post. Rows are reduced to author uids and sorted before comparing, so the tests do not depend on
 * the order in which the server answers. Each test opens main at tab index 1 through
 * MainTabTestCase and finds the shown page fragment there.
 */
package com.mivovio.mivovio.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.fashion.FashionerPostActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The fashion tab: followed authors' circles or recommended authors, the talents' circles, posting. */
public class FashionTabTest extends MainTabTestCase {

    /**
     * Rows of item type 816 carry a recommended bean and are labelled "recommended <uid>"; every
     * other row is read as a followed circle through its follow bean. This keeps recommendations
     * and followed circles from being confused in one list.
     */
    private static List<String> followed(List<?> items) {
        List<String> uids = new ArrayList<>();
        for (Object item : items) {
            MultiFollowData row = (MultiFollowData) item;
            uids.add(row.getItemType() == 816 ? "recommended " + row.getRecommendedBean().getUid()
                    : row.getFollowBean().getUid());
        }
        return uids;
    }

    @Test
    public void followPageShowsTheFollowedAuthorsCircles() {
        signIn("1");
        openTab(1);
        FashionerFollowFragment follow = shown(FashionerFollowFragment.class);

        // User 1 follows talent 2 (circles 1 and 2) and designer 4 (circle 4).
        assertEquals(Arrays.asList("2", "2", "4"), sorted(followed(items(follow, R.id.recycler_view))));
        assertEquals(View.GONE, follow.getView().findViewById(R.id.hint_no_star_view).getVisibility());
    }

    /**
     * Sorts a copy so the list passed in, which may be the adapter's own data, keeps its order; a
     * null comparator sorts strings in natural order.
     */
    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        copy.sort(null);
        return copy;
    }

    @Test
    public void withNoFollowsThePageRecommendsAuthors() {
        // No one is signed in, so there are no follows and the page falls back to recommended
        // authors with the no-star hint visible.
        openTab(1);
        FashionerFollowFragment follow = shown(FashionerFollowFragment.class);

        List<String> rows = followed(items(follow, R.id.recycler_view));
        assertEquals(Arrays.asList("recommended 2", "recommended 3", "recommended 4", "recommended 5"), sorted(rows));
        assertEquals(View.VISIBLE, follow.getView().findViewById(R.id.hint_no_star_view).getVisibility());
    }

    @Test
    public void talentsPageShowsTheTalentsCircles() {
        openTab(1);
        TabLayout pages = shown(FashionFragment.class).getView().findViewById(R.id.tab_layout);
        // The fashion fragment has its own TabLayout; selecting its second tab and idling lets the
        // talents page resume, so shown can find it.
        pages.getTabAt(1).select();
        idle();
        FashionListFragment talents = shown(FashionListFragment.class);

        List<?> items = items(talents, R.id.recycler_view);
        List<String> authors = new ArrayList<>();
        for (Object item : items) authors.add(((MultiFashionItem) item).t.getUid());
        assertEquals(Arrays.asList("2", "2", "3", "3"), sorted(authors));
        RecyclerView list = talents.getView().findViewById(R.id.recycler_view);
        // Comparing the first laid-out row's name with item 0's nickname checks the bound views as
        // well as the adapter data.
        TextView firstName = list.getChildAt(0).findViewById(R.id.name_text_view);
        assertEquals(((MultiFashionItem) items.get(0)).t.getNickname(), firstName.getText().toString());
    }

    @Test
    public void onlyTalentsAndDesignersMayPost() {
        openTab(1);
        View post = main.findViewById(R.id.add_circle_fab);
        // Each check reads getNextStartedActivity, which also consumes the intent, so every
        // assertion sees only what the latest click started.
        click(post);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn("1");
        click(post);
        // User 1 is signed in but not a talent, so the tap gives a toast and starts nothing; user
        // 2 may post and reaches FashionerPostActivity.
        assertEquals("申请成为达人后才能发布圈子", latestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        signIn("2");
        click(post);
        assertEquals(FashionerPostActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
