/*
 * A two-button dialog built like the single-button one: the constructor binds the title, message
 * and left and right buttons, chained setters fill them, and show stretches the window to full
 * width and centers it. Each button calls its own method on the added listener and then dismisses
 * the dialog, so a tap both reports and closes.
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
 * 两个按钮的弹窗
 */
public class ConfirmDialog extends Dialog {

    private final Context mContext;
    private ConfirmListener mListener;

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvLeftBtn;
    private TextView tvRightBtn;

    public ConfirmDialog(Context context, int theme) {
        super(context, R.style.dialog);
        // Requires an Activity context, or the cast throws.
        setOwnerActivity((Activity) context);
        setContentView(R.layout.dialog_confirm);
        // Cancelable, so the back key can close it without either listener method being called.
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
        tvLeftBtn = findViewById(R.id.tv_left);
        tvRightBtn = findViewById(R.id.tv_right);
    }

    //绑定点击事件
    private void initListener() {
        // 左键添加点击事件
        tvLeftBtn.setOnClickListener(view -> {
            // A listener must be added before showing, because both handlers call it directly.
            mListener.onLeftBtnClick();
            dismiss();
        });

        // 右键添加点击事件
        tvRightBtn.setOnClickListener(view -> {
            mListener.onRightBtnClick();
            dismiss();
        });
    }

    //设置标题
    public ConfirmDialog setTitle(String title) {
        if (tvTitle == null) {
            tvTitle = findViewById(R.id.tv_title);
        }
        // Empty or null hides the title with GONE; a later non-empty title isn't made visible
        // again.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        return this;
    }

    //设置信息
    public ConfirmDialog setMessage(String message) {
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

    //设置取消键
    public ConfirmDialog setLeftBtn(String left) {
        // Empty or null falls back to R.string.qu3xiao1; setRightBtn likewise falls back to
        // R.string.que4ding4.
        tvLeftBtn.setText(TextUtils.isEmpty(left) ? mContext.getResources().getString(R.string.qu3xiao1) : left);
        return this;
    }

    //设置确认键
    public ConfirmDialog setRightBtn(String right) {
        tvRightBtn.setText(TextUtils.isEmpty(right) ? mContext.getResources().getString(R.string.que4ding4) : right);
        return this;
    }

    public ConfirmDialog addListener(ConfirmListener listener) {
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
        // Removing decor padding lets the MATCH_PARENT width reach the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public interface ConfirmListener {
        void onLeftBtnClick();
        void onRightBtnClick();
    }
}
