package com.mivovio.server;

/**
 * The social part of the backend.
 */
final class SocialActions {

    private SocialActions() {
    }

    static void register(StubServer server) {
    }
}
