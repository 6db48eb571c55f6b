/*
 * Base for the main tab tests: it launches MainActivity, selects a tab and gives helpers that work
 * on whatever is shown. openTab must run first, because it sets main, which shown, clickRow and
 * the subclasses read. shown searches the fragment tree for the resumed fragment of a type. items
 * waits until a list's adapter has data. clickRow taps a data row and returns the activity it
 * started.
 */
package com.mivovio.mivovio.fragment.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.main.MainActivity;


import java.time.Duration;
import java.util.List;

/** Main as the splash starts it, one of its five tabs selected. */
public abstract class MainTabTestCase extends AppTestCase {

    /**
     * Set only by openTab; stays null until a test opens a tab.
     */
    protected MainActivity main;

    /**
     * Launches MainActivity from newIntent, selects the tab at the index and idles so that tab's
     * fragment is resumed before shown looks for it.
     */
    protected MainActivity openTab(int index) {
        main = launch(MainActivity.class, MainActivity.newIntent(app));
        mainTabs().getTabAt(index).select();
        idle();
        return main;
    }

    /** The main tab bar, beside the tabs' container (the home tab has a tab bar of its own). */
    protected TabLayout mainTabs() {
        // The main tab bar is found as the first TabLayout among the siblings of the container, so
        // the home tab's inner TabLayout is never matched; if none is found, the test fails with
        // an AssertionError.
        ViewGroup root = (ViewGroup) main.findViewById(R.id.container).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TabLayout) return (TabLayout) root.getChildAt(i);
        }
        throw new AssertionError("no main tab bar");
    }

    /** The resumed fragment of a type: a main tab, or the current page inside one. */
    protected <T extends Fragment> T shown(Class<T> type) {
        T found = find(main.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName() + " shown");
        return found;
    }

    /**
     * Searches depth first and skips fragments that are not resumed or are hidden, so tabs that
     * are not selected are ignored; a parent is checked before its children, and the first match
     * is returned.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isResumed() || fragment.isHidden()) continue;
            if (type.isInstance(fragment)) return type.cast(fragment);
            T found = find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The items of a fragment's list, once its first answer has reached the adapter. */
    protected List<?> items(Fragment fragment, int listId) {
        RecyclerView list = fragment.getView().findViewById(listId);
        // Waits until an adapter is set and its data is not empty, so a list whose answer stays
        // empty makes the wait time out.
        waitFor(fragment.getClass().getSimpleName() + "'s items", () -> list.getAdapter() != null
                && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // A frame passes, so the list lays out its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Returns the adapter's data list itself, so it reflects later changes to the adapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Taps a row of a list (its data position, below any header) and answers what it starts. */
    protected Intent clickRow(RecyclerView list, int position) {
        // Adds the adapter's header count so that position 0 is the first data row; adapters that
        // are not BaseQuickAdapter are taken as having no header.
        int row = position + (list.getAdapter() instanceof BaseQuickAdapter
                ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() : 0);
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling and 100 ms of looper time bind the row's view holder before it is looked up
        // and clicked.
        click(list.findViewHolderForAdapterPosition(row).itemView);
        // Consumes and returns the next started intent, which is null if the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Idles after the click so handlers posted to the main looper run before the caller checks the
     * result.
     */
    protected static void click(View view) {
        view.performClick();
        idle();
    }
}
