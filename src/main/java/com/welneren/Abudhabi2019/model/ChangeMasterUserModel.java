/*
 * Request that moves a device from UserId to NewUserId; ChangeType stays -1 until a caller sets
 * it.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class ChangeMasterUserModel {
    public int UserId;
    public int DeviceId;
    public int NewUserId;
    public int ChangeType = -1;
    public String Language = AppKit.GetLanguage();
}
