package com.mivovio.server;

/**
 * Registers every action the stand-in server answers, one class a part of the backend.
 */
final class Actions {

    private Actions() {
    }

    /**
     * Passes the one server to each part's register, so all their actions are answered by it.
     */
    static void registerAll(StubServer server) {
        AccountActions.register(server);
        ShopActions.register(server);
        SocialActions.register(server);
        MediaActions.register(server);
    }
}
