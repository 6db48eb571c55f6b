/*
 * One courier company, known only by its name, offered for a return shipment.
 */
package com.mivovio.mivovio.net.model2;

public class AfterSalesExpressCompanyModel {
    private String name;

    public String getName() {
        return name;
    }
}
