/*
 * Checks the follows screen for user 1. Talents appear on the first tab and designers on the
 * second, and each row opens its profile screen with an id in an extra. The star on a row
 * unfollows and then follows again. follows reads the server store directly, so each toggle is
 * checked both in the data and in the row's selected state.
 */
package com.mivovio.mivovio.activity.star;

import static com.mivovio.mivovio.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.adapter.recycler.MyStarAdapter;
import com.mivovio.mivovio.net.model.MyStarModel;

import org.junit.Before;
import org.junit.Test;

/** My follows: the followed talents and designers, and unfollowing from the list. */
public class MyStarTest extends AppTestCase {

    /**
     * Every test runs as user 1, whose follows the store holds.
     */
    @Before
    public void signInPlainUser() {
        signIn("1");
    }

    private MyStarActivity open() {
        MyStarActivity activity = launch(MyStarActivity.class, MyStarActivity.getStartIntent(app));
        waitFor("talents", () -> texts(activity).contains("林婉清"));
        return activity;
    }

    /**
     * Returns true while the store has a follows record from user 1 to vUid; an empty match means
     * no follow.
     */
    private boolean follows(String vUid) {
        return !server.store().where("follows", f -> "1".equals(f.get("uid").getAsString())
                && vUid.equals(f.get("v_uid").getAsString())).isEmpty();
    }

    @Test
    public void followedTalentsAndDesignersShowByTabAndOpen() {
        MyStarActivity activity = open();
        // The designer is absent until the second tab is chosen, which shows that the list is
        // split by tab.
        assertFalse(texts(activity).contains("陈一舟"));
        row(activity.getWindow().getDecorView(), "林婉清").performClick();
        Intent fashioner = shadowOf(activity).getNextStartedActivity();
        assertEquals(FashionerInfoActivity.class.getName(), fashioner.getComponent().getClassName());
        // A talent row passes a uid under uid.extra, while a designer row passes an id under
        // id.extra.
        assertEquals("2", fashioner.getStringExtra("uid.extra"));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor("designers", () -> texts(activity).contains("陈一舟"));
        row(activity.getWindow().getDecorView(), "陈一舟").performClick();
        Intent designer = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignerInfoActivity.class.getName(), designer.getComponent().getClassName());
        assertEquals("4", designer.getStringExtra("id.extra"));
    }

    @Test
    public void theStarUnfollowsAndFollowsAgainInTheList() {
        MyStarActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // The row's parent is the list, so its adapter gives the first model, whose is_follow flag
        // the waits poll.
        RecyclerView list = (RecyclerView) row(root, "林婉清").getParent();
        MyStarModel star = ((MyStarAdapter) list.getAdapter()).getData().get(0);
        assertTrue(row(root, "林婉清").findViewById(R.id.star_view).isSelected());

        row(root, "林婉清").findViewById(R.id.star_view).performClick();
        // The tap changes is_follow on the model itself, and the wait polls it until it reads 0;
        // idle then lets the row rebind before its star is checked.
        waitFor("unfollowed", () -> star.getIs_follow() == 0);
        idle();
        assertFalse(follows("2"));
        assertFalse(row(root, "林婉清").findViewById(R.id.star_view).isSelected());

        // Tapping again restores the follow, so the toggle works both ways on the same row and
        // model.
        row(root, "林婉清").findViewById(R.id.star_view).performClick();
        waitFor("followed again", () -> star.getIs_follow() == 1);
        idle();
        assertTrue(follows("2"));
        assertTrue(row(root, "林婉清").findViewById(R.id.star_view).isSelected());
    }
}
