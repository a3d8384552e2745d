/*
 * Entry screen that chooses between first-run consent and going straight to the main screen. It
 * reads the stored "protocolStatus" flag. "1" means the user already accepted in AgreementDialog,
 * so the SDK is initialized, MainActivity starts and the splash finishes. Any other value shows
 * the non-cancelable AgreementDialog, handing it this activity so its accept button can finish it.
 */
package com.valrerio.im.splash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.R;

public class SplashActivity extends AppCompatActivity {
    /**
     * Root view of the inflated layout, cached by setFitSystemWindow.
     */
    private View contentViewGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setStatusBarFullTransparent();
        // Must follow setContentView, because setFitSystemWindow reads the content frame's first
        // child.
        setFitSystemWindow();
        setFontSize();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        String protocolStatus = SPStaticUtils.getString("protocolStatus", "0");
        // On a first launch nothing is stored and getString returns the default "0", so the dialog
        // is shown. Accepting stores "1", and this branch then runs on every later launch.
        if (protocolStatus.equals("1")) {
            App.getApp().initSDK();
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        } else {
            AgreementDialog agreementDialog = new AgreementDialog(this, 0);
            // setActivity has to come before the user can tap accept, since the accept handler
            // calls finish on the stored activity.
            agreementDialog.setActivity(this).show();
        }
    }

    private void setStatusBarFullTransparent() {
        //需要设置这个flag contentView才能延伸到状态栏
        Window window = getWindow();
        final int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(option);
        //因为这样设置后，状态栏会被清除了，布局会延伸到状态栏的位置，所以需要设置fitSystemWindow
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Transparent here, unlike AgreementActivity's orange bar, so the splash layout shows
        // through the status bar area.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void setFitSystemWindow() {
        if (contentViewGroup == null) {
            contentViewGroup = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        contentViewGroup.setFitsSystemWindows(true);
    }

    /**
     * Forces portrait and resets the font scale to 1.0 in this activity's Resources, which affects
     * only sp sizes resolved after the call.
     */
    public void setFontSize() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f; // 设定字体大小为1.0，原来如果有缩放此时会扩大字体
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
