// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

/**
 * Profile of one user; Gson serialises these fields as they are named.
 */
public class EMUserInfo {
    private String userId;
    private String nickname;
    private String avatarUrl;
    private String birth;
    private String signature;
    private String phoneNumber;
    private String email;
    private int gender;
    private String ext;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
