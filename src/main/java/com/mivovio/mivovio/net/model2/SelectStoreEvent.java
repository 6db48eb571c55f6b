/*
 * Wraps the picked store in an immutable event, though the store itself can still change through
 * setSelect.
 */
package com.mivovio.mivovio.net.model2;

/**
 * Posted (sticky) when a store is picked from the store list.
 */
public class SelectStoreEvent {
    private final StoreModel store;

    public SelectStoreEvent(StoreModel store) {
        this.store = store;
    }

    public StoreModel getStore() {
        return store;
    }
}
