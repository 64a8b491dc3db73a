/*
 * Receives the outcome of a login request: a network failure through showError, or the user's data
 * through showData.
 */
package com.welneren.Abudhabi2019.ui;

import com.welneren.Abudhabi2019.model.LoginUserInfoModel;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * The view LoginPresent drives.
 */
public interface ICommonV {
    void showError(NetError error);

    void showData(LoginUserInfoModel model);
}
