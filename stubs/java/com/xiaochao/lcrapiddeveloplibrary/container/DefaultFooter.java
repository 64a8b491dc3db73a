// Stand-in for LCRapidDevelop's SpringView default footer: load-more shows no footer view here, so it holds nothing.
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;

public class DefaultFooter {
    public DefaultFooter(Context context) {
    }
}
