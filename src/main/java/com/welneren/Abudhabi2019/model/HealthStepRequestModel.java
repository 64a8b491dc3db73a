/*
 * Step history request by IMEI and date range; every string defaults to empty, and TimeOffset is
 * the time zone value turned into text.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.ToolsClass;

public class HealthStepRequestModel {
    public String Imei = "";
    public String StartDate = "";
    public String TimeOffset = ""+ToolsClass.GetTimeZone();
    public String EndDate = "";
    public String Token = "";
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "137";
}
