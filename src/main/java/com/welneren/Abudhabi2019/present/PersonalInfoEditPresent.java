/*
 * Loads and saves the user's profile for PersonalInfoEditActivity, using UserInfoModel as the
 * request body for both calls. Each method serializes the model to JSON and sends it with the
 * token through the app service, bound to the activity's lifecycle. The reply goes to showGetData
 * or showSaveData, and errors go to showError.
 */
package com.welneren.Abudhabi2019.present;

import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.model.UserInfoModel;
import com.welneren.Abudhabi2019.model.UserInfoReturnModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.ui.activity.PersonalInfoEditActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalInfoEditPresent extends XPresent<PersonalInfoEditActivity> {

    /**
     * Reads the user's current nickname and phone (User/UserInfo) for showGetData.
     */
    public void getUserInfo(UserInfoModel userInfoModel, String token) {
        // Unlike the other presenters, this method and saveUserInfo take the model first and the
        // token second. Swapping them fails to compile because the types differ.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(userInfoModel));
        Api.getGankService().getUserInfo(token, requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<UserInfoReturnModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(UserInfoReturnModel result) {
                getV().showGetData(result);
            }
        });
    }

    public void saveUserInfo(UserInfoModel userInfoModel,String token){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(userInfoModel));
        // Only a StateModel comes back, so the activity sees no updated profile unless it calls
        // getUserInfo again.
        Api.getGankService().saveUserInfo(token,requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<StateModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(StateModel result) {
                getV().showSaveData(result);
            }
        });
    }
}
