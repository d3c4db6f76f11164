package com.pelveno.tool.fileRadar;

public final class NotificationBean {
    private final String mContent;
    private final int notifyId;
    private final String mTitle;

    /**
     * The arguments are id, title, content. Swapping the two strings silently swaps title and
     * body.
     */
    public NotificationBean(int i, String str, String str2) {
        this.mContent = str2;
        this.notifyId = i;
        this.mTitle = str;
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
