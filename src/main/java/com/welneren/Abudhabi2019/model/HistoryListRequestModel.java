package com.welneren.Abudhabi2019.model;

/**
 * Body of Location/History. StartTime and EndTime are UTC, "yyyy-MM-dd HH:mm:ss", like DeviceUtcTime.
 */
public class HistoryListRequestModel {
    public int DeviceId;
    public String StartTime;
    public String EndTime;
}
