/*
 * Chat message request addressed by device serial number and token, with chat type, language and
 * app id.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;
import com.welneren.Abudhabi2019.utils.ToolsClass;

public class ChatTextModel {
    public String Token;
    public String SerialNumber;
    public String Content;
    public int ChatType;
    public String Language = AppKit.GetLanguage();
    /**
     * Read from ToolsClass.GetTimeZone() once, when the object is built.
     */
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "137";
}
