/*
 * Carries one system notification: title, message, content and creation time. All are text, null
 * until filled, and the creation time is never parsed.
 */
package com.mivovio.mivovio.net.model2;

public class NotificationMessageModel {
    private String title;
    private String message;
    private String content;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
