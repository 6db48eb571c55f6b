/*
 * Checks the push stack's framing: a header byte naming the message's kind, then a length, then
 * the body. Messages written with MessageWriter are read back the way a push connection would read
 * them, through read(), which picks the class from the header byte and lets the message take the
 * rest. Ping frames have empty bodies, a long query needs two length bytes, and a kind the stack
 * has no class for must fail to read.
 */
package io.rong.push.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PushProtocalStackTest {

    @Test
    public void eachKindIsFramedByItsHeaderAndLength() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MessageWriter writer = new MessageWriter(out);
        writer.send(new PingRequestMessage());
        writer.send(new PingResponseMessage());
        // Each ping is only its header byte and a zero length, and the two kinds differ only in
        // the header's upper four bits.
        assertArrayEquals(new byte[]{(byte) 0xC0, 0, (byte) 0xD0, 0}, out.toByteArray());

        // a query long enough for a two-byte length, then a short one: each reads back whole
        out.reset();
        QueryMessage query = new QueryMessage("pushMsg", new byte[200], "user-1");
        // 258 needs two bytes (1 × 256 + 2), so reading it back checks both of them.
        query.setMessageId(258);
        writer.send(query);
        writer.send(new QueryMessage("ping", "x", "u"));
        byte[] bytes = out.toByteArray();
        assertEquals(0x50, bytes[0]);
        // 223 does not fit in seven bits, so the length takes two bytes of seven bits each: 95 in
        // the first and 1 × 128 in the second.
        assertEquals(8 + 7 + 6 + 2 + 200, (bytes[1] & 127) + ((bytes[2] & 127) << 7));
        InputStream in = new ByteArrayInputStream(bytes);
        QueryMessage first = (QueryMessage) read(in);
        assertEquals(258, first.getMessageId());
        read(in);
        // Nothing is left over, so each read took exactly its own frame.
        assertEquals(0, in.available());

        // a publish from the push server: its payload is the pushed text
        out.reset();
        DataOutputStream body = new DataOutputStream(out);
        body.writeLong(1L);
        body.writeInt(2);
        body.writeUTF("pushMsg");
        body.writeUTF("user-1");
        body.writeShort(7);
        body.write(StringCodec.toBytes("新消息"));
        byte[] publishBody = out.toByteArray();
        int length = 12 + 7 + 6 + 2 + StringCodec.toBytes("新消息").length;
        byte[] frame = new byte[publishBody.length + 2];
        frame[0] = 0x30;
        frame[1] = (byte) length;
        System.arraycopy(publishBody, 0, frame, 2, publishBody.length);
        PublishMessage publish = (PublishMessage) read(new ByteArrayInputStream(frame));
        assertEquals(7, publish.getMessageId());
        assertEquals("新消息", publish.getPayloadText());

        try {
            // The switch in read has a default case, so the IOException expected here must come
            // from the header or from reading, not from the switch.
            read(new ByteArrayInputStream(new byte[]{0x10, 0}));
            fail("a connect message is no kind of the push stack");
        } catch (IOException expected) {
        }
    }

    /** Reads one message as a push connection would: the header byte names its kind. */
    private static PushProtocalStack.Message read(InputStream in) throws IOException {
        PushProtocalStack.Message.Header header = new PushProtocalStack.Message.Header(in.read());
        PushProtocalStack.Message message;
        switch (header.getType()) {
            case PUBLISH:
                message = new PublishMessage(header);
                break;
            case QUERY:
                message = new QueryMessage(header);
                break;
            case PINGREQ:
                message = new PingRequestMessage(header);
                break;
            default:
                message = new PingResponseMessage(header);
                break;
        }
        message.read(in);
        return message;
    }
}
