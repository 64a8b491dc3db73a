/*
 * Version-check request whose four fields are all filled in the no-argument constructor: an empty
 * version, the current language, app id "137" and system 1.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.ToolsClass;

public class CheckVersionRequestModel {
    public String VersionNo;
    public String Language;
    public String AppId;
    public int AppSystem;

    public CheckVersionRequestModel() {
        VersionNo = "";
        Language = new ToolsClass().GetLanguage();
        AppId = "137";
        AppSystem = 1;
    }
}
