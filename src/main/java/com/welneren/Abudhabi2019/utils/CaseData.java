package com.welneren.Abudhabi2019.utils;

import com.welneren.Abudhabi2019.R;

public class CaseData {

    /**
     * The string naming a position type: 1 GPS, 2 base station, 3 WiFi, anything else unknown.
     */
    public int returnLocationType(int positionType) {
        switch (positionType) {
            case 1:
                return R.string.LocationVC_TypeGPS;
            case 2:
                return R.string.LocationVC_TypeLBS;
            case 3:
                return R.string.LocationVC_TypeWiFi;
            default:
                return R.string.LocationVC_TypeUnknown;
        }
    }
}
