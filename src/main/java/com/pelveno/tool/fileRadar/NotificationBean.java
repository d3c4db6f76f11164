/*
 * Immutable value object that holds a notification id, a title and a content string, set once in
 * the constructor and read through getters.
 */
package com.pelveno.tool.fileRadar;

public final class NotificationBean {
    private final String mContent;
    private final int notifyId;
    private final String mTitle;

    public NotificationBean(int notifyId, String title, String content) {
        this.mContent = content;
        this.notifyId = notifyId;
        this.mTitle = title;
    }

    public final String getContent() {
        return this.mContent;
    }

    public final int getNotifyId() {
        return this.notifyId;
    }

    public final String getTitle() {
        return this.mTitle;
    }
}
