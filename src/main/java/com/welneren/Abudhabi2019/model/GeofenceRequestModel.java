/*
 * Request that wraps one GeoFenceModel with map type, language and app id.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.utils.AppKit;

public class GeofenceRequestModel {
    public GeoFenceModel Item;
    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";

    public GeofenceRequestModel() {
        // Starts with a default fence, so callers can fill in Item's fields directly.
        Item = new GeoFenceModel();
    }
}
