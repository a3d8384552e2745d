/*
 * A non-cancelable message dialog with two buttons. Each button reports a tap by passing its
 * current label to a single listener method, then dismisses the dialog. Chained setters fill the
 * message and button labels before show, which widens the window to full width and centers it.
 */
package com.valrerio.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrerio.im.R;

/**
 * 一个用于显示提示信息、带两个按钮的弹窗
 */
public class MsgDialog extends Dialog {

    private final Context mContext;
    private TextView tvMsg;
    private TextView tvLeftBtn;
    private TextView tvRightBtn;
    private MsgListener msgListener;

    public MsgDialog(Context context, int theme) {
        super(context, R.style.dialog);
        setOwnerActivity((Activity) context);
        setContentView(R.layout.dialog_string_msg);
        // Not cancelable, so the back key leaves it open and only the two buttons close it.
        setCancelable(false);

        mContext = context;

        // 绑定控件
        initViews();

        // 监听事件
        initListener();
    }

    // 绑定控件
    private void initViews() {
        tvMsg = findViewById(R.id.tvMsg);
        tvLeftBtn = findViewById(R.id.tvLeftBtn);
        tvRightBtn = findViewById(R.id.tvRightBtn);
    }

    // 设置监听
    private void initListener() {
        // addMsgListener must be called before a button can be tapped.
        tvLeftBtn.setOnClickListener(v -> {
            // The label is read at tap time, so callers tell the buttons apart by text; after
            // setLeftBtn(null) the label is the R.string.qu3xiao1 string. If both labels are
            // equal, the two taps can't be told apart.
            msgListener.onClick(tvLeftBtn.getText().toString());
            dismiss();
        });
        tvRightBtn.setOnClickListener(view -> {
            msgListener.onClick(tvRightBtn.getText().toString());
            dismiss();
        });
    }

    // 设置提示信息
    public MsgDialog setMsg(String msg) {
        if (tvMsg == null) {
            tvMsg = findViewById(R.id.tvMsg);
        }
        // Unlike the title setters of the other dialogs, an empty message is shown as empty text
        // rather than hidden.
        tvMsg.setText(msg);
        return this;
    }

    // 设置取消按钮
    public MsgDialog setLeftBtn(String left) {
        tvLeftBtn.setText(TextUtils.isEmpty(left) ? mContext.getResources().getString(R.string.qu3xiao1) : left);
        return this;
    }

    // 设置确定按钮
    public MsgDialog setRightBtn(String right) {
        tvRightBtn.setText(TextUtils.isEmpty(right) ? mContext.getResources().getString(R.string.que4ding4) : right);
        return this;
    }

    // 添加监听
    public MsgDialog addMsgListener(MsgListener msgListener) {
        this.msgListener = msgListener;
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

    public interface MsgListener{
        void onClick(String btn);
    }
}
