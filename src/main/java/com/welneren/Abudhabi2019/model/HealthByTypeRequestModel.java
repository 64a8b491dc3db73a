package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;
import com.welneren.Abudhabi2019.utils.ToolsClass;

/**
 * Type 1 asks for heart rate, 2 for blood pressure. Dates are yyyy-MM-dd, both ends included.
 */
public class HealthByTypeRequestModel {
    public int DeviceId;
    public int Type;
    public String StartTime;
    public String EndTime;
    public String Language = AppKit.GetLanguage();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "137";
}
