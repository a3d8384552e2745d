/*
 * Builds a title bar by reading six styled attributes in the two-argument constructor, then
 * inflating a layout into itself that shows a background, a back icon, a title and an underline.
 * The inflated child views are stored in fields that the setters and getters use afterwards.
 * Tapping the back icon finishes the hosting Activity, so the view must be created with an
 * Activity context.
 */
package com.valrerio.im.customView;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerio.im.R;

/**
 * 自定义返回键、标题布局
 */
public class TitleView extends RelativeLayout {

    private int titleBgColor; // 背景颜色
    private boolean isShowFinish; // 是否显示返回键
    private int finishIcon; // 返回键图标
    private int finishColor; // 返回键颜色
    private String title; // 标题文字
    private int lineColor; // 下划线颜色

    private RelativeLayout rlTitle; // 标题布局
    private ImageView ivBack; // 返回键布局
    private TextView tvTitle; // 标题控件
    private TextView tvLine; // 下划线控件

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 按 R.styleable.TitleView 中的属性下标读取
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // Each index must match the attribute's position in R.styleable.TitleView. A missing
        // attribute falls back to the second argument: no background color gives
        // main_color_orange, and a missing title leaves title null.
        titleBgColor = ta.getColor(5, getResources().getColor(R.color.main_color_orange));
        isShowFinish = ta.getBoolean(2, true);
        finishIcon = ta.getResourceId(1, R.mipmap.ic_back);
        finishColor = ta.getColor(0, getResources().getColor(R.color.white));
        title = ta.getString(4);
        lineColor = ta.getColor(3, getResources().getColor(R.color.main_color_orange));
        // Recycle only after every value is read, because the array can't be used afterwards.
        ta.recycle();
        initView(context);
    }

    // 绑定布局
    private void initView(Context context) {
        // With attachToRoot true, the layout is added under this view and the root is returned, so
        // the lookups below search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_title, this, true);
        rlTitle = view.findViewById(R.id.rl_title);
        if (rlTitle != null) {
            rlTitle.setBackgroundColor(titleBgColor);
        }
        ivBack = view.findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setImageResource(finishIcon);
            // INVISIBLE hides the icon but keeps its space in the layout.
            ivBack.setVisibility(isShowFinish ? View.VISIBLE : View.INVISIBLE);
            ivBack.setImageTintList(ColorStateList.valueOf(finishColor));
            // The cast requires an Activity context; any other context throws ClassCastException
            // on tap.
            ivBack.setOnClickListener(v -> ((Activity) context).finish());
        }
        tvTitle = view.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        tvLine = view.findViewById(R.id.tv_line);
        if (tvLine != null) {
            tvLine.setBackgroundColor(lineColor);
        }
    }

    // 设置标题布局背景颜色
    public void setTitleBgColor(int color) {
        // The argument goes to setBackgroundResource, so it is read as a color resource id, not as
        // the color value initView uses.
        rlTitle.setBackgroundResource(color);
    }

    // 设置下划线颜色
    public void setLineColor(int lineColor) {
        // Zero maps to R.color.white; any other value is used as a resource id.
        tvLine.setBackgroundResource(lineColor == 0 ? R.color.white : lineColor);
    }

    // 得到返回键布局
    public ImageView getIvBack() {
        return ivBack;
    }

    // 得到下划线
    public TextView getTvLine() {
        return tvLine;
    }

    // 得到标题控件
    public TextView getTvTitle() {
        return tvTitle;
    }

    // 设置标题
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    // 得到标题
    public String getTitle() {
        // Reads the text currently shown, which setTitle changes; the title field keeps the
        // attribute value.
        return tvTitle.getText().toString();
    }
}
