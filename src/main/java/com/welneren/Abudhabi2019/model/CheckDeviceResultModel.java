/*
 * Response describing a checked device: state, id, serial, model number and name, type, a message
 * and whether a phone is needed.
 */
package com.welneren.Abudhabi2019.model;

public class CheckDeviceResultModel extends BaseModel{

    public int State;
    public int DeviceId;
    public String SN;
    public int Model;
    public String ModelName;
    public int DeviceType;
    public String Message;
    public boolean NeedPhone;
}
