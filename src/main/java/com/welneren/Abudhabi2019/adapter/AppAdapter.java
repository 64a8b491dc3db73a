/*
 * Supplies a ListView with one text row for each AppInfo it holds. The adapter keeps the caller's
 * list reference and reads it on every call, so the rows follow that list's current contents.
 */
package com.welneren.Abudhabi2019.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welneren.Abudhabi2019.model.AppInfo;

import java.util.List;

/**
 * Rows of the navigation-app chooser, one app name per row, in list order.
 */
public class AppAdapter extends BaseAdapter {
    private Context context;
    private List<AppInfo> appInfos;

    public AppAdapter(Context context, List<AppInfo> appInfos) {
        this.context = context;
        this.appInfos = appInfos;
    }

    @Override
    public int getCount() {
        return appInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return appInfos.get(position);
    }

    /**
     * The id is just the row index, so an id does not stay with an item when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and recycled rows are reused. The cast below works because
        // simple_list_item_1 has a TextView as its root.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(appInfos.get(position).getAppName());
        return convertView;
    }
}
