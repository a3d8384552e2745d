/*
 * Modal first-run consent dialog shown by SplashActivity. Two links open AgreementActivity with a
 * title and a URL from UrlUtils. The left button quits the app. The right one records consent,
 * initializes the SDK, opens MainActivity and finishes the splash screen. setActivity must be
 * called before the right button is tapped, since that handler finishes the stored SplashActivity.
 */
package com.valrerio.im.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.R;
import com.valrerio.im.utils.UrlUtils;

public class AgreementDialog extends Dialog {

    private final Context mContext;

    private TextView tvAgreement1;
    private TextView tvAgreement2;
    private TextView tvLeftBtn;
    private TextView tvRightBtn;
    private SplashActivity splashActivity;

    /**
     * The theme argument is ignored in favour of R.style.dialog. The context must be an Activity,
     * because it is cast for setOwnerActivity. The dialog is not cancelable, so the back key
     * cannot dismiss it without a choice.
     */
    public AgreementDialog(@NonNull Context context, int theme) {
        super(context, R.style.dialog);
        setOwnerActivity((Activity) context);
        setContentView(R.layout.dialog_agreement);
        setCancelable(false);
        mContext = context;
        initViews();
        initListener();
    }

    private void initViews() {
        tvAgreement1 = findViewById(R.id.tv_agreement_1);
        tvAgreement2 = findViewById(R.id.tv_agreement_2);
        tvLeftBtn = findViewById(R.id.tv_left);
        tvRightBtn = findViewById(R.id.tv_right);
    }

    private void initListener() {
        tvAgreement1.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, AgreementActivity.class).putExtra("pageTitle", mContext.getResources().getString(R.string.ai4shuo1xiao4she4qun2ruan3jian4fu2wu2xie2yi4)).putExtra("pageUrl", UrlUtils.h5_User)));
        tvAgreement2.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, AgreementActivity.class).putExtra("pageTitle", mContext.getResources().getString(R.string.ai4shuo1xiao4yin3si1quan2zheng4ce4)).putExtra("pageUrl", UrlUtils.h5_YinSi)));
        tvLeftBtn.setOnClickListener(v -> {
            dismiss();
            AppUtils.exitApp();

        });
        tvRightBtn.setOnClickListener(v -> {
            // SplashActivity reads this flag on later launches and skips the dialog when it is
            // "1"; SDK initialization follows it here and there.
            SPStaticUtils.put("protocolStatus", "1");
            App.getApp().initSDK();
            dismiss();
            mContext.startActivity(new Intent(mContext, MainActivity.class));
            splashActivity.finish();
        });
    }

    public AgreementDialog setActivity(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
        return this;
    }

    @Override
    public void show() {
        // Once shown, stretches the dialog to full width and content height, centred. Clearing the
        // decor view padding lets the layout reach the window edges.
        super.show();
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
