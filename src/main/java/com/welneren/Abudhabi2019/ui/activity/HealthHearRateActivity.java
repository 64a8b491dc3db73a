/*
 * Heart-rate screen: asks the health-by-type endpoint for type 1 and prints the HeartRate summary,
 * then one line per reading.
 */
package com.welneren.Abudhabi2019.ui.activity;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.HeartrateAndBloodModel;
import com.welneren.Abudhabi2019.net.Api;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Heart-rate readings of the last seven days.
 */
public class HealthHearRateActivity extends HealthActivity<HeartrateAndBloodModel> {

    @Override
    protected Object request() {
        // Type 1 selects heart rate; the blood pressure screen sends 2 to the same endpoint.
        return byType(1);
    }

    @Override
    protected Observable<HeartrateAndBloodModel> load(String token, RequestBody body) {
        return Api.getGankService().getHealthByType(token, body);
    }

    @Override
    protected String text(HeartrateAndBloodModel results) {
        StringBuilder text = new StringBuilder(getString(R.string.HealthVC_Heatrate) + ": " + results.HeartRate);
        for (HeartrateAndBloodModel.ItemsBean item : results.Items) {
            // Each reading becomes "LastUpdate: Heartbeat"; with no items only the summary line
            // shows.
            text.append('\n').append(item.LastUpdate).append(": ").append(item.Heartbeat);
        }
        return text.toString();
    }
}
