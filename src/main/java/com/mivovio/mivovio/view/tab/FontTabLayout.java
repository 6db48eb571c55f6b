/*
 * Bolds the label of whichever tab becomes selected and returns the label of the tab being left to
 * normal weight. It does this through one selection listener, registered in the three-argument
 * constructor that the other two constructors delegate to. Both typefaces are built once per
 * instance and reused on every tab switch.
 */
package com.mivovio.mivovio.view.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public class FontTabLayout extends TabLayout {

    private final Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    private final Typeface regularTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

    public FontTabLayout(Context context) {
        this(context, null);
    }

    public FontTabLayout(Context context, AttributeSet attrs) {
        // Uses the tabStyle theme attribute as the default style, so a tab layout inflated from
        // XML picks up the theme's tab styling.
        this(context, attrs, com.mivovio.mivovio.R.attr.tabStyle);
    }

    public FontTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        OnTabSelectedListener onTabSelectedListener = new OnTabSelectedListener() {
            // Reselecting the tab that is already selected leaves its typeface as it is.
            @Override
            public void onTabReselected(Tab tab) {

            }

            @Override
            public void onTabSelected(Tab tab) {
                applyTabTypeface(tab, true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                applyTabTypeface(tab, false);
            }
        };

        this.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Precondition: the tab view's child at index 1 must be a TextView, or the cast throws
     * ClassCastException; a missing child gives null and the setTypeface call throws.
     */
    private void applyTabTypeface(Tab tab, boolean isSelected) {
        // The tab's text view is the second child of its view
        TextView tabText = (TextView) tab.view.getChildAt(1);
        if (isSelected) {
            tabText.setTypeface(boldTypeface);
        } else {
            tabText.setTypeface(regularTypeface);
        }
    }

}
