package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

/**
 * Id and LoginType as in GetPushSettingModel; each setting is 1 (on) or 0 (off).
 */
public class SavePushSettingModel {
    public int Id;
    public int LoginType;
    public int Sos;
    public int LowBattery;
    public int Fence;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
