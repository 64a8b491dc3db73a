/*
 * Request body naming the device, the member's group entry and the user, plus the language.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class RemoveShareRequestModel {
    public int DeviceId;
    public int UserGroupId;
    public int UserId;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
