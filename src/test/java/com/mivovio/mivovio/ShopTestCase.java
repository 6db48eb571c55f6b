/*
 * Adds shop helpers to AppTestCase. tapLabel finds a filter group by its title and taps one label
 * in it, and signInWithStore edits the server's user row before logging in.
 */
package com.mivovio.mivovio;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;

/** The shop part's tests: the app as AppTestCase gives it, and what the shop screens show. */
public abstract class ShopTestCase extends AppTestCase {

    /** Taps a label of the goods filter's group with the given title. */
    protected static void tapLabel(View filter, String group, String label) {
        RecyclerView groups = filter.findViewById(R.id.recycler_view);
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            // Each group is scrolled to and the looper idled so that its holder is bound, because
            // findViewHolderForAdapterPosition gives null for an unbound position.
            groups.scrollToPosition(i);
            idle();
            View row = groups.findViewHolderForAdapterPosition(i).itemView;
            if (!group.equals(((TextView) row.findViewById(R.id.label_title_text)).getText().toString())) continue;
            LabelsView labels = row.findViewById(R.id.labels_view);
            for (int j = 0; j < labels.getChildCount(); j++) {
                if (label.equals(((TextView) labels.getChildAt(j)).getText().toString())) {
                    labels.getChildAt(j).performClick();
                    return;
                }
            }
        }
        // Reached when no group has that title or the group has no such label.
        throw new AssertionError(group + " " + label + " not shown");
    }

    /** Logs in the plain user (uid 1) with a store's invitation code bound, as ordering wants. */
    protected void signInWithStore() {
        // The row is changed in the server's store before signIn reads it, so the User the app
        // keeps carries the code.
        server.store().find("users", "uid", "1").addProperty("youbian_code", "MV8801");
        signIn("1");
    }
}
