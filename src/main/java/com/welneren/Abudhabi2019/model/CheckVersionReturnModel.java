/*
 * Version-check response that starts with no new version, an empty URL and state -1.
 */
package com.welneren.Abudhabi2019.model;

public class CheckVersionReturnModel extends BaseModel {
    public Boolean HasNewVersion = false;
    public String DownloadUrl = "";
    public int State = -1;
}
