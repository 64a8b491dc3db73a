/*
 * Loads the user's nickname and phone through the presenter in initData and shows them in
 * showGetData. save sends both trimmed fields back, and showSaveData closes the screen on State 0
 * or otherwise toasts the server message. The user id and token are read from SharedPref for each
 * request.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.model.UserInfoModel;
import com.welneren.Abudhabi2019.model.UserInfoReturnModel;
import com.welneren.Abudhabi2019.present.PersonalInfoEditPresent;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * Edits the user's nickname and phone, which it opens with; the nickname may not be empty.
 */
public class PersonalInfoEditActivity extends XActivity<PersonalInfoEditPresent> {
    private EditText nicknameEt, phoneEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info_edit;
    }

    @Override
    public PersonalInfoEditPresent newP() {
        return new PersonalInfoEditPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.Info_Title);
    }

    @Override
    protected void initView() {
        nicknameEt = findViewById(R.id.nickname_et);
        phoneEt = findViewById(R.id.phone_et);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        SharedPref sp = SharedPref.getInstance(context);
        UserInfoModel model = new UserInfoModel();
        model.UserId = sp.getInt("UserId", -1);
        // The model comes first and the token second here, unlike the token-first calls on the
        // other screens.
        getP().getUserInfo(model, sp.getString("Access_Token", ""));
    }

    private void save() {
        UserInfoModel model = new UserInfoModel();
        // The fields are trimmed, so a nickname made only of spaces counts as empty. The phone may
        // be left empty.
        model.NickName = nicknameEt.getText().toString().trim();
        model.Phone = phoneEt.getText().toString().trim();
        if (model.NickName.isEmpty()) {
            getvDelegate().toastShort(getString(R.string.Info_NickNameEmpty));
            return;
        }
        SharedPref sp = SharedPref.getInstance(context);
        model.UserId = sp.getInt("UserId", -1);
        getP().saveUserInfo(model, sp.getString("Access_Token", ""));
    }

    public void showGetData(UserInfoReturnModel results) {
        // On a non-zero State the fields stay empty and the message is shown.
        if (results.State != 0) {
            getvDelegate().toastShort(results.Message);
            return;
        }
        nicknameEt.setText(results.NickName);
        phoneEt.setText(results.Phone);
    }

    public void showSaveData(StateModel results) {
        if (results.State == 0) {
            getvDelegate().toastShort(getString(R.string.Chat_Saved));
            // The screen closes only after a successful save; a failed save keeps the user's edits
            // for another try.
            finish();
        } else {
            getvDelegate().toastShort(results.Message);
        }
    }

    public void showError(NetError error) {
        getvDelegate().toastShort(getString(R.string.App_Tips_NetWorkFailed));
    }
}
