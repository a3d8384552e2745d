/*
 * Checks that a VIEW intent whose data is the JSON {"action":100} makes IntentDataActivity finish
 * setup with result code 100. The result must be a JSON string carrying the uid stored in
 * SharedPreferences.
 */
package com.valrerio.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentDataActivityTest {

    @Test
    public void action100AnswersTheStoredUid() {
        SPStaticUtils.put("asx_uid", "4711");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("{\"action\":100}"));
        Activity activity = Robolectric.buildActivity(IntentDataActivity.class, intent).setup().get();

        assertEquals(100, shadowOf(activity).getResultCode());
        // The uid is stored as the string "4711" but must come back as a JSON number, not a quoted
        // string.
        assertEquals("{\"aisx_uid\":4711}", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
