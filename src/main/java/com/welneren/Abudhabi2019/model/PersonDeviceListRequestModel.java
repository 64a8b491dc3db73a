/*
 * Request body naming one user, plus the language and a fixed AppId.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class PersonDeviceListRequestModel {
    public int UserId;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
