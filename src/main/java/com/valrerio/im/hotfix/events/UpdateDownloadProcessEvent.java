package com.valrerio.im.hotfix.events;

/**
 * Posted before each file of an update is downloaded: process is the file's index counted from 0,
 * total the number of files to download.
 */
public class UpdateDownloadProcessEvent extends PluginEventImpl {
    private final int process;
    private final int total;

    public UpdateDownloadProcessEvent(int process, int total) {
        this.process = process;
        this.total = total;
    }

    public int getProcess() {
        return process;
    }

    public int getTotal() {
        return total;
    }
}
