/*
 * Stand-in for the maker's tool library: a title bar with a back arrow (shown once its listener is
 * set), an optional left text, a title and an optional right text and right icon. The texts come from the layout's plain
 * attributes title, leftText and rightText.
 */
package com.zxl.zlibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LTitleBarView extends LinearLayout {
    private final TextView tvLeft;
    private final TextView tvLeftText;
    private final TextView tvTitle;
    private final TextView tvRightText;
    private final TextView tvRight;

    public LTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tvLeft = add("<", false);
        tvLeft.setVisibility(GONE);
        tvLeftText = add(attrs.getAttributeValue(null, "leftText"), false);
        tvTitle = add(attrs.getAttributeValue(null, "title"), true);
        tvRightText = add(attrs.getAttributeValue(null, "rightText"), false);
        tvRight = add(attrs.getAttributeValue(null, "rightIcon"), false);
    }

    private TextView add(String text, boolean title) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, title ? 18 : 15);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setVisibility(text == null ? GONE : VISIBLE);
        addView(view, new LayoutParams(title ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, title ? 1 : 0));
        return view;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(VISIBLE);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
        tvLeft.setVisibility(VISIBLE);
    }

    public void setLeftTextOnClickListener(View.OnClickListener listener) {
        tvLeftText.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(View.OnClickListener listener) {
        tvRightText.setOnClickListener(listener);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
