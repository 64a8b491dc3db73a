/*
 * Edits a device command whose value is "languageCode,timeZoneCode". initData asks the presenter
 * for the device's language and time zone lists; the presenter answers through the public showData
 * or showError. showData fills both spinners and preselects the entries named in the CmdValue
 * extra. Confirm joins the two selected codes and sends them under the CmdCode extra through
 * DeviceListUtil. Spinner positions index straight into the model's lists, because each adapter is
 * built in list order.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.LanguageTimeZoneModel;
import com.welneren.Abudhabi2019.model.LanguageTimeZoneRequestModel;
import com.welneren.Abudhabi2019.present.LanguageTimeZonePresent;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.ArrayList;
import java.util.List;

/**
 * Language and time zone of the device. The command value is "languageCode,timeZoneCode"; the
 * lists open on the given value's entries, or on their first entries for an unknown code.
 */
public class Command_LanguageTimeZone_Activity extends XActivity<LanguageTimeZonePresent> {
    private Spinner languageSpinner;
    private Spinner timeZoneSpinner;
    /**
     * Stays null until a reply with State 0 arrives; confirm ignores taps until then.
     */
    private LanguageTimeZoneModel model;

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_language_time_zone;
    }

    @Override
    public LanguageTimeZonePresent newP() {
        return new LanguageTimeZonePresent();
    }

    @Override
    protected void initView() {
        languageSpinner = findViewById(R.id.language_spinner);
        timeZoneSpinner = findViewById(R.id.time_zone_spinner);
        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without data, or with an empty list, a spinner has no valid selection, and get
                // with that position would fail.
                if (model == null || model.Languages.isEmpty() || model.TimeZones.isEmpty()) {
                    return;
                }
                // Example: with Languages codes ["en","ar"], "ar" selected, and time zone code "8"
                // selected, the value sent is "ar,8".
                String value = model.Languages.get(languageSpinner.getSelectedItemPosition()).Code
                        + "," + model.TimeZones.get(timeZoneSpinner.getSelectedItemPosition()).Code;
                new DeviceListUtil(context).sendCommand(getIntent().getStringExtra("CmdCode"), value);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        SharedPref sp = SharedPref.getInstance(context);
        LanguageTimeZoneRequestModel requestModel = new LanguageTimeZoneRequestModel();
        requestModel.DeviceId = sp.getInt("Id", -1);
        getP().loadData(sp.getString("Access_Token", ""), requestModel);
    }

    public void showData(LanguageTimeZoneModel results) {
        // A non-zero State is a rejection: its Message is toasted, the spinners stay empty and
        // model stays null.
        if (results.State != 0) {
            getvDelegate().toastShort(results.Message);
            return;
        }
        model = results;
        languageSpinner.setAdapter(names(results.Languages));
        timeZoneSpinner.setAdapter(names(results.TimeZones));
        // "ar,8" splits to ["ar","8"]; "" splits to [""], so codes[0] always exists, but codes[1]
        // needs the length check. From the grid screen the extra is never null, because open
        // replaces null with "".
        String[] codes = getIntent().getStringExtra("CmdValue").split(",");
        languageSpinner.setSelection(position(results.Languages, codes[0]));
        timeZoneSpinner.setSelection(position(results.TimeZones, codes.length > 1 ? codes[1] : ""));
    }

    /**
     * Linear search for the first item whose Code equals code; an unknown code selects position 0.
     * Calling equals on code copes with items whose Code is null.
     */
    private static int position(List<LanguageTimeZoneModel.ItemsBean> items, String code) {
        for (int i = 0; i < items.size(); i++) {
            if (code.equals(items.get(i).Code)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The error's details are not shown; every failure gets the same network message.
     */
    public void showError(NetError error) {
        getvDelegate().toastShort(getString(R.string.App_Tips_NetWorkFailed));
    }

    /**
     * Names are added in list order, so a spinner position is also an index into the matching
     * model list.
     */
    private ArrayAdapter<String> names(List<LanguageTimeZoneModel.ItemsBean> items) {
        List<String> names = new ArrayList<>();
        for (LanguageTimeZoneModel.ItemsBean item : items) {
            names.add(item.Name);
        }
        return new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names);
    }
}
