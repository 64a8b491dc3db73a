package com.welneren.Abudhabi2019.utils;

import java.util.Locale;

public class AppKit {
    /**
     * The device's language code, e.g. "en".
     */
    public static String GetLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
