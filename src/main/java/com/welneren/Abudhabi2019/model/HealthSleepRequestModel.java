/*
 * Sleep query for one device between StartTime and EndTime, with token, language, time zone offset
 * and app id set when the object is built.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;
import com.welneren.Abudhabi2019.utils.ToolsClass;

public class HealthSleepRequestModel {
    public int DeviceId;
    public String StartTime;
    public String EndTime;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "137";
}
