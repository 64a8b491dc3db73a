/*
 * Request that turns one fence of a device on or off through InUse, with token, language, time
 * zone offset and app id.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;
import com.welneren.Abudhabi2019.utils.ToolsClass;

public class FenceStatusChangeModel {
    public int DeviceId;
    public int FenceId;
    public boolean InUse;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "137";
}
