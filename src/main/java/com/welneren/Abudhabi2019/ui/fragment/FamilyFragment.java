/*
 * Shows the people who share the currently selected device as a pull-to-refresh list, and lets the
 * user rename a person's relation, unbind a person, or hand the admin role to someone else. Each
 * action fills a reusable request model with the device id from shared preferences and the access
 * token, then passes it to FamilyPresent. The replies come back through showData, showError,
 * showUpdateRelationNameData and showChangeMasterUserData. A rename takes two steps:
 * changeRelation records the row and user, then onActivityResult sends the chosen name, and the
 * reply writes it into that row.
 */
package com.welneren.Abudhabi2019.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.adapter.FamilyAdapter;
import com.welneren.Abudhabi2019.model.ChangeMasterUserModel;
import com.welneren.Abudhabi2019.model.ShareListModel;
import com.welneren.Abudhabi2019.model.ShareListRequestModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.model.UpdateRelationNameModel;
import com.welneren.Abudhabi2019.present.FamilyPresent;
import com.welneren.Abudhabi2019.ui.activity.AddDeviceRelationActivity;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.welneren.Abudhabi2019.utils.DialogUtil;
import com.welneren.Abudhabi2019.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.List;

public class FamilyFragment extends XFragment<FamilyPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DeviceListUtil deviceListUtil;
    private SharedPref globalVariablesp;
    private DialogUtil dialogUtil;
    private FamilyAdapter familyAdapter;
    /**
     * Rows from the last successful list reply; showUpdateRelationNameData indexes into this list,
     * so it must be filled before a rename reply arrives.
     */
    private List<ShareListModel.ItemsBean> items;
    private ShareListRequestModel shareListRequestModel;
    /**
     * Row index of the most recent rename or delete click; the rename reply patches whichever row
     * this holds when it arrives.
     */
    private int clickPosition;
    private UpdateRelationNameModel updateRelationNameModel;
    /**
     * Relation name picked on the relation screen, held until the server confirms it and it is
     * copied into the row.
     */
    private String updateRelation;
    private ChangeMasterUserModel changeMasterUserModel;
    private ProgressView progressView;

    @Override
    public void init() {
        // Helpers and request models are built once here; later calls overwrite their fields
        // rather than creating new objects.
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        dialogUtil = new DialogUtil();
        deviceListUtil = new DeviceListUtil(context);
        shareListRequestModel = new ShareListRequestModel();
        updateRelationNameModel = new UpdateRelationNameModel();
        changeMasterUserModel = new ChangeMasterUserModel();
    }

    @Override
    public void initView() {
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        springView.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The rows reach the adapter later, through setNewData in showData.
        familyAdapter = new FamilyAdapter(R.layout.item_family_list, items, this);
        recyclerView.setAdapter(familyAdapter);
    }

    /**
     * Nothing is loaded here; the list is fetched by getData, which runs from onRefresh and after
     * a successful admin change.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public void changeRelation(int position, int userId) {
        this.clickPosition = position;
        Intent intent = new Intent(context, AddDeviceRelationActivity.class);
        // Request code 1 is the one onActivityResult matches. The model's UserId and DeviceId are
        // filled after launching, which works because the result only arrives later; RelationName
        // is added there.
        startActivityForResult(intent, 1);
        updateRelationNameModel.UserId = userId;
        // "Id" holds the current device id, with -1 when the key is absent.
        updateRelationNameModel.DeviceId = globalVariablesp.getInt("Id", -1);
    }

    public void deleteRelation(int position, int userGroupId, int userId) {
        this.clickPosition = position;
        // The unbind goes through DeviceListUtil rather than the presenter, and only its success
        // callback changes the list.
        deviceListUtil.unBindDevice(globalVariablesp.getInt("Id", -1), userGroupId, userId)
                .setOnUnBindDeviceListener(new DeviceListUtil.OnUnBindDeviceListener() {
                    @Override
                    public void UnBindSuccess() {
                        // The row is the one this delete was requested for, even if a later
                        // delete or rename has moved clickPosition since.
                        familyAdapter.remove(position);
                        familyAdapter.notifyDataSetChanged();
                    }
                });
    }

    public void changeMasterUser(int userId) {
        new MaterialDialog.Builder(context)
                .content(R.string.GuardianListVC_ChangeAdminTips)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        progressView.show();
                        // UserId is read from the "UserId" preference and NewUserId is the chosen
                        // person; ChangeType is sent as 0.
                        changeMasterUserModel.UserId = globalVariablesp.getInt("UserId", -1);
                        changeMasterUserModel.DeviceId = globalVariablesp.getInt("Id", -1);
                        changeMasterUserModel.ChangeType = 0;
                        changeMasterUserModel.NewUserId = userId;
                        // The progress view shown above is closed by showChangeMasterUserData or
                        // showError.
                        getP().changeMasterUser(globalVariablesp.getString("Access_Token", ""), changeMasterUserModel);
                    }
                }).show();
    }

    public void getData() {
        // The progress shown here is closed by showData or showError.
        progressView.show();
        shareListRequestModel.DeviceId = globalVariablesp.getInt("Id", -1);
        getP().getShareList(globalVariablesp.getString("Access_Token", ""), shareListRequestModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A null Intent ends the flow with nothing sent; only the presence of data is checked,
            // not resultCode.
            if (data != null) {
                updateRelation = data.getStringExtra("relation");
                updateRelationNameModel.RelationName = updateRelation;
                progressView.show();
                getP().updateRelationName(globalVariablesp.getString("Access_Token",""),updateRelationNameModel);
            }
        }
    }

    @Override
    protected boolean setStateBarHeight() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    public FamilyPresent newP() {
        return new FamilyPresent();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * The list is not paged, so a load-more gesture does nothing.
     */
    @Override
    public void onLoadmore() {
    }

    public void showError(NetError error) {
        // This also stops the spring header, so a failed refresh does not leave it spinning.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        springView.onFinishFreshAndLoad();
    }

    public void showData(ShareListModel results) {
        // The header is finished before the branch, so it stops whether the reply succeeds or
        // fails.
        springView.onFinishFreshAndLoad();
        // States 0 and 100 both count as success; any other state shows the server's Message.
        if (results.State == 0 || results.State == 100) {
            progressView.hide();
            items = results.Items;
            familyAdapter.setNewData(items);
        } else {
            progressView.failed(results.Message);
        }
    }

    public void showUpdateRelationNameData(StateModel results) {
        if (results.State == 0) {
            progressView.hide();
            // Uses the clickPosition and updateRelation saved by changeRelation and
            // onActivityResult; for example, a clickPosition of 2 sets the third row's
            // RelationName and redraws only that row.
            ShareListModel.ItemsBean itemsBean = items.get(clickPosition);
            itemsBean.RelationName = updateRelation;
            familyAdapter.notifyItemChanged(clickPosition);
        } else {
            progressView.failed(results.Message);
        }
    }

    public void showChangeMasterUserData(StateModel results) {
        if (results.State == 0) {
            progressView.success(results.Message);
            // Reloads the whole list after the admin transfer, so every row reflects the new
            // roles.
            getData();
        } else {
            progressView.failed(results.Message);
        }
    }
}
