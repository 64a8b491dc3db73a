/*
 * Loads the home screen's data: three calls to the app's own service (address, healthInfo,
 * activationTrunk), plus a reverse-geocoded address from an external geocoding service, each
 * passed on to HomeFragment. The three service calls use the JSON-body pipeline shared by the
 * other presenters, and their errors go to showError. The geocoding call instead builds its own
 * Retrofit service and uses a plain Retrofit callback. That callback never calls showError and
 * only logs failures. getAddress writes its encoded inputs into the instance fields before it
 * builds the query.
 */
package com.welneren.Abudhabi2019.present;

import android.util.Log;

import com.welneren.Abudhabi2019.model.AddressModel;
import com.welneren.Abudhabi2019.model.AddressRequestModel;
import com.welneren.Abudhabi2019.model.GoogleAddressModel;
import com.welneren.Abudhabi2019.model.HealthInfoModle;
import com.welneren.Abudhabi2019.model.HealthInfoRequestModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.model.TrunkModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GankService;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.ui.fragment.HomeFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three fields hold the encoded values from the latest getAddress call and are overwritten on
 * each call. Unlike the chat presenters, none of the requests here use bindToLifecycle, so each
 * callback checks that the fragment is still attached.
 */
public class HomeFragmentPresent extends XPresent<HomeFragment> {

    String Latitude;
    String Longitude;
    String Language;

    public void address(String token, AddressRequestModel addressRequestModel) {
        // The body is built the same way as in the other presenters: the shared Gson instance
        // produces the JSON, sent as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(addressRequestModel));
        // Not lifecycle-bound, so the subscription stays alive until the request completes; a reply
        // that comes after the fragment has gone (view detached) is dropped.
        Api.getGankService().address(token, requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubcriber<AddressModel>() {
            @Override
            protected void onFail(NetError error) {
                if (getV() != null) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(AddressModel results) {

                if (getV() != null) {
                    getV().showAddressData(results);
                }
            }
        });
    }

    public void healthInfo(String token, HealthInfoRequestModel healthInfoRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(healthInfoRequestModel));
        // Same unbound chain as address; only the request and reply types and the display method
        // differ.
        Api.getGankService().healthInfo(token, requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubcriber<HealthInfoModle>() {
            @Override
            protected void onFail(NetError error) {
                if (getV() != null) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(HealthInfoModle results) {

                if (getV() != null) {
                    getV().showHealInfoData(results);
                }
            }
        });
    }


    public void activationTrunk(String token, TrunkModel trunkModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(trunkModel));
        // Same unbound chain again. The StateModel reply is forwarded as is, without checking it
        // here.
        Api.getGankService().activationTrunk(token, requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubcriber<StateModel>() {
            @Override
            protected void onFail(NetError error) {
                if (getV() != null) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(StateModel results) {

                if (getV() != null) {
                    getV().showActivationTrunkData(results);
                }
            }
        });
    }


    /**
     * Reverse-geocodes a position through Google's geocoding service rather than
     * Api.getGankService(). Only successful responses reach the fragment, while it is attached.
     */
    public void getAddress(double lat, double lng, String Language) {

        try {
            // String.valueOf gives the decimal form of the double, and URLEncoder leaves digits,
            // '.' and '-' unchanged, so for example 24.45 stays "24.45".
            Latitude = URLEncoder.encode(String.valueOf(lat), "utf-8");
            Longitude = URLEncoder.encode(String.valueOf(lng), "utf-8");
            // The parameter of the same name shadows the field, hence this.Language.
            // String.valueOf on a null String yields the text "null", which is then encoded and
            // sent.
            this.Language = URLEncoder.encode(String.valueOf(Language), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new GankService proxy is created on each call from the Retrofit that XApi supplies for
        // the base URL. That URL comes from the geocode.url system property when it is set,
        // otherwise from the built-in default.
        GankService apiService = XApi.getInstance().getRetrofit(System.getProperty("geocode.url", "https://maps.googleapis.com/maps/api/geocode/"), true).create(GankService.class);
        // The position goes as one "lat,lng" string: latitude 24.45 and longitude 54.37 give
        // "24.45,54.37".
        Call<GoogleAddressModel> call = apiService.getAddress(Latitude + "," + Longitude, this.Language, "false", "YOUR_GOOGLE_MAPS_API_KEY");
        // enqueue returns at once, and the result arrives later through this callback, outside the
        // Rx pipeline, so neither the API transformer nor showError takes part.
        call.enqueue(new Callback<GoogleAddressModel>() {
            @Override
            public void onResponse(Call<GoogleAddressModel> call, Response<GoogleAddressModel> response) {
                // A reply without a body (a non-success status) is only logged, like a failure.
                if (response.body() == null) {
                    Log.i("addresspath", "onResponse=" + response.code());
                    return;
                }
                // The results are logged before the attachment check, so they are logged even when
                // the fragment is already gone.
                Log.i("addresspath", "onResponse=" + response.body().results.toString());
                if (getV() != null) {
                    getV().showGoogleAddressData(response.body());
                }
            }

            @Override
            public void onFailure(Call<GoogleAddressModel> call, Throwable t) {
                // Network and decoding failures end here. The fragment is not notified.
                Log.i("addresspath", "onFailure=" + t.toString());
                t.printStackTrace();
            }
        });
    }


}
