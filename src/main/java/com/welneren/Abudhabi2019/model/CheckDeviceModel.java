/*
 * Request pairing a device serial number with a user id, with language and app id preset.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class CheckDeviceModel {
    public String SerialNumber;
    public int UserId;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
