package com.welneren.Abudhabi2019;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.welneren.Abudhabi2019.event.TimedRefresh;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

/**
 * While it runs, posts a TimedRefresh every INTERVAL ms so the home screen reloads its device.
 */
public class DeviceListService extends Service {

    public static final long INTERVAL = 30 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            BusProvider.getBus().post(new TimedRefresh("refresh"));
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.postDelayed(refresh, INTERVAL);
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
