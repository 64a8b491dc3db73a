/*
 * Sends the chat screen's four requests (delete attachments, clear the chat log, fetch the
 * history, upload a voice recording) and hands each reply to its own display method on
 * HomeChatActivity. Every method takes the same path: the request model is turned into JSON by the
 * shared Gson instance and wrapped as a UTF-8 JSON body. That body goes with the token through the
 * service from Api.getGankService(), then through the library's API transformer and scheduler, and
 * the result is bound to the activity's lifecycle. A failure in any call lands in the one
 * showError method, so that callback alone cannot tell the activity which request failed.
 */
package com.welneren.Abudhabi2019.present;

import com.welneren.Abudhabi2019.model.DelChatLogModel;
import com.welneren.Abudhabi2019.model.DeleteFileByIdsModel;
import com.welneren.Abudhabi2019.model.HomeChatModel;
import com.welneren.Abudhabi2019.model.HomeChatRequestModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.model.VoiceUploadModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.ui.activity.HomeChatActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeChatPresent extends XPresent<HomeChatActivity> {





    /**
     * 删除附件文件
     * @param token
     * @param deleteFileByIdsModel
     */
    public void deleteFileByIds(String token,DeleteFileByIdsModel deleteFileByIdsModel){
        // Gson writes the model's fields under their field names unless a field carries a
        // serialized-name annotation, so renaming a field in the model changes the JSON the server
        // receives.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(deleteFileByIdsModel));
        // getV() is read here while the chain is built, so this must be called while the activity
        // is attached. bindToLifecycle then ties the subscription to the activity, so a reply that
        // arrives after teardown is not delivered.
        Api.getGankService().deleteFileByIds(token,requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<StateModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(StateModel results) {
                // Only a decoded StateModel reaches this point. The presenter does not inspect it
                // and leaves it to the activity to judge the outcome from its content.
                getV().showdeleteFileByIdsData(results);
            }
        });
    }


    /**
     * 清空聊天记录
     * @param token
     * @param delChatLogModel
     */
    public void clearChatLog(String token, DelChatLogModel delChatLogModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(delChatLogModel));
        // Same pipeline as deleteFileByIds. The presenter keeps no state, so any follow-up step,
        // such as reloading the history, has to be started by the activity.
        Api.getGankService().clearChatLog(token,requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<StateModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(StateModel results) {
                getV().showclearChatLogData(results);
            }
        });
    }


    //获取聊天记录
    public void getHomeChat(String token,HomeChatRequestModel homeChatRequestModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(homeChatRequestModel));
        // The decoded HomeChatModel is passed on unchanged. Which records come back depends only
        // on the fields of homeChatRequestModel.
        Api.getGankService().getHomeChat(token,requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<HomeChatModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(HomeChatModel results) {
                getV().showChatListData(results);
            }
        });
    }

    /**
     * 上传录音
     * @param token
     * @param voiceUploadModel
     */
    public void upLoadRecordVoice(String token,VoiceUploadModel voiceUploadModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(voiceUploadModel));
        // The recording goes inside the JSON body built from VoiceUploadModel, not as a multipart
        // file part, so the server receives the audio in whatever form the model holds it.
        Api.getGankService().upLoadRecordVoice(token,requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubcriber<StateModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(StateModel results) {
                getV().showupLoadRecordVoicetData(results);
            }
        });
    }


}
