/*
 * Sleep screen: requests the sleep periods of the last seven days and prints two lines per period:
 * its span, then total, deep and light sleep in hours.
 */
package com.welneren.Abudhabi2019.ui.activity;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.HealthSleepModel;
import com.welneren.Abudhabi2019.model.HealthSleepRequestModel;
import com.welneren.Abudhabi2019.net.Api;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Sleep periods of the last seven days.
 */
public class HealthSleepActivity extends HealthActivity<HealthSleepModel> {

    @Override
    protected Object request() {
        HealthSleepRequestModel model = new HealthSleepRequestModel();
        model.DeviceId = sp.getInt("Id", -1);
        model.StartTime = day(-6);
        model.EndTime = day(0);
        // The token goes into the body here as well as to load as a separate argument.
        model.Token = token();
        return model;
    }

    @Override
    protected Observable<HealthSleepModel> load(String token, RequestBody body) {
        return Api.getGankService().getHealthSleep(token, body);
    }

    @Override
    protected String text(HealthSleepModel results) {
        StringBuilder text = new StringBuilder();
        // Without items the text stays empty. Each duration is in seconds and goes through
        // hours(), so TotalSec 28800 shows as "8.0" followed by the hour unit.
        for (HealthSleepModel.SleepItemsBean item : results.SleepItems) {
            text.append(item.StartTime).append(" - ").append(item.EndTime).append('\n')
                    .append(getString(R.string.HealthVC_Sleep)).append(": ").append(hours(item.TotalSec)).append(getString(R.string.App_Hour))
                    .append("  ").append(getString(R.string.HealthVC_DeepSleep)).append(": ").append(hours(item.DeepSleepSec)).append(getString(R.string.App_Hour))
                    .append("  ").append(getString(R.string.HealthVC_LightSleep)).append(": ").append(hours(item.LightSleepSec)).append(getString(R.string.App_Hour))
                    .append('\n');
        }
        return text.toString();
    }
}
