/*
 * A ping request message with no body, built either fresh with the PINGREQ type or from a header
 * already read.
 */
package io.rong.push.core;

public class PingRequestMessage extends PushProtocalStack.Message {
    public PingRequestMessage() {
        super(PushProtocalStack.Message.Type.PINGREQ);
    }

    public PingRequestMessage(PushProtocalStack.Message.Header header) {
        super(header);
    }
}
