/*
 * Request body for a device command: the target device, the sending user, a command code and its
 * value.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class SendCommandRequestModel {
    public int DeviceId;
    public int UserId;
    public String CmdCode;
    public String CmdValue;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
