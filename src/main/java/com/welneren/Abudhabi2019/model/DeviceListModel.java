/*
 * Serializable response listing devices, with a message, exception and message counts, and a state
 * code. Each ItemsBean entry carries identity and status, position with course and speed, battery,
 * signal and satellite readings, sales contacts, owner and group ids, and nested fence, health and
 * third-party video settings. Every nested class also implements Serializable, so a whole entry
 * can go through Java serialization; SelectDeviceEvent carries one such entry on the bus.
 */
package com.welneren.Abudhabi2019.model;

import java.io.Serializable;
import java.util.List;

public class DeviceListModel extends BaseModel implements Serializable {
    public String Message = "";

    public int ExceptionCount;
    public int MessageCount;
    public int State;
    /**
     * Not initialised, so it stays null until assigned; check it before iterating.
     */
    public List<ItemsBean> Items;

    /**
     * One device entry; Java serialization of an entry needs every nested type it holds to be
     * Serializable, and each one is.
     */
    public static class ItemsBean implements Serializable {
        public String Name;
        public String NickName;
        public String Type;
        public int Status;
        public String SerialNumber;
        public String IMSI;
        public String Icon;
        public String Protocol;
        public int DeviceType;
        public String ActiveDate;
        public String ExpireDate;
        public String DeviceParams;
        public String Functions;
        public int Battery;
        public int Signal;
        public int Satellite;
        /**
         * Course, latitude, longitude and speed are doubles; OLat and OLng are a second coordinate
         * pair kept beside Latitude and Longitude.
         */
        public double Course;
        public double Latitude;
        public double Longitude;
        public int MarkerColor;
        public boolean IsShared;
        public boolean IsMonitor;
        public int PositionType;
        public String LastCommunication;
        public int NewVoiceCount;
        public double OLat;
        public double OLng;
        public String Avatar;
        public String AfterSaleService;
        public String SaleServiceInfo;// 运营商名称
        public String SaleServiceName;// 销售商名称
        public String SaleServicePhone;// 运营商电话
        public int Model;
        public int OriginalUserId;
        public int UserGroupId;
        public String MainPhone;
        /**
         * Nested settings objects that stay null until assigned.
         */
        public FenceConfigBean FenceConfig;
        public HealthConfigBean HealthConfig;
        public String Sim;//设备SIM卡号
        public boolean NewVer;
        public boolean IllegalSim;

        public String DeviceUtcTime;
        public int Openlamp;
        public boolean QuickListen;
        public int Id;
        public boolean SimChange;
        public int Radius;
        public String HomeFx;
        public int WatchUserCount;
        public String KSoftVersion;
        public int IsActivation;
        public int VaildateDays;
        public boolean Wear;
        public int TypeValue;
        public int WechatType;
        /**
         * Null until assigned, like Items in the outer model.
         */
        public List<ThirdPartyBean> ThirdVideoList;
        public double Speed;
        public int Steps;

        public static class FenceConfigBean implements Serializable {
            public String AlarmType;
            public boolean Period;
            public boolean IsNeedSwitch;
            public int Maximum;
        }

        public static class HealthConfigBean implements Serializable {
            public boolean BloodPressure;
            public boolean HeartRate;
            public boolean BloodSugar;
            public boolean Sleep;
            public boolean Step;
        }

        public static class ThirdPartyBean implements Serializable {
            /**
             * ThirdType starts at -1 and ClientId starts empty, so a new entry holds neither value
             * until both are set.
             */
            public int ThirdType = -1;
            public String ClientId = "";
        }
    }
}
