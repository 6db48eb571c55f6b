/*
 * The answer to applyAfterSales in ApiClient, holding only an id.
 */
package com.mivovio.mivovio.net.model2;

public class ApplyAfterSalesModel {
    private String id;

    public String getId() {
        return id;
    }
}
