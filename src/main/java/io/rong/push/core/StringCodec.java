/*
 * Converts between strings and UTF-8 bytes in both directions, so toBytes(text).length is a
 * field's byte count, for example 2 for "é".
 */
package io.rong.push.core;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text of the push messages. For text without NUL or characters beyond the BMP these are
 * the bytes that writeUTF sends after its two-byte length prefix, so the message classes can count
 * their string fields with it.
 */
public class StringCodec {
    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String fromBytes(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
