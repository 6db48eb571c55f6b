// Stand-in for RongCloud IM's TextMessage: a message content holding plain text.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final String content;

    /**
     * Holds only the text; the SDK's TextMessage also carries an extra field.
     */
    private TextMessage(String content) {
        this.content = content;
    }

    /** obtain(text) */
    public static TextMessage d(String content) {
        return new TextMessage(content);
    }

    /** getContent */
    public String i() {
        return content;
    }
}
