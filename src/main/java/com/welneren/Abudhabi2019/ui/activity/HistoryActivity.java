/*
 * Fetches the current device's position history for the local calendar day and lists one row per
 * point. The day's bounds are computed as local midnight and the next local midnight, then
 * formatted in UTC for the request. A reply becomes a fresh list of rows and a new adapter, and a
 * failure only shows a toast.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.HistoryListModel;
import com.welneren.Abudhabi2019.model.HistoryListRequestModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The current device's positions of today (local midnight to midnight), one row each: time and
 * coordinates.
 */
public class HistoryActivity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        final ListView historyLv = findViewById(R.id.history_lv);
        SharedPref sp = SharedPref.getInstance(context);
        HistoryListRequestModel requestModel = new HistoryListRequestModel();
        // -1 when no device id is stored; the request is still sent.
        requestModel.DeviceId = sp.getInt("Id", -1);
        // The span is sent in UTC, the zone of DeviceUtcTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Only the formatter is in UTC; the Calendar below stays in the device's zone. So the text
        // sent is local midnight expressed in UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar day = Calendar.getInstance();
        // Worked example: in a UTC+4 zone, local midnight formats as 20:00:00 of the previous
        // date, and EndTime as 20:00:00 of today's date.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        requestModel.StartTime = format.format(day.getTime());
        // Adds one calendar day, so month and year ends roll over correctly.
        day.add(Calendar.DAY_OF_MONTH, 1);
        requestModel.EndTime = format.format(day.getTime());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService().getHistory(sp.getString("Access_Token", ""), requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(bindToLifecycle()).subscribe(new ApiSubcriber<HistoryListModel>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(getString(R.string.App_Tips_NetWorkFailed));
            }

            @Override
            public void onNext(HistoryListModel results) {
                List<String> rows = new ArrayList<>();
                // A reply with null Items produces an empty list instead of a failure.
                if (results.Items != null) {
                    for (HistoryListModel.ItemsBean point : results.Items) {
                        // Row: the converted DeviceUtcTime, two spaces, then latitude and
                        // longitude separated by a comma.
                        rows.add(ToolsClass.getStringToCal(point.DeviceUtcTime) + "  " + point.Latitude + ", " + point.Longitude);
                    }
                }
                // A new adapter on each reply replaces the previous rows.
                historyLv.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.HistoryVC_Title);
    }
}
