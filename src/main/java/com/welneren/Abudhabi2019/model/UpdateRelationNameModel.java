/*
 * Request body setting the relation name for one user on one device.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class UpdateRelationNameModel {
    public int UserId;
    public int DeviceId;
    public String RelationName;
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
