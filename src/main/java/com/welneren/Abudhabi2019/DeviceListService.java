package com.welneren.Abudhabi2019;

import com.welneren.Abudhabi2019.event.TimedRefresh;
import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * While it runs, posts a TimedRefresh every INTERVAL ms so the home screen reloads its device.
 */
public class DeviceListService extends RefreshService {

    public static final long INTERVAL = 30 * 1000;

    @Override
    protected IBus.IEvent event() {
        return new TimedRefresh("refresh");
    }

    @Override
    protected long interval() {
        return INTERVAL;
    }
}
