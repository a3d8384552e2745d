// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presence from the store: a user is online (status 1 on the one device "android") while logged
 * in here, else offline (0); latestTime is the user's last login here (0 if never). Nothing
 * publishes an ext or an expiry, so they are "" and 0.
 */
public class EMPresenceManager {

    EMPresenceManager() {
    }

    public void fetchPresenceStatus(List<String> userIds, EMValueCallBack<List<EMPresence>> callback) {
        if (EMStore.user == null) {
            callback.onError(EMStore.USER_NOT_LOGIN, EMStore.describe(EMStore.USER_NOT_LOGIN));
            return;
        }
        List<EMPresence> result = new ArrayList<>();
        for (String userId : userIds) {
            EMStore.Account account = EMStore.accounts.get(userId);
            long latestTime = account == null ? 0 : account.lastLoginTime;
            int status = userId.equals(EMStore.user) ? 1 : 0;
            result.add(new EMPresence(userId, "", latestTime, 0, Collections.singletonMap("android", status)));
        }
        callback.onSuccess(result);
    }
}
