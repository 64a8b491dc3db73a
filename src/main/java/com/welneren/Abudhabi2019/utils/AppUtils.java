package com.welneren.Abudhabi2019.utils;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    private static final String[] NAVI_PACKAGES = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};
    private static final int[] NAVI_NAMES = {R.string.DeviceLocationVC_IosAMaps, R.string.DeviceLocationVC_BaiduMaps, R.string.DeviceLocationVC_TencentMaps};

    /**
     * The installed ones of the three navigation apps, in that order, each named by its
     * DeviceLocationVC_* string (the names RealTimeTrackingActivity compares with).
     */
    public static List<AppInfo> scanInstallApp(PackageManager packageManager) {
        List<AppInfo> appInfos = new ArrayList<>();
        try {
            Resources res = packageManager.getResourcesForApplication(R.class.getPackage().getName());
            for (int i = 0; i < NAVI_PACKAGES.length; i++) {
                try {
                    packageManager.getPackageInfo(NAVI_PACKAGES[i], 0);
                    appInfos.add(new AppInfo(res.getString(NAVI_NAMES[i])));
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        return appInfos;
    }
}
