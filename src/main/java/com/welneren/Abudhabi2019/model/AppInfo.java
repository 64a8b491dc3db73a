package com.welneren.Abudhabi2019.model;

/**
 * An installed navigation app, named by the matching DeviceLocationVC_* string.
 */
public class AppInfo {
    private String appName;

    public AppInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
