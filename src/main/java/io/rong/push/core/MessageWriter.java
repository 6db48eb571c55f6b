/*
 * Sends protocol messages over one output stream, flushing after each so that a message leaves as
 * soon as it is written.
 */
package io.rong.push.core;

import java.io.IOException;
import java.io.OutputStream;

public class MessageWriter {
    private final OutputStream out;

    public MessageWriter(OutputStream out) {
        this.out = out;
    }

    public void send(PushProtocalStack.Message msg) throws IOException {
        msg.write(this.out);
        this.out.flush();
    }
}
