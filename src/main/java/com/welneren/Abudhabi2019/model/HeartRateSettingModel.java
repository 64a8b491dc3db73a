/*
 * Serializable threshold settings for heart rate, systolic and diastolic pressure, each held as a
 * start and end int pair.
 */
package com.welneren.Abudhabi2019.model;

import java.io.Serializable;

public class HeartRateSettingModel implements Serializable {
    /**
     * HeartStart : 60
     * HeartEnd : 100
     * SystolicStart : 90
     * SystolicHeartEnd : 140
     * DiastolicStart : 60
     * DiastolicEnd : 90
     */
    public int HeartStart = 60;
    public int HeartEnd = 100;
    public int SystolicStart = 90;
    public int SystolicHeartEnd = 140;
    public int DiastolicStart = 60;
    public int DiastolicEnd = 90;
}
