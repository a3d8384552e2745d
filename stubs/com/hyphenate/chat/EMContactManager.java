// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts and blacklist of the logged-in user. Adding a contact adds both users to each other's
 * contacts at once (the other side accepts at once), and the listener hears onContactAdded. No
 * request is ever left pending, so accepting a request makes the two users contacts, and
 * declining one changes nothing.
 */
public class EMContactManager {
    private EMContactListener listener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    public void asyncAddContact(String username, String reason, EMCallBack callback) {
        addContact(username, callback);
    }

    public void asyncAcceptInvitation(String username, EMCallBack callback) {
        addContact(username, callback);
    }

    public void asyncDeclineInvitation(String username, EMCallBack callback) {
        if (answerError(check(username), callback)) {
            return;
        }
        callback.onSuccess();
    }

    public void asyncDeleteContact(String username, EMCallBack callback) {
        if (answerError(check(username), callback)) {
            return;
        }
        EMStore.account().contacts.remove(username);
        EMStore.account(username).contacts.remove(EMStore.user);
        callback.onSuccess();
    }

    /**
     * bothDirection is not kept: the blacklist only stops the listed users' one-to-one messages
     * reaching the logged-in user.
     */
    public void asyncAddUserToBlackList(String username, boolean bothDirection, EMCallBack callback) {
        if (answerError(check(username), callback)) {
            return;
        }
        EMStore.account().blacklist.add(username);
        callback.onSuccess();
    }

    public void asyncRemoveUserFromBlackList(String username, EMCallBack callback) {
        if (answerError(check(username), callback)) {
            return;
        }
        EMStore.account().blacklist.remove(username);
        callback.onSuccess();
    }

    /**
     * Empty when nobody is logged in.
     */
    public List<String> getContactsFromLocal() {
        EMStore.Account account = EMStore.account();
        return account == null ? new ArrayList<>() : new ArrayList<>(account.contacts);
    }

    /**
     * Empty when nobody is logged in.
     */
    public List<String> getBlackListUsernames() {
        EMStore.Account account = EMStore.account();
        return account == null ? new ArrayList<>() : new ArrayList<>(account.blacklist);
    }

    public void asyncGetAllContactsFromServer(EMValueCallBack<List<String>> callback) {
        if (EMStore.user == null) {
            callback.onError(EMStore.USER_NOT_LOGIN, EMStore.describe(EMStore.USER_NOT_LOGIN));
            return;
        }
        callback.onSuccess(getContactsFromLocal());
    }

    public void asyncGetBlackListFromServer(EMValueCallBack<List<String>> callback) {
        if (EMStore.user == null) {
            callback.onError(EMStore.USER_NOT_LOGIN, EMStore.describe(EMStore.USER_NOT_LOGIN));
            return;
        }
        callback.onSuccess(getBlackListUsernames());
    }

    private void addContact(String username, EMCallBack callback) {
        if (answerError(check(username), callback)) {
            return;
        }
        boolean added = EMStore.account().contacts.add(username);
        EMStore.account(username).contacts.add(EMStore.user);
        callback.onSuccess();
        if (added && listener != null) {
            listener.onContactAdded(username);
        }
    }

    /**
     * 0 when someone is logged in and username names another user, else the error code.
     */
    private static int check(String username) {
        if (EMStore.user == null) {
            return EMStore.USER_NOT_LOGIN;
        } else if (username == null || username.isEmpty() || username.equals(EMStore.user)) {
            return EMStore.INVALID_PARAM;
        }
        return 0;
    }

    private static boolean answerError(int error, EMCallBack callback) {
        if (error != 0) {
            callback.onError(error, EMStore.describe(error));
        }
        return error != 0;
    }
}
