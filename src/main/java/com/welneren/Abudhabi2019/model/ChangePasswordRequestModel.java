/*
 * Password change request carrying a user id, login type, old and new passwords, an SMS code and a
 * token, with language and app id preset.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class ChangePasswordRequestModel {
    public int Id;
    public int LoginType;
    public String OldPass;
    public String NewPass;
    public String SMSCode;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
