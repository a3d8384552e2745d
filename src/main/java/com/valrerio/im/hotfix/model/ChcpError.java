/*
 * Lists the hotfix failures with the code and text reported for each; NONE, with code 0, means
 * success.
 */
package com.valrerio.im.hotfix.model;

/**
 * Error codes of the hot-fix module. -1 is never used: the update bridge sends -1 to Lua for
 * "no error".
 */
public enum ChcpError {
    /**
     * The only non-negative code; every failure code is negative.
     */
    NONE(0, "No error"),
    FAILED_TO_DOWNLOAD_APPLICATION_CONFIG(-2, "Failed to download the application config"),
    APPLICATION_BUILD_VERSION_TOO_LOW(-3, "The native version is lower than the update requires"),
    FAILED_TO_DOWNLOAD_CONTENT_MANIFEST(-4, "Failed to download the content manifest"),
    FAILED_TO_DOWNLOAD_UPDATE_FILES(-5, "Failed to download the update files"),
    FAILED_TO_COPY_FILES_FROM_PREVIOUS_RELEASE(-6, "Failed to copy files from the current release"),
    UPDATE_IS_INVALID(-7, "The downloaded update is missing or invalid"),
    LOCAL_VERSION_OF_APPLICATION_CONFIG_NOT_FOUND(-9, "The installed application config is missing"),
    LOCAL_VERSION_OF_MANIFEST_NOT_FOUND(-10, "The installed manifest is missing"),
    DOWNLOAD_ALREADY_IN_PROGRESS(-11, "A download is already in progress"),
    FAILED_TO_COPY_ASSETS(-12, "Failed to copy the bundled assets to the files folder"),
    /**
     * The codes are not contiguous (-8 and -13 to -17 are absent), so arithmetic on codes or array
     * indexing by code does not work. Find a constant by comparing getErrorCode.
     */
    ASSETS_FOLDER_IN_NOT_YET_INSTALLED(-18, "The assets folder is not installed yet");

    private final int errorCode;
    private final String errorDescription;

    ChcpError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
