/*
 * Builds and parses query messages whose body holds a session id, the topic and target id as UTF
 * strings, the 16-bit message id and a raw payload. Outgoing queries are created from strings or
 * bytes with the QUERY type. Incoming ones are built from a header and filled by readBody, which
 * reads the fields in the order writeBody writes them.
 */
package io.rong.push.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QueryMessage extends IdentifiedMessage {
    private byte[] payload;
    private long sessionId;
    private String targetId;
    private String topic;

    public QueryMessage(String topic, String msg, String targetId) {
        this(topic, StringCodec.toBytes(msg), targetId);
    }

    public QueryMessage(String topic, byte[] msg, String targetId) {
        super(PushProtocalStack.Message.Type.QUERY);
        this.topic = topic;
        this.targetId = targetId;
        this.payload = msg;
        // Outgoing queries always carry session id 255.
        this.sessionId = 255;
    }

    public QueryMessage(PushProtocalStack.Message.Header header) {
        super(header);
    }

    @Override
    protected int getBodyLength() {
        // 8 for the session id, then the topic and target id byte lengths, 2 for the message id,
        // and the payload; e.g. topic "ab", targetId "c" and a 5-byte payload give 8+2+1+2+5 = 18.
        int length = 0 + 8;
        length += StringCodec.toBytes(this.topic).length;
        return (length + (StringCodec.toBytes(this.targetId).length + 2)) + this.payload.length;
    }

    @Override
    protected void writeBody(OutputStream out) throws IOException {
        DataOutputStream dos = new DataOutputStream(out);
        dos.writeLong(this.sessionId);
        dos.writeUTF(this.topic);
        dos.writeUTF(this.targetId);
        dos.flush();
        // The id is written straight to out between the strings and the payload, so the flush
        // above keeps the bytes in order.
        super.writeBody(out);
        dos.write(this.payload);
        dos.flush();
    }

    @Override
    protected void readBody(InputStream in, int msgLength) throws IOException {
        int pos = 0;
        DataInputStream dis = new DataInputStream(in);
        this.sessionId = dis.readLong();
        this.topic = dis.readUTF();
        this.targetId = dis.readUTF();
        pos = (pos + 8) + StringCodec.toBytes(this.topic).length;
        pos += StringCodec.toBytes(this.targetId).length;
        super.readBody(in, msgLength);
        // Adds the 2 id bytes; e.g. topic "ab" and targetId "c" give pos 13, so a msgLength of 20
        // leaves a 7-byte payload and one below 13 is rejected with an IOException.
        pos += 2;
        if (msgLength < pos) {
            throw new IOException("error msgLength. msgLength:" + msgLength + "pos:" + pos);
        }
        this.payload = new byte[(msgLength - pos)];
        dis.readFully(this.payload);
    }
}
