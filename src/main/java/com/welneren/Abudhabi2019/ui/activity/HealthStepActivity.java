/*
 * Steps screen: requests the step counts of the last seven days by serial number, and prints a
 * summary of steps, distance and calories, then one line per day.
 */
package com.welneren.Abudhabi2019.ui.activity;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.HealthStepModel;
import com.welneren.Abudhabi2019.model.HealthStepRequestModel;
import com.welneren.Abudhabi2019.net.Api;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * Daily steps of the last seven days.
 */
public class HealthStepActivity extends HealthActivity<HealthStepModel> {

    @Override
    protected Object request() {
        HealthStepRequestModel model = new HealthStepRequestModel();
        // Identifies the device by the stored "SerialNumber", not by the id the other health
        // screens send; "" when none is stored.
        model.Imei = sp.getString("SerialNumber", "");
        // This request uses StartDate/EndDate field names, with the same yyyy-MM-dd values as the
        // other screens.
        model.StartDate = day(-6);
        model.EndDate = day(0);
        model.Token = token();
        return model;
    }

    @Override
    protected Observable<HealthStepModel> load(String token, RequestBody body) {
        return Api.getGankService().getStepsForDay(token, body);
    }

    @Override
    protected String text(HealthStepModel results) {
        // The summary line joins each total with its unit resource, separated by two spaces.
        StringBuilder text = new StringBuilder(getString(R.string.HealthVC_Step) + ": " + results.Step + getString(R.string.App_StepUnit)
                + "  " + results.Distance + getString(R.string.App_DistanceUnit) + "  " + results.Cariello + getString(R.string.App_CalUnit));
        for (HealthStepModel.ItemsBean item : results.Items) {
            // One line per day: "Date: Steps" plus the step unit.
            text.append('\n').append(item.Date).append(": ").append(item.Steps).append(getString(R.string.App_StepUnit));
        }
        return text.toString();
    }
}
