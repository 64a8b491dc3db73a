/*
 * Paged response of exception messages. State, Total and Page describe the result, and each
 * ItemsBean gives the device, fence ids, coordinates, dates, message text, notification type and
 * address.
 */
package com.welneren.Abudhabi2019.model;

import java.util.List;

public class ExceptionMessageListModel extends BaseModel {
    public int State;
    public int Total;
    public int Page;
    /**
     * Null until assigned; check it before iterating.
     */
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public int ExceptionID;
        public int FenceNo;
        public int GeoFenceID;
        public String SerialNumber;
        public double Lat;
        public double Lng;
        public String DeviceDate;
        public String Message;
        public String CreateDate;
        public int Deleted;
        public String ExceptionName;
        public int DeviceID;
        public String DeviceName;
        public String Nickname;
        public String Avatar;
        public int NotificationType;
        public String GeoName;
        public double OLat;
        public double OLng;
        public String Address;
        public String ModelName;
        /**
         * The only field here with an initialiser; it starts false and, unlike the other fields,
         * is written in lower case.
         */
        public boolean isDelete = false;
    }
}
