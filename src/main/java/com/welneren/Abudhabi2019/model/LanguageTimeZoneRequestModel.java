/*
 * Request body holding a device id, preset to -1, and the language.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class LanguageTimeZoneRequestModel {
    public int DeviceId = -1;
    public String Language = AppKit.GetLanguage();
}
