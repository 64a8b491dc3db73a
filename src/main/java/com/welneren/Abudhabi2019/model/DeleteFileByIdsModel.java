/*
 * Request to delete files whose ids are packed into one FileIds string, with token, language and
 * app id.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class DeleteFileByIdsModel {
    public String Token;
    public String FileIds;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
