/*
 * Health info request for one device; the language and time zone offset are read from ToolsClass
 * when the object is built.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.ToolsClass;

public class HealthInfoRequestModel {
    public int DeviceId = -1;
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "137";
    public double TimeOffset = ToolsClass.GetTimeZone();

}
