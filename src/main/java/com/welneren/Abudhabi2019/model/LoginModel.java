/*
 * Login request body; LoginType defaults to user login (1), and the language is read when the
 * object is built.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.utils.AppKit;

public class LoginModel {
    public String LoginName;
    public String Password;
    public int LoginType = Constant.LoginType_User;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
