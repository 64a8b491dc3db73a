/*
 * Decides at launch whether the user can skip the login form. initData reads the stored token: an
 * empty one leaves the form up; otherwise it copies the token into Constant.User.Token and calls
 * NetApi.CheckSso, opening MainActivity only on State 0. The login button checks the two fields
 * and passes them to the presenter, whose answer comes back through showData. showData stores the
 * token and user id in SharedPref and Constant before openMain. openMain finishes this activity,
 * so Back from the main screen does not return to it.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.CheckSsoModel;
import com.welneren.Abudhabi2019.model.LoginModel;
import com.welneren.Abudhabi2019.model.LoginUserInfoModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.net.JsonCallback;
import com.welneren.Abudhabi2019.net.NetApi;
import com.welneren.Abudhabi2019.present.LoginPresent;
import com.welneren.Abudhabi2019.ui.ICommonV;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

/**
 * Launcher. A stored token is checked first through NetApi.CheckSso and, when still valid, leads
 * straight to the main screen; otherwise the user logs in with name and password.
 */
public class LoginActivity extends XActivity<LoginPresent> implements ICommonV {
    private EditText loginNameEdt;
    private EditText passwordEdt;
    private SharedPref sp;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
    }

    @Override
    protected void initView() {
        loginNameEdt = findViewById(R.id.login_name_edt);
        passwordEdt = findViewById(R.id.password_edt);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String token = sp.getString("Access_Token", "");
        if (token.isEmpty()) {
            return;
        }
        // Set before the check, so Constant.User.Token already holds the stored token when a
        // passing check opens the main screen.
        Constant.User.Token = token;
        CheckSsoModel checkSsoModel = new CheckSsoModel();
        // Sends -1 when no UserId has been stored.
        checkSsoModel.UserId = sp.getInt("UserId", -1);
        NetApi.CheckSso(checkSsoModel, new JsonCallback<StateModel>() {
            @Override
            protected void onSuccess(StateModel result) {
                // A non-zero State does nothing, so the form stays up for a fresh login.
                if (result.State == 0) {
                    openMain();
                }
            }

            @Override
            protected void onFail(Exception e) {
                // The login form stays up.
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loginName = loginNameEdt.getText().toString().trim();
                // The name is trimmed but the password is not, so spaces in a password are kept
                // and a password made only of spaces counts as filled in.
                String password = passwordEdt.getText().toString();
                if (loginName.isEmpty() || password.isEmpty()) {
                    Toast.makeText(context, R.string.LoginVC_EmptyTips, Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginModel loginModel = new LoginModel();
                loginModel.LoginName = loginName;
                loginModel.Password = password;
                // Sends the stored token along, which is empty when none has been saved.
                getP().loadData(sp.getString("Access_Token", ""), loginModel);
            }
        });
    }

    @Override
    public void showError(NetError error) {
        Toast.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showData(LoginUserInfoModel model) {
        // On a non-zero State the server message is shown and nothing is stored.
        if (model.State != 0) {
            Toast.makeText(context, model.Message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both are stored so the next launch's initData can check the session without the form.
        sp.putString("Access_Token", model.Token);
        sp.putInt("UserId", model.UserId);
        Constant.User.Token = model.Token;
        openMain();
    }

    private void openMain() {
        Router.newIntent(context).to(MainActivity.class).launch();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }
}
