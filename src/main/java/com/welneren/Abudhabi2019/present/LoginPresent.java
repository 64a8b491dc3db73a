/*
 * Sends the login request and reports the result to whichever ICommonV view is attached, so any
 * screen that implements that interface can use this presenter. The LoginModel is serialized to
 * JSON and sent with the token through the app service. The decoded LoginUserInfoModel goes to
 * showData and a NetError to showError.
 */
package com.welneren.Abudhabi2019.present;

import com.welneren.Abudhabi2019.model.LoginModel;
import com.welneren.Abudhabi2019.model.LoginUserInfoModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.ui.ICommonV;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresent extends XPresent<ICommonV> {


    //登录
    public void loadData(String token, LoginModel loginModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(loginModel));

        // There is no lifecycle binding, so the null checks in both callbacks are what keep a late
        // reply away from a detached view.
        Api.getGankService().login(token, requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubcriber<LoginUserInfoModel>() {
            @Override
            protected void onFail(NetError error) {
                if (getV() != null) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(LoginUserInfoModel results) {
                // Like errors, the result is shown only while a view is attached.
                if (getV() != null) {
                    getV().showData(results);
                }
            }
        });
    }


}
