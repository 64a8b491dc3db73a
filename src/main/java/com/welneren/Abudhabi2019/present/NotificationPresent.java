/*
 * Lists requests and deletes messages for NotificationFragment. Both methods serialize their model
 * into a JSON body and call the app service with the token, with the subscription bound to the
 * fragment's lifecycle. The decoded reply goes to showData or showDelResult and any NetError to
 * showError.
 */
package com.welneren.Abudhabi2019.present;

import com.welneren.Abudhabi2019.model.DelMessageModel;
import com.welneren.Abudhabi2019.model.RequestListRequestModel;
import com.welneren.Abudhabi2019.model.RequestListReturnModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.ui.fragment.NotificationFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotificationPresent extends XPresent<NotificationFragment> {

    public void requestList(String token, RequestListRequestModel requestListRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(requestListRequestModel));
        // getV() is dereferenced while the chain is built, so the fragment has to be attached when
        // requestList is called.
        Api.getGankService().requestList(token,requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<RequestListReturnModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(RequestListReturnModel results) {

                // The RequestListReturnModel is forwarded untouched.
                getV().showData(results);
            }
        });
    }



    public void delAlertExceptionList(String  token, DelMessageModel delMessageModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(delMessageModel));
        // Same delAlertException call as in InfoFragmentPresent. The StateModel reply goes to this
        // fragment's showDelResult.
        Api.getGankService().delAlertException(token,requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<StateModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(StateModel results) {

                getV().showDelResult(results);
            }
        });
    }

}
