/*
 * Bus event that carries one string, set only through the constructor, and reports tag 1, the same
 * tag TimedRefresh uses.
 */
package com.welneren.Abudhabi2019.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class RealTimeRefresh implements IBus.IEvent {
    private String refresh;

    public RealTimeRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getRefresh() {
        return refresh;
    }

    @Override
    public int getTag() {
        return 1;
    }
}
