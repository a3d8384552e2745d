// Stand-in for the Tencent IM SDK (not served): in-process store; see README.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Holds only the list, unlike the SDK's result, which also gives getNextSeq and isFinished for
 * paging.
 */
public class V2TIMConversationResult {

    private final List<V2TIMConversation> conversationList;

    V2TIMConversationResult(List<V2TIMConversation> conversationList) {
        this.conversationList = conversationList;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}
