/*
 * Immutable pair of a prepare id string and an int pay result, exposed as public final fields.
 */
package com.mivovio.mivovio.wrapper;

public final class PayPrepareResult {
    public final String prepareId;
    public final int payResult;

    public PayPrepareResult(String prepareId, int payResult) {
        this.prepareId = prepareId;
        this.payResult = payResult;
    }
}
