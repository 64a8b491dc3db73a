/*
 * Loads the share requests for the stored user through NotificationPresent, shows them in a
 * RecyclerView and deletes single rows on tap. getData shows the loading view and asks the
 * presenter; showData, showError and showDelResult handle the list reply, a failure and the delete
 * reply. They fill requests, switch progressActivity between content, empty and error pages, and
 * refresh the adapter. The user id and access token are read from SharedPref. A delete keeps its
 * row in pendingDelete, so a successful reply removes it locally without reloading.
 */
package com.welneren.Abudhabi2019.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.DelMessageModel;
import com.welneren.Abudhabi2019.model.RequestListRequestModel;
import com.welneren.Abudhabi2019.model.RequestListReturnModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.present.NotificationPresent;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the share requests sent to the user; each row can be deleted.
 */
public class NotificationFragment extends XFragment<NotificationPresent> {
    private ProgressActivity progressActivity;
    private SharedPref sp;
    /**
     * Backs the adapter; it is cleared and refilled on each list reply, and a successful delete
     * removes one entry.
     */
    private final List<RequestListReturnModel.ItemsBean> requests = new ArrayList<>();
    private RequestAdapter adapter;
    /**
     * The row most recently sent for deletion, held until its reply arrives.
     */
    private RequestListReturnModel.ItemsBean pendingDelete;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public NotificationPresent newP() {
        return new NotificationPresent();
    }

    @Override
    public void initView() {
        sp = SharedPref.getInstance(context);
        progressActivity = getView().findViewById(R.id.progress_activity);
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RequestAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    public void getData() {
        RequestListRequestModel model = new RequestListRequestModel();
        // When no user id is stored, -1 is sent.
        model.UserId = sp.getInt("UserId", -1);
        progressActivity.showLoading();
        getP().requestList(sp.getString("Access_Token", ""), model);
    }

    void delete(RequestListReturnModel.ItemsBean item) {
        pendingDelete = item;
        DelMessageModel model = new DelMessageModel();
        model.TypeId = Constant.LoginType_User;
        // Ids is a comma-terminated list, e.g. request 42 becomes "42,", so a single row goes out
        // as a list of one.
        model.Ids = item.RequestId + ",";
        getP().delAlertExceptionList(sp.getString("Access_Token", ""), model);
    }

    public void showError(NetError error) {
        // The retry button reloads the whole list through getData, which shows the loading view
        // again.
        progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    public void showData(RequestListReturnModel results) {
        // Clearing first means an empty or failed reply also empties the rows on screen.
        requests.clear();
        // State 0 with items shows content. State 0 with no items, or state 100, shows the empty
        // page. Any other state only toasts the server message and leaves progressActivity as it
        // was, e.g. still loading.
        if (results.State == 0 && results.Items != null && !results.Items.isEmpty()) {
            requests.addAll(results.Items);
            progressActivity.showContent();
        } else if (results.State == 0 || results.State == 100) {
            showEmpty();
        } else {
            getvDelegate().toastShort(results.Message);
        }
        adapter.notifyDataSetChanged();
    }

    public void showDelResult(StateModel results) {
        if (results.State == 0) {
            // remove matches with the bean's equals; pendingDelete is the object taken from
            // requests when the row was bound, so it is found.
            requests.remove(pendingDelete);
            adapter.notifyDataSetChanged();
            if (requests.isEmpty()) showEmpty();
        } else {
            getvDelegate().toastShort(results.Message);
        }
    }

    private void showEmpty() {
        progressActivity.showEmpty(context.getResources().getDrawable(R.mipmap.loading_failed), "", Constant.EMPTY_CONTEXT);
    }

    private class RequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is
            // abstract; the row's views are looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RequestListReturnModel.ItemsBean item = requests.get(position);
            ((TextView) holder.itemView.findViewById(R.id.request_tv)).setText(getString(R.string.Messages_ShareRequest, item.UserName, item.RelationName, item.DeviceName));
            ((TextView) holder.itemView.findViewById(R.id.time_tv)).setText(item.CreateDate);
            // The listener is set again on each bind, so a recycled row deletes the item it now
            // shows.
            holder.itemView.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return requests.size();
        }
    }
}
