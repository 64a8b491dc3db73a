package com.welneren.Abudhabi2019.model;

/**
 * Each setting is 1 (on) or 0 (off).
 */
public class ReturnSavePushSettingModel extends BaseModel {
    public int State;
    public String Message;
    public int Sos;
    public int LowBattery;
    public int Fence;
}
