/*
 * Serializable circular fence definition with a centre, radius, fence and alarm types, schedule
 * times and the owning device.
 */
package com.welneren.Abudhabi2019.model;

import java.io.Serializable;

public class GeoFenceModel implements Serializable {

    public int FenceId = 0;
    public String FenceName = "";
    /**
     * Coordinates are held as strings and default to "0.0".
     */
    public String Latitude = "0.0";
    public String Longitude = "0.0";
    /**
     * Radius defaults to 100.
     */
    public int Radius = 100;
    public int FenceType = 1;//1是出 2 是入
    public int AlarmType = 3;// 1代表入界 2 代表出界 3 入界和出界
    public Boolean IsDeviceFence = false;
    public Boolean InUse = false;
    public String Address = "";
    public String StartTime = "";
    public String EndTime = "";
    public int DeviceId = -1;
}
