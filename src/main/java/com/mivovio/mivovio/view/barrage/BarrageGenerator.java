/*
 * Callback pair that builds a view for each item type and then fills it with one item.
 */
package com.mivovio.mivovio.view.barrage;

import android.view.View;
import android.view.ViewGroup;

public interface BarrageGenerator {

    View createView(ViewGroup parent, int type);

    void bindView(View view, BarrageItem item);
}
