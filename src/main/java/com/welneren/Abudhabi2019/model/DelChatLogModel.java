/*
 * Request to delete chat log entries for a device IMEI and chat type up to DelTime, with user,
 * token, language and app id.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class DelChatLogModel {
    public String Imei;
    public int ChatType;
    public String DelTime;
    public int UserId;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
