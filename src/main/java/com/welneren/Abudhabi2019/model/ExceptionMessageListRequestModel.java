/*
 * Paged query for exception messages; PageNo starts at 1 and PageCount at 20, so an unchanged
 * request carries page 1 with a size of 20.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class ExceptionMessageListRequestModel {
    public String Token;
    public int UserID;
    public String DataCode;
    public int TypeID;
    public String Exclude;
    public int Id;
    public int PageNo = 1;
    public int PageCount = 20;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
