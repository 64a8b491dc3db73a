/*
 * Lists the user's devices and returns the tapped one to the caller. DeviceListUtil, created in
 * init, fetches the list and hands it to a listener. The listener refills two parallel lists: the
 * devices and their display names. A tap passes the whole list and the tapped index to
 * saveDeviceInfo, then puts the device in the result under "DeviceMode" and closes.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.DeviceListModel;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's devices. A tap selects one and returns it as "DeviceMode".
 */
public class DeviceListActivity extends XActivity {

    private DeviceListUtil deviceListUtil;
    /**
     * devices and names are parallel; the tapped position indexes both.
     */
    private final List<DeviceListModel.ItemsBean> devices = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        ListView listView = findViewById(R.id.device_list_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Runs before setResult and finish, with the full list and the tapped index.
                deviceListUtil.saveDeviceInfo(devices, position);
                // putExtra takes the bean as an object extra, which compiles only because
                // ItemsBean is Serializable or Parcelable.
                setResult(RESULT_OK, new Intent().putExtra("DeviceMode", devices.get(position)));
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deviceListUtil.personDeviceList().setOnDeviceListListener(new DeviceListUtil.OnDeviceListListener() {
            @Override
            public void deviceList(List<DeviceListModel.ItemsBean> itemsBeans) {
                // Cleared and refilled, so a second callback replaces the list rather than
                // appending to it.
                devices.clear();
                devices.addAll(itemsBeans);
                names.clear();
                for (DeviceListModel.ItemsBean device : itemsBeans) {
                    // A device with a null or empty NickName is listed by its SerialNumber; for
                    // example, NickName "" shows the serial number.
                    names.add(TextUtils.isEmpty(device.NickName) ? device.SerialNumber : device.NickName);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
