/*
 * Device blood and heart rate limit settings, each held as a min and max int, sent with language,
 * time zone offset and app id and returned with a message and state.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;
import com.welneren.Abudhabi2019.utils.ToolsClass;

public class HealthInfoConfigModel {
    public int DeviceId = -1;
    public String Language = AppKit.GetLanguage();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "137";

    public int MinBlood;
    public int MaxBlood;
    public int MinBloodTwo;
    public int MaxBloodTwo;
    public int MinHeartRate;
    public int MaxHeartRate;
    public String Message = "";
    /**
     * State is a double here, while every other model in this package uses an int.
     */
    public double State;
}
