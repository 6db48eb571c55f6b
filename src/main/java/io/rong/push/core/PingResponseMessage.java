/*
 * The ping response counterpart, typed PINGRESP when built fresh or wrapping a header already
 * read.
 */
package io.rong.push.core;

public class PingResponseMessage extends PushProtocalStack.Message {
    public PingResponseMessage(PushProtocalStack.Message.Header header) {
        super(header);
    }

    public PingResponseMessage() {
        super(PushProtocalStack.Message.Type.PINGRESP);
    }
}
