// Stand-in for the Tencent XG push SDK, written for this project: a shown notification as
// XGPushBaseReceiver hands it on.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;

    XGPushShowedResult(long msgId, String title, String content, String customContent) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
