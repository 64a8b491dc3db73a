/*
 * Declares the backend API as a Retrofit interface: each POST method sends a caller-built
 * RequestBody to a relative path and returns an Observable that emits the reply parsed into the
 * named model. Most endpoints also send the session token in a "Token" header; register, forgotPwd
 * and uploadLog do not. The two GET methods share the relative path "json?" and pass latlng,
 * language, sensor and key as query parameters, so they only reach an address service when the
 * Retrofit instance behind them uses that service's base URL. getAddress and uploadLog return a
 * Call instead, which the caller must execute or enqueue itself.
 */
package com.welneren.Abudhabi2019.net;

import com.welneren.Abudhabi2019.model.AddressModel;
import com.welneren.Abudhabi2019.model.CheckDeviceResultModel;
import com.welneren.Abudhabi2019.model.CheckVersionReturnModel;
import com.welneren.Abudhabi2019.model.CommandListReturnModel;
import com.welneren.Abudhabi2019.model.DeviceInformationReturnModel;
import com.welneren.Abudhabi2019.model.DeviceListModel;
import com.welneren.Abudhabi2019.model.ExceptionMessageListModel;
import com.welneren.Abudhabi2019.model.GeofenceListModel;
import com.welneren.Abudhabi2019.model.GoogleAddressModel;
import com.welneren.Abudhabi2019.model.HealthDayStepModel;
import com.welneren.Abudhabi2019.model.HealthInfoModle;
import com.welneren.Abudhabi2019.model.HealthSleepModel;
import com.welneren.Abudhabi2019.model.HealthStepModel;
import com.welneren.Abudhabi2019.model.HeartrateAndBloodModel;
import com.welneren.Abudhabi2019.model.HistoryListModel;
import com.welneren.Abudhabi2019.model.HomeChatModel;
import com.welneren.Abudhabi2019.model.LanguageTimeZoneModel;
import com.welneren.Abudhabi2019.model.LoginUserInfoModel;
import com.welneren.Abudhabi2019.model.PersonTrackingModel;
import com.welneren.Abudhabi2019.model.PhotoGroupListModel;
import com.welneren.Abudhabi2019.model.RegisterReturnModel;
import com.welneren.Abudhabi2019.model.RequestListReturnModel;
import com.welneren.Abudhabi2019.model.ReturnSavePushSettingModel;
import com.welneren.Abudhabi2019.model.ShareListModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.model.UserInfoReturnModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. Paths have no leading
 * slash, so they resolve relative to the base URL's path, which must end in "/" for the segment to
 * be appended rather than to replace the last one. Decoding uploadLog's reply into String needs a
 * converter able to produce String.
 */
