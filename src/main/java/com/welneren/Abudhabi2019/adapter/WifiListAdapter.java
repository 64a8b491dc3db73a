/*
 * Adapts the caller's list of WiFi networks into one-line ListView rows. Recycled rows are reused,
 * and only new rows are inflated.
 */
package com.welneren.Abudhabi2019.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welneren.Abudhabi2019.model.WifiConnectedModel;

import java.util.List;

/**
 * One row per network, showing its WifiName. The list is the caller's and is read live.
 */
public class WifiListAdapter extends BaseAdapter {
    private final Context context;
    private final List<WifiConnectedModel.WIFIItemBean> list;

    public WifiListAdapter(Context context, List<WifiConnectedModel.WIFIItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the list live; a null list throws here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast works because simple_list_item_1 has a TextView as its root.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(list.get(position).WifiName);
        return row;
    }
}
