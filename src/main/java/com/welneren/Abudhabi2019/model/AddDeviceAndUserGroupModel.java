/*
 * Request body that links a user to a device, with a relation name and phone.
 */
package com.welneren.Abudhabi2019.model;

import com.welneren.Abudhabi2019.utils.AppKit;

public class AddDeviceAndUserGroupModel {
    public int UserId;
    public int DeviceId;
    public String RelationName;
    public String RelationPhone;
    public String Info;//添加时间string类型,应该是格式：2018-12-14 11:37 (注:yyyy-MM-dd HH:mm)
    /**
     * Read from AppKit.GetLanguage() once, when the instance is created, and not again when it is
     * sent.
     */
    public String Language = AppKit.GetLanguage();
    public String AppId = "137";
}
