/*
 * Request body with a user's id, nickname and phone, plus the language.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class UserInfoModel {
    public int UserId;
    public String NickName;
    public String Phone;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
