package com.welneren.Abudhabi2019.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages and time zones a device accepts. Code is what the command sends.
 */
public class LanguageTimeZoneModel extends BaseModel {
    public int State;
    public String Message;
    public List<ItemsBean> Languages = new ArrayList<>();
    public List<ItemsBean> TimeZones = new ArrayList<>();

    public static class ItemsBean {
        public String Name;
        public String Code;
    }
}
