package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

/**
 * Asks for the voice chat with one device (Imei = its SerialNumber).
 */
public class HomeChatRequestModel {
    public String Imei;
    public int ChatType;
    public int UserId;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
