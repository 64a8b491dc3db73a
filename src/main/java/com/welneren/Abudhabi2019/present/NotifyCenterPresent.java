/*
 * Saves and reads the push-notification settings for NotifyCenterActivity. Each method turns its
 * model into a JSON body and sends it with the token through the app service, bound to the
 * activity's lifecycle. The reply goes to showSaveData or showGetData. Failures of either call go
 * to showError, so that callback alone cannot tell the activity which call failed.
 */
package com.welneren.Abudhabi2019.present;

import com.welneren.Abudhabi2019.model.GetPushSettingModel;
import com.welneren.Abudhabi2019.model.ReturnSavePushSettingModel;
import com.welneren.Abudhabi2019.model.SavePushSettingModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.ui.activity.NotifyCenterActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotifyCenterPresent  extends XPresent<NotifyCenterActivity> {



    public void savePushSetting(String token, SavePushSettingModel savePushSettingModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(savePushSettingModel));
        // The save returns only a StateModel, and the presenter does not re-read the settings
        // afterwards. To show the stored values, the activity must call getPushSetting itself.
        Api.getGankService().savePushSetting(token,requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<StateModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(StateModel results) {
                getV().showSaveData(results);
            }
        });
    }


    /**
     * The reply is a ReturnSavePushSettingModel, which goes to showGetData.
     */
    public void getPushSetting(String token, GetPushSettingModel getPushSettingModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(getPushSettingModel));
        // Built and bound the same way as savePushSetting. The two calls are independent, so if
        // both are started together, showSaveData and showGetData can arrive in either order.
        Api.getGankService().getPushSetting(token,requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<ReturnSavePushSettingModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(ReturnSavePushSettingModel results) {
                getV().showGetData(results);
            }
        });
    }
}
