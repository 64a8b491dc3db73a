/*
 * Wraps the device endpoints of Api's service. Each call builds a request model from SharedPref's
 * user id, device id and access token, serialises it to a JSON body, and subscribes through XApi's
 * transformer and scheduler with a Reply subclass. personDeviceList writes the chosen device back
 * to SharedPref as "Id" and related keys, which sendCommand and the command-list read then use.
 * isShow gates a ProgressView that progress() opens and result() or Reply's failure handler
 * reports on. Listeners are optional and null-checked; personDeviceList, sendCommand and
 * unBindDevice return this so a setter can be chained.
 */
package com.welneren.Abudhabi2019.utils;

import android.content.Context;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.AddDeviceAndUserGroupModel;
import com.welneren.Abudhabi2019.model.CheckDeviceModel;
import com.welneren.Abudhabi2019.model.CheckDeviceResultModel;
import com.welneren.Abudhabi2019.model.CommandListRequestModel;
import com.welneren.Abudhabi2019.model.CommandListReturnModel;
import com.welneren.Abudhabi2019.model.DeviceListModel;
import com.welneren.Abudhabi2019.model.PersonDeviceListRequestModel;
import com.welneren.Abudhabi2019.model.RemoveShareRequestModel;
import com.welneren.Abudhabi2019.model.SendCommandRequestModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.model.WifiConnectedModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * The selected device and the calls every screen makes on it. Replies arrive on the main thread
 * after the call has returned, so a listener set on the returned instance is the one told.
 */
public class DeviceListUtil {

    private Context context;
    /**
     * Null unless passed to the three-argument constructor; only a failed device list uses it.
     */
    private ProgressActivity progressActivity;
    /**
     * Shows a progress dialog while a command, unbind or device check runs, then the reply's
     * message.
     */
    private boolean isShow;
    /**
     * Holds the login and the selected device. The keys read here are UserId, Access_Token, Id and
     * Position; saveDeviceInfo writes the selected device's fields, and DeviceCount is also
     * written.
     */
    private SharedPref sp;
    private ProgressView progressView;

    private OnDeviceListListener onDeviceListListener;
    private OnSendCommandListener onSendCommandListener;
    private OnWifiListListener onWifiListListener;
    private OnUnBindDeviceListener onUnBindDeviceListener;

    public DeviceListUtil(Context context) {
        // Shows progress by default. Without a progressActivity, a failed device list shows
        // nothing, because personDeviceList replaces Reply's failure handler.
        this(context, null, true);
    }

    public DeviceListUtil(Context context, boolean isShow) {
        this(context, null, isShow);
    }

    /**
     * A failed device list shows progressActivity's error page, whose button asks again.
     */
    public DeviceListUtil(Context context, ProgressActivity progressActivity, boolean isShow) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.isShow = isShow;
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    /**
     * Loads the user's devices, stores the selected one again (it may have changed) and hands the
     * list on. An empty list only stores DeviceCount 0.
     */
    public DeviceListUtil personDeviceList() {
        PersonDeviceListRequestModel model = new PersonDeviceListRequestModel();
        model.UserId = sp.getInt("UserId", -1);
        call(Api.getGankService().personDeviceList(token(), body(model)), new Reply<DeviceListModel>() {
            @Override
            protected void onFail(NetError error) {
                // This override does not call Reply's, so the device list never shows a
                // ProgressView failure; with no progressActivity a failure is silent.
                if (progressActivity != null) {
                    progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry calls personDeviceList again on this same instance, so
                            // listeners already set still receive the new list.
                            progressActivity.showLoading();
                            personDeviceList();
                        }
                    });
                }
            }

