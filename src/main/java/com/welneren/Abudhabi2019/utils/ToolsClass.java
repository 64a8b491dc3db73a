package com.welneren.Abudhabi2019.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ToolsClass {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    public static String GetLanguage() {
        return AppKit.GetLanguage();
    }

    /**
     * Offset of the device's time zone from UTC, in hours (e.g. 4.0 or 5.5).
     */
    public static double GetTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    /**
     * A device UTC time "yyyy-MM-dd HH:mm[:ss]" as local "yyyy-MM-dd HH:mm". Text that does not
     * parse is returned as it is.
     */
    public static String getStringToCal(String utcTime) {
        SimpleDateFormat utc = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = utc.parse(utcTime);
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(date);
        } catch (ParseException e) {
            return utcTime;
        }
    }

    /**
     * Draws a view that is not on screen (e.g. an inflated marker layout) into a bitmap of its
     * wrapped size.
     */
    public static Bitmap getBitmapFromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
