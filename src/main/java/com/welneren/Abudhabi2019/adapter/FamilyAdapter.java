/*
 * Shows the members who share a device and sends each row's actions back to FamilyFragment. Each
 * bind sets the name and phone. It shows either the admin label or the make-admin action,
 * depending on IsAdmin. It also wires the rename, delete and make-admin clicks to fragment
 * methods, passing the ids they need. The fragment can call remove to drop one row with an
 * animation instead of redrawing the whole list.
 */
package com.welneren.Abudhabi2019.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.ShareListModel;
import com.welneren.Abudhabi2019.ui.fragment.FamilyFragment;

import java.util.List;

/**
 * One row per member sharing the device, with rename, delete and make-admin actions handed to the
 * fragment. The list may be null until setNewData.
 */
public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.Holder> {
    private final int layoutResId;
    private List<ShareListModel.ItemsBean> data;
    private final FamilyFragment fragment;

    public FamilyAdapter(int layoutResId, List<ShareListModel.ItemsBean> data, FamilyFragment fragment) {
        this.layoutResId = layoutResId;
        this.data = data;
        this.fragment = fragment;
    }

    public void setNewData(List<ShareListModel.ItemsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Changes the held list itself and notifies only that row. A null list or an out-of-range
     * position throws.
     */
    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ShareListModel.ItemsBean item = data.get(position);
        holder.relationName.setText(item.RelationName);
        holder.phone.setText(item.Phone);
        // Exactly one of the two views is visible: an admin row shows the label, and every other
        // row offers make-admin.
        holder.admin.setVisibility(item.IsAdmin ? View.VISIBLE : View.GONE);
        holder.makeAdmin.setVisibility(item.IsAdmin ? View.GONE : View.VISIBLE);
        holder.rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the index stays correct after
                // earlier rows are removed. It is NO_POSITION (-1) while the row itself is
                // leaving.
                fragment.changeRelation(holder.getAdapterPosition(), item.UserId);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click-time position is passed so that it matches what remove expects.
                fragment.deleteRelation(holder.getAdapterPosition(), item.UserGroupId, item.UserId);
            }
        });
        holder.makeAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No position is passed, because this action does not change the list.
                fragment.changeMasterUser(item.UserId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is empty (null) until setNewData supplies one.
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView relationName, phone, admin, rename, delete, makeAdmin;

        Holder(View v) {
            super(v);
            relationName = v.findViewById(R.id.relation_name_tv);
            phone = v.findViewById(R.id.phone_tv);
            admin = v.findViewById(R.id.admin_tv);
            rename = v.findViewById(R.id.rename_tv);
            delete = v.findViewById(R.id.delete_tv);
            makeAdmin = v.findViewById(R.id.make_admin_tv);
        }
    }
}
