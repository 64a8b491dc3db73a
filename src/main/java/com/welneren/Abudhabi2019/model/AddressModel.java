/*
 * Response extending BaseModel with a state code and an address string.
 */
package com.welneren.Abudhabi2019.model;

public class AddressModel extends BaseModel {
    public int State;
    public String Address;
}
