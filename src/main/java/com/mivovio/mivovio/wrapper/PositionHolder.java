/*
 * Immutable wrapper holding one int position, set at construction.
 */
package com.mivovio.mivovio.wrapper;

public final class PositionHolder {
    private final int position;

    public PositionHolder(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
