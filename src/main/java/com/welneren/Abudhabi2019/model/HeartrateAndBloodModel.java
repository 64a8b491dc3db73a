/*
 * Response with a state, heart rate and blood summaries as strings, and items of steps, heartbeat,
 * diastolic, Shrink, blood sugar and update time.
 */
package com.welneren.Abudhabi2019.model;

import java.util.List;

public class HeartrateAndBloodModel extends BaseModel{

    public int State;
    public String HeartRate;
    public String Blood;
    /**
     * Null until assigned; check it before iterating.
     */
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public int Steps;
        public int Heartbeat;
        public int Diastolic;
        public int Shrink;
        public int BloodSugar;
        public String LastUpdate;
    }
}
