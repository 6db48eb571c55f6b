/*
 * Searches a view tree depth-first for a shown TextView with exactly the given text and returns
 * its enclosing list row.
 */
package com.mivovio.mivovio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Finds the row of a list by a text it shows, as a user picks a row to tap. */
public final class Rows {

    private Rows() {
    }

    /** The list row (a RecyclerView's child) under root that shows the text; null when none does. */
    public static View row(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            View row = root;
            // Climbs until the parent is a RecyclerView. A match that is in no list yields null
            // here, and the search goes on among later siblings.
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (root instanceof ViewGroup) {
            // The first match in child order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = row(((ViewGroup) root).getChildAt(i), text);
                if (row != null) return row;
            }
        }
        return null;
    }
}
