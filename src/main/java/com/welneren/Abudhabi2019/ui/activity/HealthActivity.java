/*
 * Template for the health screens. A subclass supplies the request object, the service call, and
 * the text for a reply. initData serializes request() to JSON and passes it, with the stored
 * token, to load(). It then adds the API transformer, scheduler and lifecycle binding, and shows
 * either text(results) or a network-failure message in one TextView. byType, token, day and hours
 * are shared helpers for the subclasses.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.HealthByTypeRequestModel;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * A health screen of the selected device: one request, its reply shown as plain text. The range
 * is the last seven days.
 */
public abstract class HealthActivity<T> extends XActivity {

    /**
     * Protected because subclasses read it in request(); it is assigned in init, which must run
     * before initData.
     */
    protected SharedPref sp;
    private TextView healthTv;

    /**
     * Any object Gson can serialize; it becomes the JSON body.
     */
    protected abstract Object request();

    /**
     * Must return the bare service call; this class adds the transformers and subscribes.
     */
    protected abstract Observable<T> load(String token, RequestBody body);

    /**
     * Called once for each reply; its result replaces the text on screen.
     */
    protected abstract String text(T results);

    @Override
    public int getLayoutId() {
        return R.layout.activity_health;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
    }

    @Override
    protected void initView() {
        healthTv = findViewById(R.id.health_tv);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(request()));
        load(token(), body).compose(XApi.<T>getApiTransformer()).compose(XApi.<T>getScheduler()).compose(this.<T>bindToLifecycle()).subscribe(new ApiSubcriber<T>() {
            @Override
            protected void onFail(NetError error) {
                // On failure the failure message replaces whatever text was there.
                healthTv.setText(R.string.App_Tips_NetWorkFailed);
            }

            @Override
            public void onNext(T results) {
                healthTv.setText(text(results));
            }
        });
    }

    /**
     * The getHealthByType request of the last seven days: type 1 heart rate, 2 blood pressure.
     */
    protected HealthByTypeRequestModel byType(int type) {
        HealthByTypeRequestModel model = new HealthByTypeRequestModel();
        model.DeviceId = sp.getInt("Id", -1);
        model.Type = type;
        // day(-6) through day(0) spans seven calendar days including today: if today is the 10th,
        // the range is the 4th to the 10th.
        model.StartTime = day(-6);
        model.EndTime = day(0);
        return model;
    }

    protected String token() {
        return sp.getString("Access_Token", "");
    }

    /**
     * yyyy-MM-dd of today plus offset days.
     */
    protected static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across months and years: an offset of -6 from 3 March gives 25
        // February in a non-leap year.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    protected static String hours(int seconds) {
        // Float division keeps the fraction: 27000 s gives "7.5", and 5400 s gives "1.5".
        return String.format(Locale.US, "%.1f", seconds / 3600f);
    }
}
