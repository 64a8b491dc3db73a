package com.welneren.Abudhabi2019;

import com.welneren.Abudhabi2019.event.RealTimeRefresh;
import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * While started, posts a RealTimeRefresh every INTERVAL ms so the tracking screens reload the position.
 */
public class RealTimeTrackingService extends RefreshService {
    public static final long INTERVAL = 10000;

    @Override
    protected IBus.IEvent event() {
        return new RealTimeRefresh("refresh");
    }

    @Override
    protected long interval() {
        return INTERVAL;
    }
}
