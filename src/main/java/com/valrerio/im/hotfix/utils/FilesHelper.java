/*
 * Turns blankj's boolean write result into an IOException, so callers have one failure path.
 */
package com.valrerio.im.hotfix.utils;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.IOException;

/**
 * File helpers shared by the hot-fix classes, on top of blankj's.
 */
public class FilesHelper {

    /**
     * Writes data to the file, creating its parent folders; throws where blankj answers false.
     */
    public static void write(File file, byte[] data) throws IOException {
        // Any existing content of the file is replaced, not appended to.
        if (!FileIOUtils.writeFileFromBytesByStream(file, data)) {
            throw new IOException("Can't write " + file);
        }
    }
}
