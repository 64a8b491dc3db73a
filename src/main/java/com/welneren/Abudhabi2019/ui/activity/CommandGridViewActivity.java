/*
 * Loads the selected device's command list from the server, using the device id and token from
 * SharedPref, and shows the command names in a grid. The items and names lists are parallel, so a
 * tapped cell's position picks the command. A tap looks up the command code in SCREENS. A match
 * opens that editor with the command's value, name and code as extras. Any other code is sent at
 * once through DeviceListUtil. Coming back to the screen reloads the list, so later taps use the
 * values the server now holds.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.CommandListRequestModel;
import com.welneren.Abudhabi2019.model.CommandListReturnModel;
import com.welneren.Abudhabi2019.net.Api;
import com.welneren.Abudhabi2019.net.GsonProvider;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The device's commands, one cell each. A command with its own screen opens it; any other is sent
 * at once with its current value.
 */
public class CommandGridViewActivity extends XActivity {

    /**
     * Command code to the screen that edits it. Codes not listed here are sent directly.
     */
    public static final Map<String, Class<?>> SCREENS = new HashMap<>();

    static {
        // Three codes share one interval editor; the CmdCode extra passed in open is what differs
        // between them.
        SCREENS.put("0305", Command_TimeInterval_Activity.class);
        SCREENS.put("0307", Command_TimeInterval_Activity.class);
        SCREENS.put("1508", Command_TimeInterval_Activity.class);
        SCREENS.put("4018", Command_WIFI_Activity.class);
        SCREENS.put("0124", Command_LanguageTimeZone_Activity.class);
    }

    /**
     * Index i of the grid is names.get(i) on screen and items.get(i) on tap; onNext refills both
     * in one loop to keep them aligned.
     */
    private final List<CommandListReturnModel.ItemsBean> items = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * Wraps the names list itself, so refilling names and calling notifyDataSetChanged redraws the
     * grid.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_grid_view;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void initView() {
        GridView gridView = findViewById(R.id.command_grid_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position works as an index into items because items has the same order as
                // the adapter's names.
                open(items.get(position));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        SharedPref sp = SharedPref.getInstance(context);
        CommandListRequestModel requestModel = new CommandListRequestModel();
        // -1 and "" are the fallbacks when no device id or token is stored; the request is sent
        // even then.
        requestModel.DeviceId = sp.getInt("Id", -1);
        requestModel.Token = sp.getString("Access_Token", "");
        // The request model is serialized to JSON with the shared Gson and sent as the body; the
        // token also goes separately as getCommandList's first argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        // bindToLifecycle ties the subscription to this activity's lifecycle, so a reply does not
        // reach a screen that has already ended.
        Api.getGankService().getCommandList(requestModel.Token, requestBody).compose(XApi.<CommandListReturnModel>getApiTransformer()).compose(XApi.<CommandListReturnModel>getScheduler()).compose(this.<CommandListReturnModel>bindToLifecycle()).subscribe(new ApiSubcriber<CommandListReturnModel>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(getString(R.string.App_Tips_NetWorkFailed));
            }

            @Override
            public void onNext(CommandListReturnModel results) {
                // Clearing first makes a reload from onRestart replace the grid instead of
                // appending a second copy of every command.
                items.clear();
                names.clear();
                for (CommandListReturnModel.ItemsBean item : results.Items) {
                    items.add(item);
                    names.add(item.Name);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Back from a command screen: read the commands again, so the next screen gets the stored value. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // null takes the same path as a first load.
        initData(null);
    }

    private void open(CommandListReturnModel.ItemsBean item) {
        // The time interval screen reads CmdValue unguarded, so null goes out as "".
        String value = item.CmdValue == null ? "" : item.CmdValue;
        // For example, "4018" yields the WIFI screen and "0124" the language and time zone screen;
        // a code not in SCREENS yields null and falls through to the direct send.
        Class<?> screen = SCREENS.get(item.Code);
        if (screen != null) {
            Router.newIntent(context).to(screen).putString("CmdValue", value)
                    .putString("CmdName", item.Name).putString("CmdCode", item.Code).launch();
            return;
        }
        // DeviceListUtil shows the reply's message.
        new DeviceListUtil(context).sendCommand(item.Code, value);
    }
}
