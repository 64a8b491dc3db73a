// Stand-in for LCRapidDevelop's ProgressActivity layout: the XML children are the content, and a view built in code shows loading, empty or error.
package com.xiaochao.lcrapiddeveloplibrary.viewtype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ProgressActivity extends RelativeLayout {
    private static final int CONTENT = 0, LOADING = 1, EMPTY = 2, ERROR = 3;
    private int state = CONTENT;
    private final List<View> hidden = new ArrayList<>();
    private LinearLayout overlay;
    private ProgressBar progress;
    private ImageView image;
    private TextView title, message;
    private Button button;

    public ProgressActivity(Context context) {
        super(context);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        show(CONTENT, null, null, null, null, null);
    }

    public void showLoading() {
        show(LOADING, null, null, null, null, null);
    }

    public void showEmpty(Drawable drawable, String titleText, String messageText) {
        show(EMPTY, drawable, titleText, messageText, null, null);
    }

    public void showError(Drawable drawable, String titleText, String messageText, String buttonText, View.OnClickListener listener) {
        show(ERROR, drawable, titleText, messageText, buttonText, listener);
    }

    public boolean isContent() {
        return state == CONTENT;
    }

    public boolean isEmpty() {
        return state == EMPTY;
    }

    public boolean isError() {
        return state == ERROR;
    }

    private void show(int newState, Drawable drawable, String titleText, String messageText, String buttonText, View.OnClickListener listener) {
        if (overlay == null) {
            buildOverlay();
        }
        if (newState == CONTENT) {
            // Only the children this class hid become visible again; the library's
            // ProgressActivity sets every content child visible, so a child hidden before the
            // overlay showed stays hidden here.
            for (View v : hidden) {
                v.setVisibility(VISIBLE);
            }
            hidden.clear();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v != overlay && v.getVisibility() == VISIBLE) {
                    v.setVisibility(GONE);
                    hidden.add(v);
                }
            }
        }
        state = newState;
        overlay.setVisibility(newState == CONTENT ? GONE : VISIBLE);
        progress.setVisibility(newState == LOADING ? VISIBLE : GONE);
        image.setImageDrawable(drawable);
        image.setVisibility(drawable == null ? GONE : VISIBLE);
        setText(title, titleText);
        setText(message, messageText);
        setText(button, buttonText);
        button.setOnClickListener(listener);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    private void buildOverlay() {
        Context c = getContext();
        overlay = new LinearLayout(c);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        progress = new ProgressBar(c);
        image = new ImageView(c);
        title = new TextView(c);
        title.setTextSize(18);
        message = new TextView(c);
        button = new Button(c);
        for (View v : new View[]{progress, image, title, message, button}) {
            overlay.addView(v, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
