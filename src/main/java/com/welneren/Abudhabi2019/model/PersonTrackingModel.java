/*
 * Reply with State and Message plus a list of device entries. Each entry carries the device's
 * names, status, battery, signal, satellites, two coordinate pairs, position type and UTC time.
 * Avatar starts as an empty string instead of null.
 */
package com.welneren.Abudhabi2019.model;

import java.util.List;

/**
 * Reply of Device/PersonTracking: the selected device's latest position and status.
 */
public class PersonTrackingModel extends BaseModel {
    public int State;
    public String Message;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public String NickName;
        public String SerialNumber;
        public String Avatar = "";
        public String DeviceParams;
        public int Status;
        public int Battery;
        public int Signal;
        public int Satellite;
        public double Latitude;
        public double Longitude;
        public double OLat;
        public double OLng;
        public int PositionType;
        public String DeviceUtcTime;
    }
}
