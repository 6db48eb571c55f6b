package com.mivovio.server;

/**
 * The shop part of the backend.
 */
final class ShopActions {

    private ShopActions() {
    }

    static void register(StubServer server) {
    }
}
