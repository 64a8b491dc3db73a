package com.welneren.Abudhabi2019;

public class Constant {
    /**
     * Sent with the geofence requests: "0" AMap, "1" Google, as SharedPref "MapType".
     */
    public static String MapType = "0";

    //登录类型 1-用户 2-设备
    public static final int LoginType_User = 1;
    public static final int LoginType_Device = 2;

    public static final String ERROR_TITLE = "Network error";
    public static final String ERROR_CONTEXT = "Check the network and try again";
    public static final String ERROR_BUTTON = "Retry";
    public static final String ERROR_TITLE_ADD = "No device yet";
    public static final String ERROR_CONTEXT_ADD = "Add a device to see its messages";
    public static final String ERROR_BUTTON_ADD = "Add device";
    public static final String EMPTY_CONTEXT = "No messages";

    public static class User {
        /**
         * Token header of NetApi. Set at login, never null.
         */
        public static String Token = "";
    }
}
