/*
 * Presenter for the tracking screen that has no Google map, with two calls: the device's latest
 * position and the address for a point. Each call turns its model into a JSON body with the shared
 * Gson and sends it with the token through GankService. It then applies XApi's reply and scheduler
 * transformers and binds the call to the activity's lifecycle. Failures from either call go to the
 * same showError.
 */
package com.welneren.Abudhabi2019.present;

import com.welneren.Abudhabi2019.model.AddressModel;
import com.welneren.Abudhabi2019.model.AddressRequestModel;
import com.welneren.Abudhabi2019.model.PersonTrackingModel;
import com.welneren.Abudhabi2019.model.PersonTrackingRequestModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.ui.activity.RealTimeTrackingActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RealTimeTrackingPresent extends XPresent<RealTimeTrackingActivity> {

    //设备实时位置
    public void personTracking(String token, PersonTrackingRequestModel personTrackingRequestModel) {
        // Only the body is built here; the network work runs on whatever scheduler
        // XApi.getScheduler sets.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(personTrackingRequestModel));
        // Lifecycle binding drops a reply that arrives after the activity is destroyed.
        Api.getGankService().personTriking(token, requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<PersonTrackingModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(PersonTrackingModel results) {
                // The reply is passed on unchecked, so the view must handle a nonzero State.
                getV().showData(results);
            }
        });
    }

    //位置地址
    public void address(String token, AddressRequestModel addressRequestModel) {
        // This call is independent of personTracking, so the two replies can come back in either
        // order.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(addressRequestModel));
        Api.getGankService().address(token, requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<AddressModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(AddressModel results) {
                getV().showAddressData(results);
            }
        });
    }
}
