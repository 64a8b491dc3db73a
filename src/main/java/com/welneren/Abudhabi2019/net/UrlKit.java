package com.welneren.Abudhabi2019.net;

public class UrlKit {
    //API根地址 (the system property "devicecloud.url" points it at another server)
    private static final String Url = System.getProperty("devicecloud.url", "https://api.devicecloud.example:8443/api/");

    /**
     * The result is plain concatenation with a root that ends in "/". "User/Logout" gives
     * ".../api/User/Logout".
     */
    public static String getUrl(String action) {
        return Url + action;
    }
    //判断本地token是否有效，无效则重新登录
    public static final String CheckSso_URL = "User/CheckSso";
    //	退出登录
    public static final String Logout_URL = "User/Logout";
    //	获取健康传感器设备当前配置
    public static final String GetHealthInfoConfig_URL = "Health/GetHealthInfoConfig";
    //	修改健康传感器设备的配置
    public static final String SetHealthInfoConfig_URL = "Health/SetHealthInfoConfig";
}
