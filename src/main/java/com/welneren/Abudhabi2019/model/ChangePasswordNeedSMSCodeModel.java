/*
 * Password reset request identified by login name and zone, checked with an SMS code and carrying
 * the new password.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class ChangePasswordNeedSMSCodeModel {
    public String LoginName;
    public String Zone;
    public String SMSCode;
    public String NewPass;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
