/*
 * Command list request for one device; DeviceId starts at -1 and the token starts empty until set,
 * and IsNewCmdFormat is 1.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class CommandListRequestModel {
    public int DeviceId = -1;
    public String Language = AppKit.GetLanguage();
    public String Token = "";
    public int IsNewCmdFormat = 1;
}
