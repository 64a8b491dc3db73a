/*
 * Presenter that sends the family-list requests for FamilyFragment and routes each reply back to
 * it. Every method follows the same steps. It turns its model into a JSON body and calls the
 * shared GankService with the token. It then applies XApi's reply and scheduler transformers and
 * binds the call to the fragment's lifecycle. Errors go to showError, and each reply goes to a
 * view method of its own. The view is reached through getV(), so these methods expect the
 * presenter to be attached.
 */
package com.welneren.Abudhabi2019.present;

import com.welneren.Abudhabi2019.model.ChangeMasterUserModel;
import com.welneren.Abudhabi2019.model.ShareListModel;
import com.welneren.Abudhabi2019.model.ShareListRequestModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.model.UpdateRelationNameModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.ui.fragment.FamilyFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the family (share) list: load, rename a member, hand the admin role over.
 */
public class FamilyPresent extends XPresent<FamilyFragment> {

    /**
     * All three requests share this body builder: Gson JSON sent as application/json in UTF-8.
     */
    private static RequestBody body(Object model) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
    }

    public void getShareList(String token, ShareListRequestModel shareListRequestModel) {
        // bindToLifecycle ends the subscription along with the fragment, so a late reply is not
        // delivered to a finished view.
        Api.getGankService().getShareList(token, body(shareListRequestModel)).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<ShareListModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(ShareListModel results) {
                getV().showData(results);
            }
        });
    }

    public void updateRelationName(String token, UpdateRelationNameModel updateRelationNameModel) {
        // The reply is a plain StateModel that is handed on as is; checking its State is left to
        // showUpdateRelationNameData.
        Api.getGankService().updateRelationName(token, body(updateRelationNameModel)).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<StateModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(StateModel results) {
                getV().showUpdateRelationNameData(results);
            }
        });
    }

    /**
     * Same flow as the rename: the StateModel reply goes unchecked to showChangeMasterUserData.
     */
    public void changeMasterUser(String token, ChangeMasterUserModel changeMasterUserModel) {
        Api.getGankService().changeMasterUser(token, body(changeMasterUserModel)).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<StateModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(StateModel results) {
                getV().showChangeMasterUserData(results);
            }
        });
    }
}
