/*
 * Maps the update value of hotfix.json to a constant; NOW, for "now", is the only one.
 */
package com.valrerio.im.hotfix.model;

/**
 * When a downloaded release is installed; the "update" key of hotfix.json.
 */
public enum UpdateTime {
    /** Install as soon as the download is complete. */
    NOW("now");

    private final String value;

    UpdateTime(String value) {
        this.value = value;
    }

    /**
     * @return the constant for the hotfix.json value, or null when it names none
     */
    public static UpdateTime fromValue(String value) {
        for (UpdateTime time : values()) {
            // The comparison starts from the constant's side, so a null value simply matches
            // nothing. For example, "Now" or "later" give null.
            if (time.value.equals(value)) {
                return time;
            }
        }
        return null;
    }
}
