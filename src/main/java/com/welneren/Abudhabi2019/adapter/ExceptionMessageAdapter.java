/*
 * Binds alert rows into a RecyclerView and keeps their delete check boxes in step with a selection
 * list that InfoFragment owns. Each bind fills the four text fields and uses isShowDelete to show
 * or hide the box. It restores the box's tick from the fragment's list and wires a click that adds
 * or removes the row's id, then calls fragment.listener(). The rows only mirror that list; they
 * keep no selection of their own.
 */
package com.welneren.Abudhabi2019.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.ExceptionMessageListModel;
import com.welneren.Abudhabi2019.ui.fragment.InfoFragment;

import java.util.List;

/**
 * One row per alert. While isShowDelete, each row shows a check box that adds or removes its
 * ExceptionID (as text) in the fragment's deleteFilePositionList.
 */
public class ExceptionMessageAdapter extends RecyclerView.Adapter<ExceptionMessageAdapter.Holder> {
    /**
     * This flag is read only while binding, so a change shows only on rows that are bound again.
     */
    public boolean isShowDelete = false;
    private final int layoutResId;
    private List<ExceptionMessageListModel.ItemsBean> data;
    private final InfoFragment fragment;

    public ExceptionMessageAdapter(int layoutResId, List<ExceptionMessageListModel.ItemsBean> data, InfoFragment fragment) {
        this.layoutResId = layoutResId;
        this.data = data;
        this.fragment = fragment;
    }

    /**
     * Swaps the list reference and redraws every row. The fragment's selection is left untouched.
     */
    public void setNewData(List<ExceptionMessageListModel.ItemsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ExceptionMessageListModel.ItemsBean item = data.get(position);
        holder.deviceName.setText(item.DeviceName);
        holder.exceptionName.setText(item.ExceptionName);
        holder.message.setText(item.Message);
        holder.time.setText(item.CreateDate);
        // The selection is keyed by the id as text; for example, ExceptionID 42 is added, looked
        // up and removed as "42".
        final String id = String.valueOf(item.ExceptionID);
        holder.check.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        // The tick comes from the shared list, not the recycled view, so a reused holder drops the
        // previous row's state.
        holder.check.setChecked(fragment.deleteFilePositionList.contains(id));
        // Every bind sets a fresh listener, so a click always acts on the id of the item now
        // shown.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the box has already toggled, so isChecked is the new
                // state.
                if (((CheckBox) v).isChecked()) {
                    fragment.deleteFilePositionList.add(id);
                } else {
                    fragment.deleteFilePositionList.remove(id);
                }
                fragment.listener();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView deviceName, exceptionName, message, time;

        Holder(View v) {
            super(v);
            check = v.findViewById(R.id.delete_cb);
            deviceName = v.findViewById(R.id.device_name_tv);
            exceptionName = v.findViewById(R.id.exception_name_tv);
            message = v.findViewById(R.id.message_tv);
            time = v.findViewById(R.id.time_tv);
        }
    }
}
