/*
 * Serializable response that wraps one DeviceInformationModel, together with a state that starts
 * at -1, the language and the app id.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

import java.io.Serializable;

public class DeviceInformationReturnModel extends BaseModel implements Serializable {

    public DeviceInformationModel Item;
    public int State = -1;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";

    public DeviceInformationReturnModel() {
        // Creates an empty Item so the field is non-null right after construction.
        Item = new DeviceInformationModel();
    }

}
