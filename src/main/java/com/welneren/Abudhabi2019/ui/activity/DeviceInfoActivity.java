/*
 * Loads the selected device's profile and lets the user edit its nickname and SIM number. initData
 * posts the stored device and user ids and keeps the returned object in profile. save writes the
 * ids and the two edited fields onto that same object and posts it back, so fields this screen
 * doesn't show return as received. A progress view covers the save and ends with the server's
 * message. Only when the server accepts does the new nickname and SIM go into SharedPref.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.DeviceInformationModel;
import com.welneren.Abudhabi2019.model.DeviceInformationRequestModel;
import com.welneren.Abudhabi2019.model.DeviceInformationReturnModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The selected device's profile: nickname and SIM number can be edited and saved.
 */
public class DeviceInfoActivity extends XActivity {

    private SharedPref sp;
    private ProgressView progressView;
    private EditText nicknameEt;
    private EditText simEt;
    /**
     * Starts as an empty model, so save still has an object to fill when the load failed or hasn't
     * returned yet.
     */
    private DeviceInformationModel profile = new DeviceInformationModel();

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    @Override
    protected void initView() {
        nicknameEt = findViewById(R.id.nickname_et);
        simEt = findViewById(R.id.sim_et);
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DeviceInformationRequestModel model = new DeviceInformationRequestModel();
        // Ids are read from the "Id" and "UserId" keys, with -1 when absent.
        model.DeviceId = sp.getInt("Id", -1);
        model.UserId = sp.getInt("UserId", -1);
        Api.getGankService().getPersonProfile(sp.getString("Access_Token", ""), body(model)).compose(XApi.<DeviceInformationReturnModel>getApiTransformer())
                .compose(XApi.<DeviceInformationReturnModel>getScheduler()).compose(this.<DeviceInformationReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<DeviceInformationReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(getString(R.string.App_Tips_NetWorkFailed));
                    }

                    @Override
                    public void onNext(DeviceInformationReturnModel results) {
                        // Replaces the placeholder with the server's object, which save later
                        // posts back.
                        profile = results.Item;
                        nicknameEt.setText(profile.Nickname);
                        simEt.setText(profile.Sim);
                    }
                });
    }

    private void save() {
        // Ids are rewritten from SharedPref before every save, so they are set even when profile
        // is still the empty default.
        profile.DeviceID = sp.getInt("Id", -1);
        profile.UserId = sp.getInt("UserId", -1);
        profile.Nickname = nicknameEt.getText().toString().trim();
        profile.Sim = simEt.getText().toString().trim();
        // Shown before the request; onFail and onNext each close it, with failed or success.
        progressView.show();
        Api.getGankService().savePersonProfile(sp.getString("Access_Token", ""), body(profile)).compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler()).compose(this.<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(StateModel results) {
                        // State 0 means the server accepted the change; only then are "NickName"
                        // and "Sim" in SharedPref overwritten, so a rejected save leaves the
                        // stored values alone.
                        if (results.State == 0) {
                            sp.putString("NickName", profile.Nickname);
                            sp.putString("Sim", profile.Sim);
                            progressView.success(results.Message);
                        } else {
                            progressView.failed(results.Message);
                        }
                    }
                });
    }

    /**
     * Serializes any model to a JSON request body; both the load and the save use it.
     */
    private static RequestBody body(Object model) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
    }
}
