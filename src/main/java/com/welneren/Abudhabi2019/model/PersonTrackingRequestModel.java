/*
 * Request body pairing one user id with one device id.
 */
package com.welneren.Abudhabi2019.model;

public class PersonTrackingRequestModel {
    public int UserId;
    public int DeviceId;
}
