// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import java.util.Map;

public class EMPresence {
    private final String publisher;
    private final String ext;
    private final long latestTime;
    private final long expiryTime;
    private final Map<String, Integer> statusList;

    EMPresence(String publisher, String ext, long latestTime, long expiryTime, Map<String, Integer> statusList) {
        this.publisher = publisher;
        this.ext = ext;
        this.latestTime = latestTime;
        this.expiryTime = expiryTime;
        this.statusList = statusList;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getExt() {
        return ext;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public Map<String, Integer> getStatusList() {
        return statusList;
    }
}
