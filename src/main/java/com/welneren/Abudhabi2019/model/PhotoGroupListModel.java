/*
 * Reply carrying nothing beyond the State and Message fields.
 */
package com.welneren.Abudhabi2019.model;

public class PhotoGroupListModel extends BaseModel {
    public int State;
    public String Message;
}
