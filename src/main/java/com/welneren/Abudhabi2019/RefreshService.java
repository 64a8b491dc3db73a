package com.welneren.Abudhabi2019;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * While started, posts event() on BusProvider's bus every interval() ms, on the main thread.
 */
public abstract class RefreshService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            BusProvider.getBus().post(event());
            handler.postDelayed(this, interval());
        }
    };

    protected abstract IBus.IEvent event();

    protected abstract long interval();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start restarts the period instead of adding a second timer.
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, interval());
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
