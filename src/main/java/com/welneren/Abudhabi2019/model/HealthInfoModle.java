/*
 * Health summary response for a device: sleep amounts, heart rate, blood range, steps, distance,
 * energy, update times and a note. DeviceId and State default to -1, and the strings default to
 * empty.
 */
package com.welneren.Abudhabi2019.model;

public class HealthInfoModle extends BaseModel{
    public int DeviceId = -1;
    public String SerialNumber = "";
    public String LastUpdateTime = "";
    public String HealthBloodTime = "";
    public String HealthHeartTime = "";
    public float DeepSleep;
    public float LightSleep;
    public int HeartRate;
    public float BloodMin;
    public float BloodMax;
    public int Step;
    public float Distance;
    public float Energy;
    public float SleepAll;
    public String Note = "";
    public int State = -1;
}
