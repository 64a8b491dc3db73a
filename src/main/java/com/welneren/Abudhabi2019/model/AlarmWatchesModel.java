/*
 * Serializable alarm entry with name, time, repeat type and weekdays; it starts enabled, with bell
 * type 0.
 */
package com.welneren.Abudhabi2019.model;

import java.io.Serializable;

public class AlarmWatchesModel implements Serializable {
    public String Name = "";
    public String Time = "";
    public int Type = 0;//0表示仅一次   7表示一周
    public String Weeks = "";
    public int IsEnable = 1;
    public int BellType = 0;
    /**
     * Boxed Boolean that starts false; unboxing it fails only if null is assigned.
     */
    public Boolean isCheck =false;
}
