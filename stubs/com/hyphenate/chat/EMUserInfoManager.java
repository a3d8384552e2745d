// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Profiles kept per account. updateOwnInfo stores the profile as the logged-in user's, with its
 * userId set to that user, and answers that user id.
 */
public class EMUserInfoManager {

    EMUserInfoManager() {
    }

    public void updateOwnInfo(EMUserInfo userInfo, EMValueCallBack<String> callback) {
        String user = EMStore.user;
        if (user == null) {
            callback.onError(EMStore.USER_NOT_LOGIN, EMStore.describe(EMStore.USER_NOT_LOGIN));
            return;
        }
        userInfo.setUserId(user);
        EMStore.account(user).userInfo = userInfo;
        callback.onSuccess(user);
    }

    /**
     * Only users who have stored a profile are in the result.
     */
    public void fetchUserInfoByUserId(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callback) {
        if (EMStore.user == null) {
            callback.onError(EMStore.USER_NOT_LOGIN, EMStore.describe(EMStore.USER_NOT_LOGIN));
            return;
        }
        Map<String, EMUserInfo> result = new LinkedHashMap<>();
        for (String userId : userIds) {
            EMStore.Account account = EMStore.accounts.get(userId);
            if (account != null && account.userInfo != null) {
                result.put(userId, account.userInfo);
            }
        }
        callback.onSuccess(result);
    }
}
