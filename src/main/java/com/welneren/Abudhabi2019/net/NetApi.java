/*
 * Sends JSON POST requests straight through the shared OkHttp client instead of Retrofit. Each
 * public method resolves its action path against UrlKit's base URL and passes the model to
 * invokeStrPost. That method serializes the model with Gson, adds the stored Token, and signs the
 * request with an MD5 AuthKey built from fixed codes and the current time. It then enqueues the
 * call, so results arrive later through JsonCallback.
 */
package com.welneren.Abudhabi2019.net;

import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.model.CheckSsoModel;
import com.welneren.Abudhabi2019.model.HealthInfoConfigModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.utils.Md5;
import com.blankj.utilcode.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NetApi {
    /**
     * POSTs param as JSON and returns at once. The reply reaches callback on an OkHttp worker
     * thread through enqueue.
     */
    private static void invokeStrPost(String url, Object param, JsonCallback callback) {

        // The time is read once because the same stamp is both hashed into AuthKey and sent as
        // AuthTime; the server needs matching values to recompute the key.
        Long customerTime = System.currentTimeMillis();

        String resourceCode = "YOUR-RESOURCE-CODE";
        String resourceName = "137";
        String stamp = customerTime.toString();

        String temp = resourceCode.toUpperCase() + resourceName + stamp;
        String md5AuthKey = "";

        try {
            md5AuthKey = Md5.getMD5(temp);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        LogUtils.i("url:" + url);
        String jsonParam = GsonProvider.getInstance().getGson().toJson(param);
        LogUtils.i("jsonParam:" + jsonParam);
        RequestBody body = RequestBody.create(JSON, jsonParam);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Token", Constant.User.Token)
                .addHeader("AuthKey", md5AuthKey)
                .addHeader("AuthTime", stamp)
                .build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);

    }

    /**
     * Declared below its use, but as a static final it is set when the class loads, before any
     * call can reach invokeStrPost.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    //	判断本地token是否有效，无效则重新登录
    public static void CheckSso(CheckSsoModel param, JsonCallback<StateModel> callback) {
        String url = UrlKit.getUrl(UrlKit.CheckSso_URL);
        invokeStrPost(url, param, callback);
    }

    //	退出登录
    public static void Logout(CheckSsoModel param, JsonCallback<StateModel> callback) {
        String url = UrlKit.getUrl(UrlKit.Logout_URL);
        invokeStrPost(url, param, callback);
    }

    //	获取健康传感器设备当前配置
    public static void GetHealthInfoConfig(HealthInfoConfigModel param, JsonCallback<HealthInfoConfigModel> callback) {
        String url = UrlKit.getUrl(UrlKit.GetHealthInfoConfig_URL);
        invokeStrPost(url, param, callback);
    }

    //	修改健康传感器设备的配置
    public static void SetHealthInfoConfig(HealthInfoConfigModel param, JsonCallback<HealthInfoConfigModel> callback) {
        String url = UrlKit.getUrl(UrlKit.SetHealthInfoConfig_URL);
        invokeStrPost(url, param, callback);
    }

}
