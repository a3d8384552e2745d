// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

/**
 * Every setter here ignores its value, unlike Easemob's options, which keep it.
 */
public class EMOptions {

    public void setAppKey(String appKey) {
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
    }

    public void setAutoTransferMessageAttachments(boolean autoTransferMessageAttachments) {
    }

    public void setAutoDownloadThumbnail(boolean autoDownloadThumbnail) {
    }
}
