/*
 * Decodes an incoming publish message. The body skips a long and an int, reads the topic and
 * target id as UTF strings, then reads the 16-bit message id. The remaining bytes are kept as the
 * payload, which getPayloadText turns into a string. Writing sends only the message id.
 */
package io.rong.push.core;

import io.rong.push.log.Logger;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PublishMessage extends IdentifiedMessage {
    private byte[] payload;
    private String targetId;
    private String topic;

    public PublishMessage(PushProtocalStack.Message.Header header) {
        super(header);
    }

    @Override
    protected int getBodyLength() {
        return 0;
    }

    @Override
    protected void writeBody(OutputStream out) throws IOException {
        super.writeBody(out);
    }

    @Override
    protected void readBody(InputStream in, int msgLength) throws IOException {
        // Starts at 14: the 8-byte long, the 4-byte int and the 2-byte message id, to which the
        // byte lengths of topic and targetId are added.
        int pos = 14;
        DataInputStream dataInputStream = new DataInputStream(in);
        dataInputStream.readLong();
        dataInputStream.readInt();
        this.topic = dataInputStream.readUTF();
        this.targetId = dataInputStream.readUTF();
        pos += StringCodec.toBytes(this.topic).length;
        pos += StringCodec.toBytes(this.targetId).length;
        super.readBody(in, msgLength);
        // The payload is whatever msgLength leaves beyond pos; with pos 20 and msgLength 30, 10
        // bytes are read. If msgLength is shorter, the error is only logged and payload stays
        // null.
        if (msgLength >= pos) {
            this.payload = new byte[(msgLength - pos)];
            dataInputStream.readFully(this.payload);
        } else {
            Logger.error("PushProtocal", "error msgLength. msgLength:" + msgLength + "pos:" + pos);
        }
    }

    public String getPayloadText() {
        return this.payload == null ? null : StringCodec.fromBytes(this.payload);
    }
}
