// Stand-in for LCRapidDevelop's SpringView default header: SpringView uses SwipeRefreshLayout's own indicator, so it holds nothing.
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;

public class DefaultHeader {
    public DefaultHeader(Context context) {
    }
}