public interface GankService {
    /**
     * 注册接口
     */
    @POST("User/Register")
    Observable<RegisterReturnModel> register(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("User/ChangePassword")
    Observable<StateModel> changePassword(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取用户个人信息
     */
    @POST("User/UserInfo")
    Observable<UserInfoReturnModel> getUserInfo(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 发送文字聊天消息
     */
    @POST("Files/ChatTextUpload")
    Observable<StateModel> sendText(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 批量删除语音文件
     */
    @POST("Files/DeleteFileByIds")
    Observable<StateModel> deleteFileByIds(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 上传录音
     */
    @POST("Files/VoiceUpload")
    Observable<StateModel> upLoadRecordVoice(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 清空语音文件
     */
    @POST("Files/DelFileAllByImei")
    Observable<StateModel> clearChatLog(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 修改保存用户个人信息
     */
    @POST("User/EditUserInfo")
    Observable<StateModel> saveUserInfo(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 更改主用户
     */
    @POST("User/ChangeMasterUser")
    Observable<StateModel> changeMasterUser(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 忘记密码接口（需短信验证码）
     */
    @POST("User/ChangePasswordNeedSMSCode")
    Observable<StateModel> forgotPwd(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("User/Login")
    Observable<LoginUserInfoModel> login(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 修改关系备注名
     */
    @POST("AuthShare/UpdateRelationName")
    Observable<StateModel> updateRelationName(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 检查设备接口
     */
    @POST("Device/CheckDevice")
    Observable<CheckDeviceResultModel> checkDevice(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 确定添加设备接口
     */
    @POST("Device/AddDeviceAndUserGroup")
    Observable<StateModel> addDevice(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 删除设备接口
     */
    @POST("AuthShare/RemoveShare")
    Observable<StateModel> unBindDevice(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取设备当前位置信息接口
     */
    @POST("Location/Address")
    Observable<AddressModel> address(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取语言时区码
     */
    @POST("DataList/LanguageZoneList")
    Observable<LanguageTimeZoneModel> languageZoneList(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 激活
     */
    @POST("Trunk/ActivationTrunk")
    Observable<StateModel> activationTrunk(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 设备轨迹
     */
    @POST("Device/PersonTracking")
    Observable<PersonTrackingModel> personTriking(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 电子围栏列表
     */
    @POST("Geofence/GeofenceList")
    Observable<GeofenceListModel> getGeofenceList(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取要关注异常提示列表
     */
    @POST("ExceptionMessage/ExcdeptionListWhitoutCode")
    Observable<ExceptionMessageListModel> getAlertExceptionList(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 切换电子围栏开关
     */
    @POST("Geofence/ChangeFenceStatus")
    Observable<StateModel> geofenceSwitch(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 创建电子围栏
     */
    @POST("Geofence/CreateGeofence")
    Observable<StateModel> createGeofence(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 编辑电子围栏
     */
    @POST("Geofence/EditGeofence")
    Observable<StateModel> editGeofence(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 删除电子围栏
     */
    @POST("Geofence/DeleteGeofence")
    Observable<StateModel> deleteGeofence(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 删除异常
     */
    @POST("AuthShare/DelMessage")
    Observable<StateModel> delAlertException(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取指令列表
     */
    @POST("Command/CommandList")
    Observable<CommandListReturnModel> getCommandList(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取图片
     */
    @POST("Files/GetPicture")
    Observable<PhotoGroupListModel> getPicture(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取语音文件
     */
    @POST("Files/VoiceFileListByTime")
    Observable<HomeChatModel> getHomeChat(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取分享列表
     */
    @POST("AuthShare/ShareList")
    Observable<ShareListModel> getShareList(@Header("Token") String Token, @Body RequestBody body);

    /**
     * Like the other Observable methods, this sends nothing when called: the request starts only
     * on subscription, and each new subscription sends it again, so subscribing twice posts twice.
     */
    @POST("AuthShare/RequestList")
    Observable<RequestListReturnModel> requestList(@Header("Token") String Token, @Body RequestBody body);

    /**
     * The reply is parsed into StateModel, the same type used by the other write endpoints, so the
     * caller learns only the outcome status, not updated list data.
     */
    @POST("AuthShare/Process")
    Observable<StateModel> process(@Header("Token") String Token, @Body RequestBody body);

    /**
     * Posts the command body with the caller's token and, like process, yields only a StateModel
     * status; nothing here waits for or returns data the device reports afterwards.
     */
    @POST("Command/SendCommand")
    Observable<StateModel> sendCommand(@Header("Token") String Token, @Body RequestBody body);

    /**
     * Returns the reply parsed as a HistoryListModel; any time range or paging rules live entirely
     * in the RequestBody the caller builds.
     */
    @POST("Location/History")
    Observable<HistoryListModel> getHistory(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取设备健康信息
     */
    @POST("Device/HealthInfo")
    Observable<HealthInfoModle> healthInfo(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取本人设备列表
     */
    @POST("Device/PersonDeviceList")
    Observable<DeviceListModel> personDeviceList(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取个人资料
     */
    @POST("Person/GetPersonProfile")
    Observable<DeviceInformationReturnModel> getPersonProfile(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 检查版本更新
     */
    @POST("AppInfo/CheckVersion")
    Observable<CheckVersionReturnModel> checkVersion(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 推送设置保存
     */
    @POST("Push/SavePushSetting")
    Observable<StateModel> savePushSetting(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取推送设置
     */
    @POST("Push/GetPushSetting")
    Observable<ReturnSavePushSettingModel> getPushSetting(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 保存本人资料
     */
    @POST("Person/SavePersonProfile")
    Observable<StateModel> savePersonProfile(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取每日步数
     */
    @POST("Health/GetStepsForDay")
    Observable<HealthStepModel> getStepsForDay(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取小时运动信息
     */
    @POST("Health/GetStepsForHour")
    Observable<HealthDayStepModel> getStepsForHour(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 按类型获取健康数据
     */
    @POST("Health/GetHealthByType")
    Observable<HeartrateAndBloodModel> getHealthByType(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 获取睡眠信息
     */
    @POST("Health/GetHealth")
    Observable<HealthSleepModel> getHealthSleep(@Header("Token") String Token, @Body RequestBody body);

    /**
     * 标记文件已读
     */
    @POST("Files/UpdateFileForRead")
    Observable<StateModel> updateFileForRead(@Header("Token") String Token, @Body RequestBody body);

    //获取地址
    @GET("json?")
    Call<GoogleAddressModel> getAddress(@Query("latlng") String location, @Query("language") String language, @Query("sensor") String sensor, @Query("key") String key);

    //获取地址  谷歌
    @GET("json?")
    Observable<GoogleAddressModel> getGoogleAddress(@Query("latlng") String location, @Query("language") String language, @Query("sensor") String sensor, @Query("key") String key);

    /**
     * 上传日志
     */
    @POST("AppRemoteLog/Upload")
    Call<String> uploadLog(@Body RequestBody body);
}
