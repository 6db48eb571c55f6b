/*
 * Gives push-protocol messages a 16-bit message id that forms the body. writeBody emits the id as
 * two big-endian bytes and readBody rebuilds it. Subclasses call these from their own body code to
 * place the id among their other fields.
 */
package io.rong.push.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class IdentifiedMessage extends PushProtocalStack.Message {
    /**
     * Only the low 16 bits survive a write; for example, 70000 goes out as 4464.
     */
    private int messageId;

    public IdentifiedMessage(PushProtocalStack.Message.Header header) {
        super(header);
    }

    public IdentifiedMessage(PushProtocalStack.Message.Type type) {
        super(type);
    }

    @Override
    protected void writeBody(OutputStream out) throws IOException {
        // For id 4660 (0x1234), this writes 0x12 and then 0x34.
        int id = getMessageId();
        // big-endian: high byte first
        out.write(((65280 & id) >> 8));
        out.write((id & 255));
    }

    @Override
    protected void readBody(InputStream in, int msgLength) throws IOException {
        // High byte times 256 plus low byte, so 0x12, 0x34 reads back as 4660; msgLength is not
        // used here.
        setMessageId((in.read() * 256) + in.read());
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return this.messageId;
    }
}
