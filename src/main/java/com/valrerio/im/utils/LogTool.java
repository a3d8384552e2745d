/*
 * Logs to Logcat and, for logF, also appends timestamped lines to per-day text files in a log
 * directory under the app's files dir. getFileLogPath creates that directory and caches its path;
 * saveLogToFile skips writing while no path can be made. init should run first: it caches the path
 * and reads the versionCode that logF puts in front of every file line, which stays 0 until then.
 * The log overloads only format key-value text into one Logcat line tagged with the current
 * thread.
 */
package com.valrerio.im.utils;

import android.util.Log;

import com.valrerio.im.App;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
xzhd日志初始化，日志路径，文件日志
 */
public class LogTool {
    /**
     * Stays null until the directory exists. A failed mkdirs leaves it null, so the next call
     * tries again.
     */
    private static String fileLogPath;

    private static int vcode;

    public static void init() {
        LogTool.getFileLogPath();

        try {
            // If this lookup fails, vcode keeps 0.
            vcode = App.getApp().getPackageManager().getPackageInfo(App.getApp().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFileLogPath() {
        if (fileLogPath != null) {
            return fileLogPath;
        }

        File fileLogDir = App.getApp().getFilesDir();
        if (fileLogDir != null) {
            // File drops the trailing slash, so the cached path ends without '/' and saveLogToFile
            // adds one.
            File fileLogFile = new File(fileLogDir.getAbsolutePath() + "/log/");
            if (fileLogFile.exists()) {
                fileLogPath = fileLogFile.toString();
            } else {
                if (fileLogFile.mkdirs()) {
                    fileLogPath = fileLogFile.toString();
                }
            }
        }
        return fileLogPath;
    }

    // xzhdlog log f
    public static void logF(String content) {
        Log.e("lualog", content);
        // The version code is joined with no separator: vcode 57 and content "start" are written
        // as 57start, and the labelled overload gives 57[label]start.
        saveLogToFile(vcode + content, "logf");
    }

    public static void logF(String label, String content) {
        Log.e("lualog", content);
        saveLogToFile(vcode + "[" + label + "]" + content, "logf");
    }

    public static void saveLogToFile(String content, String filename) {
        String fileLogPath = LogTool.getFileLogPath();
        if (fileLogPath == null) {
            return;
        }

        // The pattern starts with yyMMdd, so time.substring(0, 6) is the day. Each filename
        // therefore gets one file per day, logf_<yyMMdd>.txt, and the full time string also
        // prefixes the line.
        String time = nowTimeString("yyMMdd_HH:mm:ss.SSS: ");
        String path = fileLogPath + "/" + filename + "_" + time.substring(0, 6) + ".txt";
        try {
            File file = new File(path);
            // Returns without writing if the directory is missing and cannot be recreated.
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                return;
            }

            // true opens the file in append mode, so each call adds one line to the day's file.
            BufferedWriter filerWriter = new BufferedWriter(new FileWriter(file, true));
            filerWriter.write(time);
            filerWriter.write(content);
            filerWriter.write("\n");
            filerWriter.flush();
            filerWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String nowTimeString(String format) {
        // Builds a new formatter on each call, using the default locale and time zone.
        return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis()));
    }

    public static String nowTimeString(String format, long millis) {
        return new SimpleDateFormat(format).format(new Date(millis));
    }

    /*
   xzhd 日志封装开始
    */
    public static void log(String mod, String message) {
        // Every overload ends here, as one Logcat error line such as "[xzhd][main] text" when
        // called on the main thread.
        Log.e(mod, "[xzhd][" + Thread.currentThread().getName() + "] " + message);
    }

    public static void log(String mod, String method, String message) {
        log(mod, method + " " + message);
    }

    public static void log(String mod, String method, String key, String value) {
        // A null String value prints as null, the same text that string concatenation would
        // produce.
        if (value == null) {
            log(mod, method + " " + key + ": null");
            return;

        }
        log(mod, method + " " + key + ": " + value);
    }

    public static void log(String mod, String method, String key, int value) {
        log(mod, method + " " + key + ": " + value);
    }

    public static void log(String mod, String method, String key, long value) {
        log(mod, method + " " + key + ": " + value);
    }

    public static void log(String mod, String method, String key, boolean value) {
        log(mod, method + " " + key + ": " + value);
    }

    /**
     * Values follow the parameter order of the text: ("M", "f", "a", "b", "c", true) logs "f a: b
     * c: true".
     */
    public static void log(String mod, String method, String key1, String key2, String value2, boolean value1) {
        log(mod, method + " " + key1 + ": " + key2 + " " + value2 + ": " + value1);
    }

    public static void log(String mod, String method, String key1, boolean value1, String key2, String value2) {
        log(mod, method + " " + key1 + ": " + value1 + " " + key2 + ": " + value2);
    }

    public static void log(String mod, String method, String key1, boolean value1, String key2, long value2) {
        log(mod, method + " " + key1 + ": " + value1 + " " + key2 + ": " + value2);
    }

    public static void log(String mod, String method, String key1, long value1, String key2, long value2) {
        log(mod, method + " " + key1 + ": " + value1 + " " + key2 + ": " + value2);
    }

    public static void log(String mod, String method, String key1, int value1, String key2, String value2) {
        log(mod, method + " " + key1 + ": " + value1 + " " + key2 + ": " + value2);
    }

    public static void log(String mod, String method, String key1, int value1, String key2, int value2) {
        log(mod, method + " " + key1 + ": " + value1 + " " + key2 + ": " + value2);
    }

    public static void log(String mod, String method, String key1, String value1, String key2, String value2) {
        log(mod, method + " " + key1 + ": " + value1 + " " + key2 + ": " + value2);
    }

    public static void log(String mod, String method, String key1, String value1, String key2, long value2, String key3, long value3) {
        log(mod, method + " " + key1 + ": " + value1 + " " + key2 + ": " + value2 + " " + key3 + ": " + value3);
    }

    public static void log(String mod, String method, String key1, int value1, String key2, int value2, String key3, int value3) {
        log(mod, method + " " + key1 + ": " + value1 + " " + key2 + ": " + value2 + " " + key3 + ": " + value3);
    }
}
