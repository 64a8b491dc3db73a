package com.welneren.Abudhabi2019.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout that wraps the Google map fragment.
 */
public class MapWrapperLayout extends FrameLayout {
    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
