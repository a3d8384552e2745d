/*
 * Reads lists of strings either from a bundled .xls workbook in assets, one cell per row via jxl,
 * or from a text file under the hotfix path, one entry per line. Both methods return an empty or
 * partly filled list instead of throwing, so a caller cannot tell a failure from an empty source.
 */
package com.valrerio.im.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

public class ExcelUtils {
    private static final String TAG = "ExcelUtils";

    /**
     * index picks the sheet, counted from 0 in jxl. Each row contributes the cell in column 1, the
     * second column, so the first column is never read here.
     */
    public static List<String> getXlsData(Context appCtx, String xlsName, int index) {
        Log.e(TAG, "getXlsData xlsName: " + xlsName);
        List<String> ret = new ArrayList<>();
        AssetManager assetManager = appCtx.getAssets();
        Workbook book = null;
        try (InputStream in = assetManager.open(xlsName)) {
            book = Workbook.getWorkbook(in);
            Sheet sheet = book.getSheet(index);
            int lineMax = sheet.getRows();
            // If any row fails, the rows read so far are kept and the rest are dropped by the
            // catch below.
            for (int i = 0; i < lineMax; i++) {
                String content = sheet.getCell(1, i).getContents();
                Log.e(TAG, "getXlsData line" + i + ":" + content);
                ret.add(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // try-with-resources closes the asset stream; the workbook has to be closed here
            // separately.
            if (book != null) {
                book.close();
            }
        }
        return ret;
    }

    public static List<String> getTextData(Context appCtx, String fileName) {
        Log.e(TAG, "getTextData fileName: " + fileName);

        List<String> ret = new ArrayList<>();
        if (appCtx == null) {
            return ret;
        }
        // fileName is appended as is, so it has to carry any needed separator.
        String txtFilePath = FileUtils.getCurrHotfixPath(appCtx) + fileName;
        Log.e(TAG, "getTextData txtFilePath: " + txtFilePath);

        File file = new File(txtFilePath);
        if (!file.exists()) {
            Log.e(TAG, "getTextData not exists txtFilePath: " + txtFilePath);
            return ret;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                ret.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
