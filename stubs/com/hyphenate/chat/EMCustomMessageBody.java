// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMCustomMessageBody extends EMMessageBody {
    private Map<String, String> params = new HashMap<>();

    /**
     * event is dropped here; Easemob's class keeps it to be read back.
     */
    public EMCustomMessageBody(String event) {
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
