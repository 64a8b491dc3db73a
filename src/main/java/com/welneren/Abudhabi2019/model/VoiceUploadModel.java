package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

/**
 * One recording, sent inside the JSON: VoiceData is the AMR file in Base64 (no line breaks),
 * Length its duration in seconds.
 */
public class VoiceUploadModel {
    public String Imei;
    public int ChatType;
    public int UserId;
    public int Length;
    public String VoiceData;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
