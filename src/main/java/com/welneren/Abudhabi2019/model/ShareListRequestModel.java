/*
 * Request body naming the device whose share list FamilyPresent loads.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class ShareListRequestModel {
    public int DeviceId;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
