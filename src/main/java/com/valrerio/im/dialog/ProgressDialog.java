/*
 * A non-cancelable dialog with a title, a progress bar and an optional right button. Callers set a
 * total, then push the current value through setProgressCurrent while the dialog is showing.
 * setRightBtn shows the button for non-empty text and hides it otherwise; a tap on a labeled
 * button calls the listener and dismisses. show stretches the window to full width and centers it.
 */
package com.valrerio.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrerio.im.R;

/**
 * 带进度条样式的弹窗
 */
public class ProgressDialog extends Dialog {

    private final Context mContext;
    private ProgressListener mListener;

    private TextView tvTitle;
    private ProgressBar mProgressBar;
    private TextView tvRightBtn;

    public ProgressDialog(Context context, int theme) {
        super(context, R.style.dialog);
        setOwnerActivity((Activity) context);
        setContentView(R.layout.dialog_progress);
        // Not cancelable, so only the right button, or code that calls dismiss, closes it.
        setCancelable(false);

        mContext = context;

        // 绑定控件
        initViews();

        // 监听事件
        initListener();
    }

    //绑定控件
    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvRightBtn = findViewById(R.id.tv_right);
        mProgressBar = findViewById(R.id.progress_bar);
    }

    //绑定点击事件
    private void initListener() {
        // 右键添加点击事件
        tvRightBtn.setOnClickListener(view -> {
            // An empty label makes the tap do nothing, so the dialog stays open until text is set.
            if (!TextUtils.isEmpty(tvRightBtn.getText())) {
                mListener.onRightBtnClick();
                dismiss();
            }
        });
    }

    //设置标题
    public ProgressDialog setTitle(String title) {
        if (tvTitle == null) {
            tvTitle = findViewById(R.id.tv_title);
        }
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        return this;
    }

    //设置进度总数
    public ProgressDialog setProgressTotal(int total) {
        if (mProgressBar == null) {
            mProgressBar = findViewById(R.id.progress_bar);
        }
        // A total of zero or less hides the bar with GONE instead of setting a max; a later
        // positive total sets the max but doesn't show the bar again.
        if (total <= 0) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setMax(total);
        }
        return this;
    }

    //设置当前进度
    public ProgressDialog setProgressCurrent(int current) {
        if (mProgressBar == null) {
            mProgressBar = findViewById(R.id.progress_bar);
        }
        // With total 10, a current value of 5 fills half the bar; ProgressBar clamps values
        // outside its range to that range.
        mProgressBar.setProgress(current);
        return this;
    }

    //设置确认键
    public ProgressDialog setRightBtn(String right) {
        // Empty or null hides the button, which also keeps its click handler from being reached.
        if (TextUtils.isEmpty(right)) {
            tvRightBtn.setVisibility(View.GONE);
        } else {
            tvRightBtn.setVisibility(View.VISIBLE);
            tvRightBtn.setText(right);
        }
        return this;
    }

    //添加监听
    public ProgressDialog addListener(ProgressListener listener) {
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
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public interface ProgressListener {
        void onRightBtnClick();
    }
}
