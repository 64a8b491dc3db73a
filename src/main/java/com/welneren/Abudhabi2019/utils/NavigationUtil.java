/*
 * Builds a view intent with each map app's own URI scheme and pins it to that app's package, so
 * only that app can handle it. isPackageInstalled reports whether a given package is present on
 * the device.
 */
package com.welneren.Abudhabi2019.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Starts turn-by-turn navigation to a point in one of the map apps.
 */
public class NavigationUtil {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void goToGaode(Context context, double lat, double lng) {
        // Coordinates are joined in as Java double text, e.g. 24.45 and 54.38 give
        // lat=24.45&lon=54.38; dev=0 and style=2 pass through unchanged.
        start(context, "com.autonavi.minimap", "androidamap://navi?sourceApplication=" + context.getPackageName() + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2");
    }

    public static void startBaiDu(Context context, double lat, double lng) {
        start(context, "com.baidu.BaiduMap", "baidumap://map/direction?destination=" + lat + "," + lng + "&coord_type=gcj02&mode=driving");
    }

    public static void startTengXun(Context context, double lat, double lng) {
        start(context, "com.tencent.map", "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng + "&referer=" + context.getPackageName());
    }

    public static void startNaviGoogle(Context context, double lat, double lng) {
        start(context, "com.google.android.apps.maps", "google.navigation:q=" + lat + "," + lng);
    }

    private static void start(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // Because the package is set explicitly, startActivity throws ActivityNotFoundException
        // when that app is absent or cannot handle the URI.
        context.startActivity(intent);
    }
}
