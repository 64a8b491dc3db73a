/*
 * Bus event with a string payload and tag 1, plus one flag shared by the whole class.
 */
package com.welneren.Abudhabi2019.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class TimedRefresh implements IBus.IEvent {
    /**
     * Static, so every instance shares one value; it starts true before any instance exists.
     */
    public static boolean isRefresh = true;
    private String refresh;

    public TimedRefresh(String refresh) {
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
