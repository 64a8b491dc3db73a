/*
 * Shows a paged list of exception messages inside a MessageFragment parent, with pull-to-refresh,
 * load-more and a multi-select delete mode. init builds the list-request and delete-request models
 * from SharedPref, initView wires the SpringView and adapter, and initData asks the presenter for
 * the first page; replies come back through showData, showError and showDelResult. PageNo on the
 * list request model is shared state: onLoadmore advances it before the request and the failure
 * paths step it back. The parent's edit_tv button switches selection mode, and
 * deleteFilePositionList holds the selected entries as numeric strings that are matched against
 * ExceptionID.
 */
package com.welneren.Abudhabi2019.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.adapter.ExceptionMessageAdapter;
import com.welneren.Abudhabi2019.model.DelMessageModel;
import com.welneren.Abudhabi2019.model.ExceptionMessageListModel;
import com.welneren.Abudhabi2019.model.ExceptionMessageListRequestModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.present.InfoFragmentPresent;
import com.welneren.Abudhabi2019.ui.activity.AddDviceActivity;
import com.welneren.Abudhabi2019.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends XFragment<InfoFragmentPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    /**
     * Receives this fragment so it can work with its selection state; its isShowDelete flag is
     * kept in step with the fragment's own flag.
     */
    private ExceptionMessageAdapter quickAdapter;
    //多选
    public List<String> deleteFilePositionList = new ArrayList<>();
    private SharedPref sp;
    private ExceptionMessageListRequestModel exceptionMessageListRequestModel;
    private List<ExceptionMessageListModel.ItemsBean> exceptionList = new ArrayList<>();

    /**
     * True while the list is in selection mode; it decides, together with whether anything is
     * selected, which label edit_tv shows.
     */
    private boolean isShowDelete = false;
    private DelMessageModel delMessageModel;
    private ProgressView progressView;

    @Override
    public void init() {
        // init runs before initView and initData, so sp and both request models exist before any
        // request is made.
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        int exception_type = sp.getInt("exception", -1);
        exception_type = Constant.LoginType_User;

        //调用异常信息接口时参数
        exceptionMessageListRequestModel = new ExceptionMessageListRequestModel();
        if (exception_type == Constant.LoginType_User) {
            exceptionMessageListRequestModel.Id = sp.getInt("UserId", -1);
            exceptionMessageListRequestModel.TypeID = Constant.LoginType_User;
        } else if (exception_type == Constant.LoginType_Device) {
            exceptionMessageListRequestModel.Id = sp.getInt("Id", -1);
            exceptionMessageListRequestModel.TypeID = Constant.LoginType_Device;
        }
        // UserID is always the stored user id, whichever branch set Id and TypeID above; a missing
        // key gives -1.
        exceptionMessageListRequestModel.UserID = sp.getInt("UserId", -1);
        //删除异常信息接口参数
        delMessageModel = new DelMessageModel();
        delMessageModel.TypeId = Constant.LoginType_User;

    }

    @Override
    public void initView() {
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));
        springview.setFooter(new DefaultFooter(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same list object held in exceptionList, so later changes to that
        // list show up after notifyDataSetChanged.
        quickAdapter = new ExceptionMessageAdapter(R.layout.item_exception_list, exceptionList,this);
        recyclerView.setAdapter(quickAdapter);
    }

    @Override
    public void initListener() {
        listener();
    }
    public void listener() {
        // edit_tv has three labels: Cancel when in selection mode with nothing selected, Edit when
        // out of it with nothing selected, and Delete whenever something is selected. The parent
        // fragment must be a MessageFragment or these casts throw.
        if (deleteFilePositionList.isEmpty() && isShowDelete) {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Cancel);
        } else if (deleteFilePositionList.isEmpty() && !isShowDelete) {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Edit);
        } else {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Delete);
        }
        ((MessageFragment) getParentFragment()).edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                isShowDelete = !isShowDelete;
                // With nothing selected a click only toggles selection mode. With a selection it
                // sends the delete instead, so the toggle above is undone by forcing both flags
                // back to false.
                if (deleteFilePositionList.isEmpty()) {
                    if (isShowDelete) {
                        ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Cancel);
                        quickAdapter.isShowDelete = true;
                    } else {
                        ((MessageFragment) InfoFragment.this.getParentFragment()).edit_tv.setText(R.string.App_Edit);
                        quickAdapter.isShowDelete = false;
                    }
                } else {
                    ((MessageFragment) InfoFragment.this.getParentFragment()).edit_tv.setText(R.string.App_Edit);
                    quickAdapter.isShowDelete = false;
                    isShowDelete = false;

                    // Joins the selected ids with a trailing comma, e.g. entries "3" and "7" give
                    // "3,7,".
                    String ids = "";
                    for (int i = 0; i < deleteFilePositionList.size(); i++) {
                        ids = ids + deleteFilePositionList.get(i) + ",";
                    }
                    //删除的数据
                    delMessageModel.Ids = ids;
                    // The progress view stays up until showDelResult hides it or shows the failure
                    // message.
                    progressView.show();
                    getP().delAlertExceptionList(sp.getString("Access_Token", ""), delMessageModel);

                }
                // Redraws the rows so the adapter's new isShowDelete value takes effect.
                quickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData(exceptionMessageListRequestModel.PageNo);
    }

    public void getData(int pageNo) {
        // sp is only set in init, so no request is sent if this is reached before init has run.
        if (sp != null) {
            // PageNo is stored on the shared request model first, so showData and the error paths
            // read back the page that was asked for.
            exceptionMessageListRequestModel.PageNo = pageNo;
            getP().getAlertExceptionList(sp.getString("Access_Token", ""), exceptionMessageListRequestModel);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public InfoFragmentPresent newP() {
        return new InfoFragmentPresent();
    }

    @Override
    public void onRefresh() {
        getData(1);
    }

    @Override
    public void onLoadmore() {
        // The page number is advanced before the request; if it fails, showError or showData steps
        // it back so the next load-more asks for the same page again.
        exceptionMessageListRequestModel.PageNo++;
        getData(exceptionMessageListRequestModel.PageNo);
    }

    public void showError(NetError error) {
        progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retrying from the error view restarts at page 1 rather than repeating the failed
                // page.
                exceptionMessageListRequestModel.PageNo = 1;
                getData(exceptionMessageListRequestModel.PageNo);
            }
        });
        // Stops the header or footer animation whichever of refresh or load-more started the
        // request.
        springview.onFinishFreshAndLoad();
        // Undoes the increment made by onLoadmore for the failed page. A failed first page stays 1.
        if (exceptionMessageListRequestModel.PageNo > 1) {
            exceptionMessageListRequestModel.PageNo--;
        }
    }

    public void showData(ExceptionMessageListModel results) {

        // A stored DeviceCount of 0 switches the progress view to an error screen whose button
        // opens AddDviceActivity; a missing key gives -1, which does not trigger it. The State
        // handling below still runs afterwards.
        int deviceCount = sp.getInt("DeviceCount", -1);
        Log.i("DeviceCount", "DeviceCount=" + deviceCount);
        if (deviceCount == 0) {
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed), Constant.ERROR_TITLE_ADD, Constant.ERROR_CONTEXT_ADD, Constant.ERROR_BUTTON_ADD, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent(context).to(AddDviceActivity.class).launch();
                }
            });
        }
        springview.onFinishFreshAndLoad();
        if (results.State == 0) {
            ((MessageFragment) getParentFragment()).edit_tv.setVisibility(View.VISIBLE);
            progressActivity.showContent();
            // Page 1 swaps in the returned Items list as both exceptionList and the adapter's
            // data, so later pages appended with addAll go into the very list the adapter shows.
            if (exceptionMessageListRequestModel.PageNo == 1) {
                exceptionList = results.Items;
                quickAdapter.setNewData(exceptionList);
                quickAdapter.notifyDataSetChanged();
            } else {
                exceptionList.addAll(results.Items);
                quickAdapter.notifyDataSetChanged();
            }
            // Success ends here; the branches below only deal with non-zero State.
            return;
        } else {
            // State 100 on the first page shows the empty view and hides the edit button. Any
            // other non-zero State rolls a later page back.
            if (results.State == 100 && exceptionMessageListRequestModel.PageNo == 1) {
                ((MessageFragment) getParentFragment()).edit_tv.setVisibility(View.INVISIBLE);
                progressActivity.showEmpty(context.getResources().getDrawable(R.mipmap.loading_failed), "", Constant.EMPTY_CONTEXT);

            } else {
                if (exceptionMessageListRequestModel.PageNo > 1) {
                    exceptionMessageListRequestModel.PageNo--;
                }
                quickAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by the presenter with the delete reply. On State 0 it removes every row whose
     * ExceptionID matches a selected entry, then empties the selection; on any other State it
     * shows the server message in the progress view.
     */
    public void showDelResult(final StateModel results) {
        if (results.State == 0) {
            progressView.hide();

            //删除选中的数据
            for (int i = 0; i < deleteFilePositionList.size(); i++) {
                for (int j = 0; j < exceptionList.size(); j++) {
                    // Each selected entry is parsed as an int, so a non-numeric entry would throw
                    // NumberFormatException here.
                    if (Integer.parseInt(deleteFilePositionList.get(i)) == exceptionList.get(j).ExceptionID) {
                        exceptionList.remove(j);

                    }
                }
            }
            // Clearing the selection makes the next listener pass label edit_tv Edit again.
            deleteFilePositionList.clear();
            quickAdapter.notifyDataSetChanged();

        } else {
            progressView.failed(results.Message);

        }

    }
}
