/*
 * Reports a drag from one adapter position to another and returns whether it was applied.
 */
package com.mivovio.mivovio.activity.fashion;

public interface OnItemMoveListener {
    boolean onItemMove(int from, int to);
}
