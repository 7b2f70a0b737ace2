// Stand-in for the Tencent XG push SDK, written for this project: a clicked notification as
// XGPushBaseReceiver hands it on.
package com.tencent.android.tpush;

/**
 * Lacks XG's message id, title and content getters.
 */
public class XGPushClickedResult {

    private final int actionType;
    private final String customContent;

    XGPushClickedResult(int actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public int getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
