/*
 * Request body carrying only a device id.
 */
package com.welneren.Abudhabi2019.model;

public class TrunkModel {
    public int DeviceId;
}
