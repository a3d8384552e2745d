/*
 * A one-button dialog: the constructor sets the layout and binds the title, message and right
 * button, and chained setters fill them in before show. Tapping the button calls the added
 * listener and then dismisses the dialog. show widens the window to the full width and centers it.
 */
package com.valrerio.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrerio.im.R;

/**
 * 一个提示按钮的弹窗
 */
public class AlertDialog extends Dialog {

    private final Context mContext;
    private AlertListener mListener;

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvRightBtn;

    public AlertDialog(Context context, int theme) {
        super(context, R.style.dialog);
        // The cast requires an Activity context.
        setOwnerActivity((Activity) context);
        // The content view must be set before initViews, because findViewById searches it.
        setContentView(R.layout.dialog_alert);
        setCancelable(true);

        mContext = context;

        // 绑定控件
        initViews();

        // 监听事件
        initListener();
    }

    //绑定控件
    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvRightBtn = findViewById(R.id.tv_right);
    }

    //绑定点击事件
    private void initListener() {
        // 右键添加点击事件
        tvRightBtn.setOnClickListener(view -> {
            // addListener must be called before the button can be tapped, since the listener is
            // called directly.
            mListener.onRightBtnClick();
            dismiss();
        });
    }

    //设置标题
    public AlertDialog setTitle(String title) {
        if (tvTitle == null) {
            tvTitle = findViewById(R.id.tv_title);
        }
        // An empty or null title hides the view with GONE; a later non-empty call sets the text
        // but doesn't make the view visible again.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        return this;
    }

    //设置信息
    public AlertDialog setMessage(String message) {
        if (tvMessage == null) {
            tvMessage = findViewById(R.id.tv_message);
        }
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        return this;
    }

    //设置确认键
    public AlertDialog setRightBtn(String right) {
        // Empty or null text falls back to the string resource R.string.que4ding4.
        tvRightBtn.setText(TextUtils.isEmpty(right) ? mContext.getResources().getString(R.string.que4ding4) : right);
        return this;
    }

    //添加监听
    public AlertDialog addListener(AlertListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // Zero decor padding together with MATCH_PARENT width lets the layout span the window's
        // full width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public interface AlertListener {
        void onRightBtnClick();
    }
}
