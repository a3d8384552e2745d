/*
 * A two-button dialog with a text input: each button passes the input's current text to its own
 * listener method and then dismisses the dialog. Chained setters fill the title, message, input
 * hint, text and type, and the button labels, before show stretches the window to full width and
 * centers it.
 */
package com.valrerio.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valrerio.im.R;

/**
 * 带输入框、两个按钮的弹窗
 */
public class PromptDialog extends Dialog {

    private final Context mContext;
    private PromptListener mListener;

    private TextView tvTitle;
    private TextView tvMessage;
    private EditText etPrompt;
    private TextView tvLeftBtn;
    private TextView tvRightBtn;

    public PromptDialog(Context context, int theme) {
        super(context, R.style.dialog);
        // Needs an Activity context for this cast.
        setOwnerActivity((Activity) context);
        setContentView(R.layout.dialog_prompt);
        // Cancelable, so the back key closes it without passing the input to the listener.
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
        etPrompt = findViewById(R.id.et_prompt);
        tvLeftBtn = findViewById(R.id.tv_left);
        tvRightBtn = findViewById(R.id.tv_right);
    }

    //绑定点击事件
    private void initListener() {
        // 左键添加点击事件
        tvLeftBtn.setOnClickListener(view -> {
            // The text is read at tap time, so it holds whatever the user typed, and the left
            // button reports it too; a listener must be added before either tap.
            mListener.onLeftBtnClick(etPrompt.getText().toString());
            dismiss();
        });

        // 右键添加点击事件
        tvRightBtn.setOnClickListener(view -> {
            mListener.onRightBtnClick(etPrompt.getText().toString());
            dismiss();
        });
    }

    //设置标题
    public PromptDialog setTitle(String title) {
        if (tvTitle == null) {
            tvTitle = findViewById(R.id.tv_title);
        }
        // Empty or null hides the title with GONE; a later non-empty title doesn't show it again.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        return this;
    }

    //设置信息
    public PromptDialog setMessage(String message) {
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

    //设置输入框
    public PromptDialog setEditText(String hint, String text, int inputType) {
        if (etPrompt == null) {
            etPrompt = findViewById(R.id.et_prompt);
        }
        // An empty or null hint or text leaves the current value in place, so passing null for
        // text keeps what the input already holds.
        if (!TextUtils.isEmpty(hint)) {
            etPrompt.setHint(hint);
        }
        if (!TextUtils.isEmpty(text)) {
            etPrompt.setText(text);
        }
        // The input type is always applied; for example, InputType.TYPE_CLASS_NUMBER limits typing
        // to digits.
        etPrompt.setInputType(inputType);
        return this;
    }

    //设置取消键
    public PromptDialog setLeftBtn(String left) {
        // Empty or null labels fall back to R.string.qu3xiao1 here and to R.string.que4ding4 in
        // setRightBtn.
        tvLeftBtn.setText(TextUtils.isEmpty(left) ? mContext.getResources().getString(R.string.qu3xiao1) : left);
        return this;
    }

    //设置确认键
    public PromptDialog setRightBtn(String right) {
        tvRightBtn.setText(TextUtils.isEmpty(right) ? mContext.getResources().getString(R.string.que4ding4) : right);
        return this;
    }

    //添加监听
    public PromptDialog addListener(PromptListener listener) {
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
        // Zero decor padding lets the full-width window reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public interface PromptListener {
        void onLeftBtnClick(String text);
        void onRightBtnClick(String text);
    }
}
