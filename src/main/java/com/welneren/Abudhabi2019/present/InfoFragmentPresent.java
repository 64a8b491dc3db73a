/*
 * Fetches the alert-exception message list and deletes messages for InfoFragment. Each request is
 * a JSON body sent with the token through the app service; the reply goes to showData or
 * showDelResult and any failure to showError. Both calls are bound to the fragment's lifecycle and
 * read getV() while the chain is built, so they must be started while the fragment is attached.
 */
package com.welneren.Abudhabi2019.present;

import com.welneren.Abudhabi2019.model.DelMessageModel;
import com.welneren.Abudhabi2019.model.ExceptionMessageListModel;
import com.welneren.Abudhabi2019.model.ExceptionMessageListRequestModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.ui.fragment.InfoFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InfoFragmentPresent extends XPresent<InfoFragment>{

    public void getAlertExceptionList(String token, ExceptionMessageListRequestModel exceptionMessageListRequestModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(exceptionMessageListRequestModel));
        // bindToLifecycle stops delivery once the fragment's lifecycle ends, so a late list reply
        // never reaches a destroyed view.
        Api.getGankService().getAlertExceptionList(token,requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<ExceptionMessageListModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(ExceptionMessageListModel results) {
                // The whole list model goes to the fragment unchanged; nothing here merges it with
                // earlier results.
                getV().showData(results);
            }
        });
    }

    public void delAlertExceptionList(String token, DelMessageModel delMessageModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(delMessageModel));
        // Calls the same delAlertException service method that NotificationPresent uses, with a
        // DelMessageModel body; only the receiving view differs.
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
