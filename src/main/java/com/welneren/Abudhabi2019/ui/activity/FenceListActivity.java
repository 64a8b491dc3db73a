/*
 * Fetches the current device's geofences once, when the screen loads, and lists one formatted row
 * per fence. The request carries only the device id from SharedPref; the token goes as a separate
 * argument. Each reply builds a fresh list of strings and sets a new adapter, and a failure only
 * shows a toast.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.GeoFenceModel;
import com.welneren.Abudhabi2019.model.GeofenceListModel;
import com.welneren.Abudhabi2019.model.GeofenceListRequestModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The current device's geofences, one row each: name, radius and on/off.
 */
public class FenceListActivity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // Declared final so that the anonymous subscriber can set its adapter when the reply
        // arrives.
        final ListView fenceLv = findViewById(R.id.fence_lv);
        SharedPref sp = SharedPref.getInstance(context);
        GeofenceListRequestModel requestModel = new GeofenceListRequestModel();
        // Falls back to -1 when no device id is stored; the request is still sent.
        requestModel.DeviceId = sp.getInt("Id", -1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        // The token is passed as getGeofenceList's first argument and is not part of the JSON
        // body.
        Api.getGankService().getGeofenceList(sp.getString("Access_Token", ""), requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(bindToLifecycle()).subscribe(new ApiSubcriber<GeofenceListModel>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(getString(R.string.App_Tips_NetWorkFailed));
            }

            @Override
            public void onNext(GeofenceListModel results) {
                List<String> rows = new ArrayList<>();
                // A reply with null Items produces an empty list instead of a failure.
                if (results.Items != null) {
                    for (GeoFenceModel fence : results.Items) {
                        // The row format gets three arguments: name, radius, and the localized on
                        // or off word; for example, a fence "Home" with radius 200 that is in use
                        // fills in "Home", 200 and the on string.
                        rows.add(getString(R.string.FenceListVC_Row, fence.FenceName, fence.Radius,
                                getString(fence.InUse ? R.string.FenceListVC_On : R.string.FenceListVC_Off)));
                    }
                }
                // A new adapter on every reply replaces whatever the list showed before.
                fenceLv.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fence_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.FenceListVC_Title);
    }
}
