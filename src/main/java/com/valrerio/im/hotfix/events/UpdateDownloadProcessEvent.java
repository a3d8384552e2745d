/*
 * Download progress event with no error. For example, three files give total 4 and process 0, 1,
 * 2, then 3 at the end, so process equal to total - 1 marks the finish.
 */
package com.valrerio.im.hotfix.events;

/**
 * Posted before each file of an update is downloaded, with process the file's index counted from
 * 0, and once more after the last file with process total - 1: total is the number of files to
 * download plus one.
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
