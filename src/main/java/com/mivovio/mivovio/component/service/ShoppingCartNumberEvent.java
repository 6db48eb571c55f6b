/*
 * Immutable event that carries the cart count as a string: either the server's data or "0" when
 * logged out.
 */
package com.mivovio.mivovio.component.service;

public final class ShoppingCartNumberEvent {
    private final String shoppingCartNumber;

    public ShoppingCartNumberEvent(String shoppingCartNumber) {
        this.shoppingCartNumber = shoppingCartNumber;
    }

    public String getShoppingCartNumber() {
        return shoppingCartNumber;
    }
}
