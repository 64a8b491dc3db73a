/*
 * Request to delete messages by type and an Ids string; unlike most request models here, it
 * extends BaseModel.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class DelMessageModel extends BaseModel {
    public String Token;
    public int TypeId;
    public String Ids;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
