/*
 * Lets the user pick a WiFi network for the device and send its name, password and ssid. The
 * search icon sends CmdCode with an empty value, and the listener registered on the returned
 * object refills the shown list. Tapping a row copies its name and password into the fields and
 * keeps its Ssid. onRight2ItemClick validates these inputs and sends command "4019" with a
 * one-item JSON list, closing the screen when the reply code is 0 or 1803.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.adapter.WifiListAdapter;
import com.welneren.Abudhabi2019.model.WifiConnectedModel;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * WiFi设置Activity
 */

public class Command_WIFI_Activity extends XActivity {
    /**
     * These views are filled by the generated Command_WIFI_Activity_ViewBinding, not by
     * findViewById.
     */
    @BindView(R.id.wifi_name_et)
    EditText wifi_name_et;
    @BindView(R.id.wifi_password_et)
    EditText wifi_password_et;
    @BindView(R.id.wifi_search_Iv)
    ImageView wifi_search_Iv;
    @BindView(R.id.wifi_hide_Iv)
    ImageView wifi_hide_Iv;
    @BindView(R.id.wifi_list_lv)
    ListView wifiListLv;
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    /**
     * true means the password is masked; each tap on the eye icon flips it.
     */
    private boolean isHide = true;//隐藏
    /**
     * Set only by tapping a list row; while null or empty, sending is refused.
     */
    private String ssid;
    /**
     * This same list object is handed to the adapter, so updates use clear and addAll instead of
     * assigning a new list.
     */
    private List<WifiConnectedModel.WIFIItemBean> wifiConnectedList = new ArrayList<>();
    private WifiListAdapter wifiListAdapter;
    private boolean isFirst;
    /**
     * Index of the last tapped row; -1 until a row is tapped.
     */
    private int clickPosition = -1;
    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        wifiListAdapter = new WifiListAdapter(this,wifiConnectedList);
        wifiListLv.setAdapter(wifiListAdapter);
        //搜索WiFi
        wifi_search_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Each tap registers a new listener. The callback replaces the whole list with the
               // reply and then tells the adapter to redraw.
               deviceListUtil.sendCommand(CmdCode,"")
                       .setOnWifiListListener(new DeviceListUtil.OnWifiListListener() {
                           @Override
                           public void WifiList(List<WifiConnectedModel.WIFIItemBean> wifiList) {
                               wifiConnectedList.clear();
                               wifiConnectedList.addAll(wifiList);
                               wifiListAdapter.notifyDataSetChanged();
                           }
                       });
            }
        });

        //显示、隐藏密码
        wifi_hide_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示密码
                if(isHide){
                    wifi_hide_Iv.setImageResource(R.mipmap.password_show);
                    // HideReturnsTransformationMethod shows the text in plain form;
                    // PasswordTransformationMethod masks it again.
                    wifi_password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else{
                    wifi_hide_Iv.setImageResource(R.mipmap.password_hide);
                    wifi_password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHide = !isHide;
                // Changing the transformation method can move the cursor. This puts it back after
                // the last character, for example index 8 for an 8-character password.
                wifi_password_et.setSelection(wifi_password_et.getText().length()); //切换后,光标不变
            }
        });

        wifiListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
               // position indexes wifiConnectedList, the same list the adapter displays.
               ssid = wifiConnectedList.get(position).Ssid;
                wifi_name_et.setText(wifiConnectedList.get(position).WifiName);
                wifi_password_et.setText(wifiConnectedList.get(position).Password);
                clickPosition = position;
            }

        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_wifi;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes the menu has at least three items; getItem(2) throws an index error otherwise.
        menu.getItem(2).setTitle(R.string.TRCMD_Command_Connect);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Checks run in order: empty name, then empty password, then missing ssid. The first one
        // that fails shows its toast and nothing is sent. The name is not trimmed, so a single
        // space passes.
        if("".equals(wifi_name_et.getText().toString())){
            Toast.makeText(context, context.getResources().getString(R.string.TRCMD_Command_ChooseWiFi),Toast.LENGTH_SHORT).show();
        }else if(wifi_password_et.getText().toString().isEmpty()){
            Toast.makeText(context, context.getResources().getString(R.string.TRCMD_Command_PasswordInvalid),Toast.LENGTH_SHORT).show();
        }else if(ssid == null || ssid.isEmpty()){
            Toast.makeText(context, context.getResources().getString(R.string.TRCMD_Command_WiFiInvalid),Toast.LENGTH_SHORT).show();
        }else{
            // This local list shadows the field, so the displayed list is left untouched.
            List<WifiConnectedModel.WIFIItemBean> wifiConnectedList = new ArrayList<>();
            WifiConnectedModel.WIFIItemBean wifiItemBean = new WifiConnectedModel.WIFIItemBean();
            wifiItemBean.WifiName = wifi_name_et.getText().toString();
            wifiItemBean.Password = wifi_password_et.getText().toString();
            // The selected network's Ssid is sent in the Mac field.
            wifiItemBean.Mac = ssid;
            wifiConnectedList.add(wifiItemBean);
            // Gson serializes the single item as a one-element JSON array, which is sent as the
            // value of command "4019".
            deviceListUtil.sendCommand("4019",new Gson().toJson(wifiConnectedList))
            .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                @Override
                public void SendState(int CmdBack) {
                    // Any other reply code keeps the screen open so the user can change the inputs
                    // and retry.
                    if (CmdBack==0||CmdBack==1803){
                        finish();
                    }
                }
            });
        }
    }
}
