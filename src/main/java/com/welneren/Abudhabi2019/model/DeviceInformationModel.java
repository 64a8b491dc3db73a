/*
 * Serializable profile of a device's wearer: identity and health details, contacts, school and
 * address, SIM, marker colour and last update time.
 */
package com.welneren.Abudhabi2019.model;

import java.io.Serializable;

public class DeviceInformationModel implements Serializable {
    /**
     * Defaults to -1 rather than 0; the field is spelled DeviceID, while
     * DeviceInformationRequestModel spells it DeviceId, which matters for field-name mapping.
     */
    public int DeviceID = -1;
    public int UserId = -1;
    public String Avatar;
    public String Nickname;
    public int Gender;
    public int Age;
    public String Height;
    public String Weight;
    public String BloodType;
    public String Allergic;
    public String Drug;
    public int Organ;
    public String Condition;
    public String Grade;
    public String Remark;
    public String CellPhone;
    public String CellPhone2;
    public String School;
    public String Area;
    public String Address;
    public String IDnumber;
    public String Birthday;
    public String Breed;
    public String Notes;
    public String Sim;
    public int MarkerColor;
    public String UpdateTime;
}
