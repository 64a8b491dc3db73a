/*
 * Loads the user's three push flags (Sos, LowBattery and Fence), shows each on a switch, and saves
 * all three whenever any switch changes. getData asks the presenter, and showGetData fills the
 * switches with filling set. onCheckedChanged sends the full state of every switch as 1 or 0. When
 * a save fails, showSaveData reloads so the switches match the server again.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.GetPushSettingModel;
import com.welneren.Abudhabi2019.model.ReturnSavePushSettingModel;
import com.welneren.Abudhabi2019.model.SavePushSettingModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.present.NotifyCenterPresent;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * The user's push settings, one switch each; every change is saved at once.
 */
public class NotifyCenterActivity extends XActivity<NotifyCenterPresent> implements CompoundButton.OnCheckedChangeListener {
    private SharedPref sp;
    private Switch sosSw, lowBatterySw, fenceSw;
    // True while the switches are set from the server, so that does not save again.
    private boolean filling;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_center;
    }

    @Override
    public NotifyCenterPresent newP() {
        return new NotifyCenterPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.Notify_Title);
    }

    @Override
    protected void initView() {
        sp = SharedPref.getInstance(context);
        sosSw = findViewById(R.id.sos_sw);
        lowBatterySw = findViewById(R.id.low_battery_sw);
        fenceSw = findViewById(R.id.fence_sw);
    }

    @Override
    protected void initListener() {
        // One listener serves all three switches, because every change sends the whole set rather
        // than the switch that moved.
        sosSw.setOnCheckedChangeListener(this);
        lowBatterySw.setOnCheckedChangeListener(this);
        fenceSw.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        GetPushSettingModel model = new GetPushSettingModel();
        // Id carries the stored UserId, with LoginType set to the user constant, the same pair
        // used for saving.
        model.Id = sp.getInt("UserId", -1);
        model.LoginType = Constant.LoginType_User;
        getP().getPushSetting(sp.getString("Access_Token", ""), model);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (filling) {
            return;
        }
        SavePushSettingModel model = new SavePushSettingModel();
        model.Id = sp.getInt("UserId", -1);
        model.LoginType = Constant.LoginType_User;
        // All three flags go out on every change. For example, turning Fence off while SOS and
        // LowBattery are on sends Sos 1, LowBattery 1, Fence 0.
        model.Sos = sosSw.isChecked() ? 1 : 0;
        model.LowBattery = lowBatterySw.isChecked() ? 1 : 0;
        model.Fence = fenceSw.isChecked() ? 1 : 0;
        getP().savePushSetting(sp.getString("Access_Token", ""), model);
    }

    public void showGetData(ReturnSavePushSettingModel results) {
        if (results.State != 0) {
            getvDelegate().toastShort(results.Message);
            return;
        }
        // setChecked calls the listener synchronously, so clearing the flag right after the three
        // calls is enough to cover them.
        filling = true;
        // Only a value of 1 shows a switch as on; any other value shows it off.
        sosSw.setChecked(results.Sos == 1);
        lowBatterySw.setChecked(results.LowBattery == 1);
        fenceSw.setChecked(results.Fence == 1);
        filling = false;
    }

    public void showSaveData(StateModel results) {
        // A successful save keeps the switches as they are and only confirms with a toast.
        if (results.State == 0) {
            getvDelegate().toastShort(getString(R.string.Chat_Saved));
        } else {
            // The switch now differs from what the server holds: show the message and reload.
            getvDelegate().toastShort(results.Message);
            getData();
        }
    }

    public void showError(NetError error) {
        getvDelegate().toastShort(getString(R.string.App_Tips_NetWorkFailed));
    }
}
