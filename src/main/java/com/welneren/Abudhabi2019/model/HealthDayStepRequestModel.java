/*
 * Day step request by IMEI and date, with token, language and app id.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.ToolsClass;

public class HealthDayStepRequestModel {
    public String Imei;
    public String Date;
    /**
     * The offset is turned into text by string concatenation, while several other models keep
     * TimeOffset as a double.
     */
    public String TimeOffset = ""+ToolsClass.GetTimeZone();
    public String Token;
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "137";
}
