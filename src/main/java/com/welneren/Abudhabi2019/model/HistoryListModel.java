package com.welneren.Abudhabi2019.model;

import java.util.List;

/**
 * Reply of Location/History: the device's points in the asked time span, oldest first.
 */
public class HistoryListModel extends BaseModel {
    public int State;
    public String Message;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public double Latitude;
        public double Longitude;
        public String DeviceUtcTime;
    }
}
