/*
 * Contract for saving one object to preferences and reading it back.
 */
package com.valrerio.im.hotfix.storage;

/**
 * Keeps one object in the app's preferences.
 */
public interface IObjectPreferenceStorage<T> {

    /**
     * @return the stored object, or null when none is stored
     */
    T loadFromPreference();

    void storeInPreference(T object);
}
