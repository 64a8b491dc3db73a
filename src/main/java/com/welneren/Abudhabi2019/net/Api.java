/*
 * Builds one GankService from XApi's Retrofit the first time it is asked for, then returns that
 * same instance. The method is synchronized so that concurrent first calls create only one.
 */
package com.welneren.Abudhabi2019.net;

import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

public class Api {
    private static GankService gankService;

    public static synchronized GankService getGankService() {
        if (gankService == null) {
            gankService = XApi.getInstance().getRetrofit(UrlKit.getUrl(""), true).create(GankService.class);
        }
        return gankService;
    }
}
