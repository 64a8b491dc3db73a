package com.welneren.Abudhabi2019;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.welneren.Abudhabi2019.event.RealTimeRefresh;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

/**
 * While started, posts a RealTimeRefresh on the bus every INTERVAL ms, on the main thread.
 */
public class RealTimeTrackingService extends Service {
    public static final long INTERVAL = 10000;
    private final Handler handler = new Handler();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            BusProvider.getBus().post(new RealTimeRefresh("refresh"));
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start restarts the period instead of adding a second timer.
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, INTERVAL);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(refresh);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
