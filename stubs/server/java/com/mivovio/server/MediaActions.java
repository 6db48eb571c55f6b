package com.mivovio.server;

/**
 * The media part of the backend.
 */
final class MediaActions {

    private MediaActions() {
    }

    static void register(StubServer server) {
    }
}
