/*
 * A dialog listing tappable text rows above a single left button. setItems builds one row per
 * string, and tapping a row or the button calls the added listener and then dismisses the dialog.
 * The other setters fill the title, message and button text, and show stretches the window to full
 * width and centers it.
 */
package com.valrerio.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.valrerio.im.R;

public class MenuDialog extends Dialog {

    private final Context mContext;
    private MenuListener mListener;

    private TextView tvTitle;
    private TextView tvMessage;
    private LinearLayout llList;
    private TextView tvLeftBtn;

    public MenuDialog(Context context, int theme) {
        super(context, R.style.dialog);
        // Needs an Activity context for this cast.
        setOwnerActivity((Activity) context);
        setContentView(R.layout.dialog_menu);
        // Cancelable, so the back key closes it without calling the listener.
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
        llList = findViewById(R.id.ll_list);
        tvLeftBtn = findViewById(R.id.tv_left);
    }

    //绑定点击事件
    private void initListener() {
        // 左键添加点击事件
        tvLeftBtn.setOnClickListener(view -> {
            // The listener must be added before the dialog can be tapped.
            mListener.onLeftBtnClick();
            dismiss();
        });
    }

    //设置标题
    public MenuDialog setTitle(String title) {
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

    //设置信息
    public MenuDialog setMessage(String message) {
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

    //设置列表
    public MenuDialog setItems(String[] items) {
        // Rows are appended to whatever the list already holds, so calling setItems twice shows
        // both sets; an empty array adds nothing.
        if (llList == null) {
            llList = findViewById(R.id.ll_list);
        }
        for (int i = 0; i < items.length; i++) {
            // The loop index is copied to a final local because the click lambda can capture only
            // effectively final variables.
            final int position = i;
            TextView tvItem = new TextView(mContext);
            tvItem.setText(items[i]);
            tvItem.setTextSize(14.0f);
            tvItem.setTextColor(mContext.getResources().getColor(R.color.font_color_3));
            // SizeUtils.dp2px turns the 40 dp row height into pixels for this screen's density.
            tvItem.setHeight(SizeUtils.dp2px(40));
            tvItem.setGravity(Gravity.CENTER_VERTICAL);
            llList.addView(tvItem);

            tvItem.setOnClickListener(v -> {
                // Reports the index in the given array: with items {"A", "B"}, tapping B reports
                // 1.
                mListener.onItemClick(position);
                dismiss();
            });
        }
        return this;
    }

    //设置取消键
    public MenuDialog setLeftBtn(String left) {
        // Empty or null text falls back to R.string.qu3xiao1.
        tvLeftBtn.setText(TextUtils.isEmpty(left) ? mContext.getResources().getString(R.string.qu3xiao1) : left);
        return this;
    }

    //添加监听
    public MenuDialog addListener(MenuListener listener) {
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

    public interface MenuListener {
        void onLeftBtnClick();
        void onItemClick(int position);
    }
}
