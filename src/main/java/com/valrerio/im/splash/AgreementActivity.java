/*
 * Shows an agreement text fetched from the URL in the "pageUrl" extra, under the title from
 * "pageTitle". onCreate locks portrait and the font scale, inflates the layout, styles the status
 * bar and calls getAgreement. getAgreement puts a loading line into llView and requests the URL.
 * On success it replaces that line with one TextView per text line. Every failure path goes
 * through showError, whose line retries the same URL when tapped.
 */
package com.valrerio.im.splash;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talvetra.mls.util.JsonUtil;
import com.valrerio.im.R;
import com.valrerio.im.customView.TitleView;
import com.valrerio.im.retrofit.RetrofitUtils;

import java.util.Map;

import org.json.JSONObject;

public class AgreementActivity extends AppCompatActivity {
    /**
     * Root view of the inflated layout, looked up lazily and cached by setFitSystemWindow.
     */
    private View contentViewGroup;
    /**
     * Holds the loading line, the error line or the agreement lines; each of these states clears
     * it before adding its own views.
     */
    private LinearLayout llView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the layout is inflated, so its text (the title too) ignores the system font size.
        setFontSize();
        setContentView(R.layout.activity_agreement);
        setStatusBarFullTransparent();
        // Must follow setContentView, because setFitSystemWindow reads the first child of the
        // content frame, which only exists once the layout is inflated.
        setFitSystemWindow();
        // Mode 1 applies the layout-stable and fullscreen-layout flags, the same ones
        // setStatusBarFullTransparent set.
        setSystemUiVisibility(1);
        TitleView titleView = findViewById(R.id.title_view);
        llView = findViewById(R.id.ll_view);
        titleView.setTitle(getIntent().getStringExtra("pageTitle"));

        getAgreement(getIntent().getStringExtra("pageUrl"));
    }

    /**
     * The reply must be a JSON object with a non-empty "content" value. A non-200 code, unparsable
     * text, an empty object, a missing or null "content" or an empty content string all end in
     * showError.
     */
    private void getAgreement(String url) {
        showLoading();
        RetrofitUtils.getData(url, null, null, (code, body) -> {
            if (code == 200) {
                llView.removeAllViews();
                try {
                    // The JSONObject constructor throws on text that is not a JSON object; the
                    // catch below turns that into showError.
                    Map map = JsonUtil.toMap(new JSONObject(body));
                    if (map.size() == 0) {
                        showError(url);
                    } else {
                        if (map.get("content") == null) {
                            showError(url);
                        } else {
                            String content = map.get("content").toString();
                            if (TextUtils.isEmpty(content)) {
                                showError(url);
                            } else {
                                ThreadUtils.runOnUiThread(() -> {
                                    // "@@" marks a line break in the content
                                    String[] split = content.replace("@@", "\n").split("\n");
                                    // For example "A@@B\nC" becomes "A\nB\nC" and yields three
                                    // TextViews A, B and C. split drops trailing empty pieces, so
                                    // "A@@" gives only A, while "A@@@@B" keeps an empty line
                                    // between A and B.
                                    for (String text : split) {
                                        TextView textView = new TextView(this);
                                        textView.setText(text);
                                        textView.setTextColor(getResources().getColor(R.color.font_color_3));
                                        textView.setTextSize(14);
                                        llView.addView(textView);
                                    }

                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    showError(url);
                }
            } else {
                showError(url);
            }
        });
    }

    /**
     * Replaces whatever llView shows with a single 18sp placeholder line while the request runs.
     */
    private void showLoading() {
        ThreadUtils.runOnUiThread(() -> {
            llView.removeAllViews();
            TextView textView = new TextView(this);
            textView.setText(getResources().getString(R.string.jia1zai3zhong1));
            textView.setTextColor(getResources().getColor(R.color.font_color_3));
            textView.setTextSize(18);
            llView.addView(textView);
        });
    }

    /**
     * Shows a single 18sp error line and the same text as a short toast. Tapping the line calls
     * getAgreement again with the same url, which first switches back to the loading line.
     */
    private void showError(String url) {
        ThreadUtils.runOnUiThread(() -> {
            llView.removeAllViews();
            TextView textView = new TextView(this);
            textView.setText(getResources().getString(R.string.lian2jie1fu2wu4qi4shi1bai4qing3jian3cha2));
            textView.setTextColor(getResources().getColor(R.color.font_color_3));
            textView.setTextSize(18);
            llView.addView(textView);
            textView.setOnClickListener(v -> getAgreement(url));
            ToastUtils.showShort(textView.getText());
        });
    }

    /**
     * Colours the status bar with main_color_orange while letting the layout extend behind it;
     * setFitSystemWindow then makes the root view inset its content away from the bar.
     */
    private void setStatusBarFullTransparent() {
        //需要设置这个flag contentView才能延伸到状态栏
        Window window = getWindow();
        final int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(option);
        //因为这样设置后，状态栏会被清除了，布局会延伸到状态栏的位置，所以需要设置fitSystemWindow
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.main_color_orange));
    }

    /**
     * 设置全屏时候，系统 bar 的显示
     */
    public void setSystemUiVisibility(int visibility) {
        // 0 sets a light status bar with a fullscreen layout, 1 sets layout-stable plus fullscreen
        // layout, and any other value leaves the flags unchanged.
        if (visibility != 0) {
            if (visibility == 1) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    private void setFitSystemWindow() {
        // Looked up once and then reused. Called before setContentView, the content frame has no
        // child, so getChildAt returns null and the next line throws a NullPointerException.
        if (contentViewGroup == null) {
            contentViewGroup = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        contentViewGroup.setFitsSystemWindows(true);
    }

    public void setFontSize() {
        // Also forces portrait orientation, which has nothing to do with the font.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f; // 设定字体大小为1.0，原来如果有缩放此时会扩大字体
        // Writes the changed configuration back into this activity's Resources, so sp text sizes
        // resolved afterwards ignore the user's system font scale.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
