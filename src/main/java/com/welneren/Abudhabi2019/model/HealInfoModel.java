/*
 * Response holding two blood pressure min and max pairs and a heart rate min and max, all
 * defaulting to 0.
 */
package com.welneren.Abudhabi2019.model;

public class HealInfoModel extends BaseModel{
    public int MaxBlood=0;
    public int MinBlood=0;
    public int MaxBloodTwo=0;
    public int MinBloodTwo=0;
    public int MaxHeartRate=0;
    public int MinHeartRate=0;
}
