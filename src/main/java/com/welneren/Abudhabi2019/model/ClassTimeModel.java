/*
 * Serializable time window held as strings for start, end and weekdays; MainSwitch starts as the
 * string "0".
 */
package com.welneren.Abudhabi2019.model;

import java.io.Serializable;

public class ClassTimeModel implements Serializable {
    public String StartTime = "";
    public String EndTime = "";
    public String Weeks = "";
    public String MainSwitch = "0";
}
