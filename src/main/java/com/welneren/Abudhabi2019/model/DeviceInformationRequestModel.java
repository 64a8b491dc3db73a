/*
 * Request naming a device and a user; both ids default to -1.
 */
package com.welneren.Abudhabi2019.model;

public class DeviceInformationRequestModel {
    public int DeviceId = -1;
    public int UserId = -1;
}
