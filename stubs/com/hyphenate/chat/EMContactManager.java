// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Contacts and blacklist of the logged-in user. A friend request waits for the other user's answer
 * (the app sets acceptInvitationAlways false): that user hears the request, accepting makes the
 * two users contacts and declining drops it, and the requester hears the answer. A deleted contact
 * hears of it too. Each event reaches the listener of the user told, at its next login when it is
 * not logged in.
 */
public class EMContactManager {
    private EMContactListener listener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    /**
     * Like every call here, this answers the callback on the calling thread before returning,
     * while the Easemob SDK works asynchronously.
     */
    public void asyncAddContact(String username, String reason, EMCallBack callback) {
        if (answerError(check(username), callback)) {
            return;
        }
        String user = EMStore.user;
        EMStore.account(username).friendRequests.add(user);
        callback.onSuccess();
        tell(username, contactListener -> contactListener.onContactInvited(user, reason));
    }

    public void asyncAcceptInvitation(String username, EMCallBack callback) {
        if (answerError(takeRequest(username), callback)) {
            return;
        }
        String user = EMStore.user;
        EMStore.account().contacts.add(username);
        EMStore.account(username).contacts.add(user);
        callback.onSuccess();
        tell(user, contactListener -> contactListener.onContactAdded(username));
        tell(username, contactListener -> contactListener.onFriendRequestAccepted(user));
        tell(username, contactListener -> contactListener.onContactAdded(user));
    }

    public void asyncDeclineInvitation(String username, EMCallBack callback) {
        if (answerError(takeRequest(username), callback)) {
            return;
        }
        String user = EMStore.user;
        callback.onSuccess();
        tell(username, contactListener -> contactListener.onFriendRequestDeclined(user));
    }

    public void asyncDeleteContact(String username, EMCallBack callback) {
        if (answerError(check(username), callback)) {
            return;
        }
        String user = EMStore.user;
        EMStore.account().contacts.remove(username);
        EMStore.account(username).contacts.remove(user);
        callback.onSuccess();
        tell(username, contactListener -> contactListener.onContactDeleted(user));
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

    /**
     * Answers from the same in-memory lists as getContactsFromLocal, while the Easemob SDK fetches
     * them from its server.
     */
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

    /**
     * Tells the event to user's contact listener, the one set when the event is heard.
     */
    private void tell(String user, Consumer<EMContactListener> event) {
        EMStore.tell(user, () -> {
            if (listener != null) {
                event.accept(listener);
            }
        });
    }

    /**
     * 0 with username's request to the logged-in user taken away, else the error code.
     */
    private static int takeRequest(String username) {
        int error = check(username);
        if (error == 0 && !EMStore.account().friendRequests.remove(username)) {
            error = EMStore.USER_PERMISSION_DENIED;
        }
        return error;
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
