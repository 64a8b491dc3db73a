/*
 * Sleep response with a message, a state, a step count and a list of sleep spans.
 */
package com.welneren.Abudhabi2019.model;

import java.util.List;

public class HealthSleepModel extends BaseModel{

    public String Message = "";
    public int State;
    public int StepCount;
    /**
     * Null until assigned; check it before iterating.
     */
    public List<SleepItemsBean> SleepItems;

    public static class SleepItemsBean {
        public String StartTime = "";
        public String EndTime = "";
        public String Imei;
        public int Roll;
        public int Wake;
        /**
         * Deep, light and total durations are whole ints, as their Sec suffix names.
         */
        public int DeepSleepSec;
        public int LightSleepSec;
        public int TotalSec;
        public String LastUpdated;
    }
}
