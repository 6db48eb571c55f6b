/*
 * Carries one store from the store list: name, address and code from the server. It also carries
 * select, which starts false and changes only through setSelect.
 */
package com.mivovio.mivovio.net.model2;

public class StoreModel {
    private String name;
    private String address;
    private String store_code;
    private boolean select;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getStore_code() {
        return store_code;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
