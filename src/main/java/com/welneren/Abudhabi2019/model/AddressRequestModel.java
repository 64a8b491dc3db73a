/*
 * Request carrying a latitude and longitude pair, plus the language and the fixed app id "137".
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class AddressRequestModel {
    public double Lat;
    public double Lng;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
