/*
 * Requests the lists behind the command screen's language and time-zone choices. The decoded
 * LanguageTimeZoneModel goes to the activity's showData and a NetError to showError.
 */
package com.welneren.Abudhabi2019.present;

import com.welneren.Abudhabi2019.model.LanguageTimeZoneModel;
import com.welneren.Abudhabi2019.model.LanguageTimeZoneRequestModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.ui.activity.Command_LanguageTimeZone_Activity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LanguageTimeZonePresent extends XPresent<Command_LanguageTimeZone_Activity> {

    //获取语言和时区列表
    public void loadData(String token, LanguageTimeZoneRequestModel languageTimeZoneRequestModel) {
        // The token is passed separately from this JSON body, which is built from the request
        // model by the shared Gson instance.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(languageTimeZoneRequestModel));

        // Unlike the chat presenters, this chain has no bindToLifecycle step, so the subscription
        // stays alive until the request ends, even if the activity closes in the meantime.
        Api.getGankService().languageZoneList(token, requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubcriber<LanguageTimeZoneModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(LanguageTimeZoneModel results) {
                getV().showData(results);
            }
        });
    }
}
