package com.welneren.Abudhabi2019.model;

/**
 * A WiFi network as the watch reports it (search result) and as command 4019 receives it.
 */
public class WifiConnectedModel {

    public static class WIFIItemBean {
        public String Ssid;
        public String WifiName;
        public String Password;
        public String Mac;

        public WIFIItemBean() {
        }
    }
}
