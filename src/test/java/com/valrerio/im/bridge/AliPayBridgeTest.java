/*
 * Drives the AliPay bridge through the page's Lua Globals twice. First it uses PayTask's default
 * answer and expects status 2 and the cancel toast. Then it uses a test answer of status 9000 and
 * expects 0 and the success toast.
 */
package com.valrerio.im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.R;
import com.valrerio.im.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** AliPay:ap on MainActivity's page: the callback gets 0 paid, 1 pending, 2 not paid. */
@RunWith(RobolectricTestRunner.class)
public class AliPayBridgeTest {

    @Test
    public void apReportsUnpaidUnlessTheAnswerSaysPaid() {
        App.getApp().initSDK();
        Globals page = Robolectric.buildActivity(MainActivity.class).setup().get().getGlobals();
        List<LuaValue[]> results = new ArrayList<>();

        page.call("AliPay", "ap", "app_id=1&biz_content={}", new LuaFunction(results::add));
        // The callback is awaited with idleUntil rather than checked at once, since the answer may
        // come back through the main looper. Each run adds exactly one entry to results.
        assertTrue(Screens.idleUntil(() -> results.size() == 1));
        assertEquals(2, results.get(0)[0].toInt());
        assertEquals(App.getApp().getString(R.string.zhi1fu4qu3xiao1), ShadowToast.getTextOfLatestToast());

        // 9000 is the success status that PayResult documents. The second argument fills the
        // result part with nothing.
        PayTask.setAnswerForTest("9000", "");
        try {
            page.call("AliPay", "ap", "app_id=1&biz_content={}", new LuaFunction(results::add));
            assertTrue(Screens.idleUntil(() -> results.size() == 2));
        } finally {
            // Reset in finally so that a failed assertion does not leave the success answer set
            // for later tests.
            PayTask.setAnswerForTest(null, null);
        }
        assertEquals(0, results.get(1)[0].toInt());
        assertEquals(App.getApp().getString(R.string.zhi1fu4cheng2gong1), ShadowToast.getTextOfLatestToast());
    }
}
