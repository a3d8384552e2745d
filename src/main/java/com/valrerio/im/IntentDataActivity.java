/*
 * Answers an external request that arrives as a data URI. The whole URI string is parsed as JSON,
 * and when its "action" is 100 or 101 the activity returns the stored user id as JSON under
 * "result". It then always finishes immediately, without showing any UI.
 */
package com.valrerio.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.valrerio.im.utils.JsonTool;
import com.valrerio.im.utils.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentDataActivity extends AppCompatActivity {

    public static final String TAG = "IntentDataActivity";

    public static final int RC_GET_AISX_UID = 100;

    public static final int AT_GET_AISX_UID = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (null != uri) {
            String host = uri.toString();
            LogTool.log(TAG, "onCreate()", "host", host);
            JSONObject jsonObject = JsonTool.Json(host);
            JSONObject responseObject = new JSONObject();
            // If the URI text does not parse to an object, no result is set and the caller
            // receives the default canceled result.
            if (null != jsonObject) {
                int action = JsonTool.getJsonInt(jsonObject, "action");
                switch (action) {
                    case RC_GET_AISX_UID:
                    case AT_GET_AISX_UID:
                        // The stored string is parsed to an int. A missing key gives "0", and a
                        // non-numeric value such as "abc" falls back to 0, so the reply is always
                        // a number.
                        String uid_str = SPStaticUtils.getString("asx_uid", "0");
                        LogTool.log(TAG, "onCreate()", "uid_str", uid_str);
                        int uid = 0;
                        try {
                            uid = Integer.parseInt(uid_str);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        LogTool.log(TAG, "onCreate()", "uid", uid);
                        try {
                            responseObject.put("aisx_uid", uid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("result", responseObject.toString());
                        LogTool.log(TAG, "onCreate()", "result", responseObject.toString());
                        // The action itself is used as the result code, so the caller receives 100
                        // or 101 along with {"aisx_uid": n}.
                        setResult(action, resultIntent);
                        break;
                    // Other actions set no result.
                    default:
                        break;
                }
            }
        }
        finish();
    }
}
