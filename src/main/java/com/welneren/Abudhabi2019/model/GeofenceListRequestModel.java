/*
 * Fence list request for one device; the map type is copied from Constant.MapType when the object
 * is created.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.utils.AppKit;

public class GeofenceListRequestModel {
    public int DeviceId;
    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