            @Override
            public void onNext(DeviceListModel results) {
                if (results.State != 0) {
                    // A non-zero State takes the network-failure path, so the error page shows the
                    // fixed Constant texts rather than the server message.
                    onFail(new NetError(results.Message, NetError.BusinessError));
                    return;
                }
                // An empty list leaves the stored Id and Position unchanged and does not call the
                // listener.
                if (results.Items.isEmpty()) {
                    sp.putInt("DeviceCount", 0);
                    return;
                }
                // A stored Position past the end of the new list, e.g. 3 when only 2 devices
                // remain, falls back to index 0, so list.get cannot throw.
                saveDeviceInfo(results.Items, getPosition() < results.Items.size() ? getPosition() : 0);
                if (onDeviceListListener != null) {
                    onDeviceListListener.deviceList(results.Items);
                }
            }
        });
        return this;
    }

    /**
     * Sends a command to the selected device. With a WiFi list listener set, a successful send is
     * followed by reading the command back from the command list, whose value the device has filled
     * with the networks it found (a JSON list).
     */
    public DeviceListUtil sendCommand(final String code, String value) {
        SendCommandRequestModel model = new SendCommandRequestModel();
        model.DeviceId = sp.getInt("Id", -1);
        model.UserId = sp.getInt("UserId", -1);
        model.CmdCode = code;
        model.CmdValue = value;
        // The progress dialog opens before subscribing; result() later reports the reply's
        // message, and a network failure is reported through Reply.onFail.
        progress();
        call(Api.getGankService().sendCommand(token(), body(model)), new Reply<StateModel>() {
            @Override
            public void onNext(StateModel results) {
                // The send listener receives the raw State, whether or not it is 0.
                result(results.State, results.Message);
                if (onSendCommandListener != null) {
                    onSendCommandListener.SendState(results.State);
                }
                // The command list is read only after a successful send; code is passed on so the
                // matching entry can be picked.
                if (onWifiListListener != null && results.State == 0) {
                    readWifiList(code);
                }
            }
        });
        return this;
    }

    private void readWifiList(final String code) {
        CommandListRequestModel model = new CommandListRequestModel();
        model.DeviceId = sp.getInt("Id", -1);
        // The token is sent both as the call argument and in the body's Token field.
        model.Token = token();
        call(Api.getGankService().getCommandList(token(), body(model)), new Reply<CommandListReturnModel>() {
            @Override
            public void onNext(CommandListReturnModel results) {
                for (CommandListReturnModel.ItemsBean item : results.Items) {
                    // Every entry with the same code calls the listener, so duplicate entries
                    // produce several callbacks.
                    if (code.equals(item.Code)) {
                        List<WifiConnectedModel.WIFIItemBean> list = GsonProvider.getInstance().getGson().fromJson(item.CmdValue,
                                new TypeToken<List<WifiConnectedModel.WIFIItemBean>>() {
                                }.getType());
                        // Gson returns null for a null or empty CmdValue; the listener then gets
                        // an empty list instead.
                        onWifiListListener.WifiList(list == null ? new ArrayList<WifiConnectedModel.WIFIItemBean>() : list);
                    }
                }
            }
        });
    }

    /**
     * Removes userId from the device's group (AuthShare/RemoveShare).
     */
    public DeviceListUtil unBindDevice(int deviceId, int userGroupId, int userId) {
        RemoveShareRequestModel model = new RemoveShareRequestModel();
        model.DeviceId = deviceId;
        model.UserGroupId = userGroupId;
        model.UserId = userId;
        progress();
        call(Api.getGankService().unBindDevice(token(), body(model)), new Reply<StateModel>() {
            @Override
            public void onNext(StateModel results) {
                result(results.State, results.Message);
                // The listener hears only of State 0; a failure appears only in the dialog, and
                // only when isShow is set.
                if (results.State == 0 && onUnBindDeviceListener != null) {
                    onUnBindDeviceListener.UnBindSuccess();
                }
            }
        });
        return this;
    }

    /**
     * Checks a typed device code and, when the device may be added, adds it to the user.
     */
    public void checkDevice(String code) {
        CheckDeviceModel model = new CheckDeviceModel();
        model.SerialNumber = code;
        model.UserId = sp.getInt("UserId", -1);
        progress();
        call(Api.getGankService().checkDevice(token(), body(model)), new Reply<CheckDeviceResultModel>() {
            @Override
            public void onNext(CheckDeviceResultModel results) {
                // A refused check ends here with the server message; the add request is sent only
                // after State 0.
                if (results.State != 0) {
                    result(results.State, results.Message);
                    return;
                }
                AddDeviceAndUserGroupModel add = new AddDeviceAndUserGroupModel();
                add.UserId = sp.getInt("UserId", -1);
                add.DeviceId = results.DeviceId;
                // Info is the local time of the add as yyyy-MM-dd HH:mm; Locale.US keeps ASCII
                // digits whatever the device language is.
                add.Info = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
                // The dialog opened before the check stays until the add reply, whose message
                // result() then shows.
                call(Api.getGankService().addDevice(token(), body(add)), new Reply<StateModel>() {
                    @Override
                    public void onNext(StateModel added) {
                        result(added.State, added.Message);
                    }
                });
            }
        });
    }

    public int getPosition() {
        // Position defaults to 0, the first device, when nothing is stored.
        return sp.getInt("Position", 0);
    }

    /**
     * Makes list[index] the device every screen works on.
     */
    public void saveDeviceInfo(List<DeviceListModel.ItemsBean> list, int index) {
        // index must be inside list; list.get throws otherwise.
        DeviceListModel.ItemsBean device = list.get(index);
        sp.putInt("Position", index);
        sp.putInt("Id", device.Id);
        sp.putString("Sim", text(device.Sim));
        sp.putInt("WechatType", device.WechatType);
        sp.putString("Avatar", text(device.Avatar));
        sp.putString("NickName", text(device.NickName));
        sp.putString("SerialNumber", text(device.SerialNumber));
        // DeviceCount records the size of the whole list alongside the selected device.
        sp.putInt("DeviceCount", list.size());
    }

    public void setOnDeviceListListener(OnDeviceListListener onDeviceListListener) {
        this.onDeviceListListener = onDeviceListListener;
    }

    public void setOnSendCommandListener(OnSendCommandListener onSendCommandListener) {
        this.onSendCommandListener = onSendCommandListener;
    }

    public void setOnWifiListListener(OnWifiListListener onWifiListListener) {
        this.onWifiListListener = onWifiListListener;
    }

    public void setOnUnBindDeviceListener(OnUnBindDeviceListener onUnBindDeviceListener) {
        this.onUnBindDeviceListener = onUnBindDeviceListener;
    }

    /**
     * Null text is stored as an empty string.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    private String token() {
        return sp.getString("Access_Token", "");
    }

    private static RequestBody body(Object model) {
        // Every model is sent as a UTF-8 JSON body built with the shared Gson instance.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
    }

    private static <T> void call(Observable<T> request, ApiSubcriber<T> reply) {
        // The API transformer is applied before the scheduler, and subscribing starts the request
        // immediately; the reply runs later on the scheduler's observe thread.
        request.compose(XApi.<T>getApiTransformer()).compose(XApi.<T>getScheduler()).subscribe(reply);
    }

    private void progress() {
        if (isShow) {
            progressView.show();
        }
    }

    /**
     * With isShow false, nothing is shown for success or failure; State 0 counts as success and
     * any other value as failure.
     */
    private void result(int state, String message) {
        if (!isShow) {
            return;
        }
        if (state == 0) {
            progressView.success(message);
        } else {
            progressView.failed(message);
        }
    }

    /**
     * Default failure handling for every call except the device list: it shows a network-failure
     * string when isShow is set, and no listener is told.
     */
    private abstract class Reply<T> extends ApiSubcriber<T> {
        @Override
        protected void onFail(NetError error) {
            if (isShow) {
                progressView.failed(R.string.App_Tips_NetWorkFailed);
            }
        }
    }

    public interface OnDeviceListListener {
        void deviceList(List<DeviceListModel.ItemsBean> itemsBeans);
    }

    public interface OnSendCommandListener {
        void SendState(int CmdBack);
    }

    public interface OnWifiListListener {
        void WifiList(List<WifiConnectedModel.WIFIItemBean> wifiList);
    }

    public interface OnUnBindDeviceListener {
        void UnBindSuccess();
    }
}
