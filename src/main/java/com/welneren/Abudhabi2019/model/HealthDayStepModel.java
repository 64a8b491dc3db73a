/*
 * One day's step response, with totals as strings and hourly items holding steps, distance and
 * Cariello.
 */
package com.welneren.Abudhabi2019.model;

import java.util.List;

public class HealthDayStepModel  extends BaseModel{
    public String Step = "";
    public String Distance = "";
    public String Cariello = "";
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public int Steps;
        public String Hour;
        public float Distance;
        public float Cariello;
    }
    /**
     * Declared after the nested class, but still an ordinary field of the outer model.
     */
    public int State;
}
