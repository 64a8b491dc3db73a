/*
 * Picture query for a device IMEI from MinDate, paged by DayPerPage, with user, token, language
 * and app id.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class GetPictureModel {
    public String Imei;
    public String MinDate;
    public int DayPerPage;
    public int UserId;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
