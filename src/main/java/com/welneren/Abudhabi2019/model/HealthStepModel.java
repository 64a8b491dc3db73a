/*
 * Step history response with totals as strings and dated items of steps, distance and Cariello;
 * Items stays null until assigned.
 */
package com.welneren.Abudhabi2019.model;

import java.util.List;

public class HealthStepModel extends BaseModel{
    public String Step = "";
    public String Distance = "";
    public String Cariello = "";
    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public int Steps;
        public String Date;
        public float Distance;
        public float Cariello;
    }
}
