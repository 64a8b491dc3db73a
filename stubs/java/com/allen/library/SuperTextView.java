// Stand-in for the allen SuperTextView widget: a row of a left icon and a column of left-top, left and left-bottom texts, built in code.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private ImageView leftIcon;
    private TextView leftTop, left, leftBottom;

    public SuperTextView(Context context) {
        super(context);
        build();
    }

    /**
     * Custom attributes in attrs are not read; texts and icon appear only through the setters,
     * while the library widget also takes them from layout XML.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    private void build() {
        Context c = getContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        leftIcon = new ImageView(c);
        addView(leftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout column = new LinearLayout(c);
        column.setOrientation(VERTICAL);
        column.setPadding(pad, 0, 0, 0);
        leftTop = text(column, 12);
        left = text(column, 15);
        leftBottom = text(column, 12);
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private static TextView text(LinearLayout column, int sp) {
        TextView t = new TextView(column.getContext());
        t.setTextSize(sp);
        t.setVisibility(GONE);
        column.addView(t);
        return t;
    }

    private static void show(TextView t, String s) {
        t.setText(s);
        t.setVisibility(s == null || s.isEmpty() ? GONE : VISIBLE);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setLeftString(String s) {
        show(left, s);
    }

    public void setLeftTopString(String s) {
        show(leftTop, s);
    }

    public void setLeftBottomString(String s) {
        show(leftBottom, s);
    }
}
