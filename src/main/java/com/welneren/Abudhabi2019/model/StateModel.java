package com.welneren.Abudhabi2019.model;

/**
 * Plain reply: State 0 is success, any other State comes with a Message.
 */
public class StateModel extends BaseModel {
    public int State;
    public String Message;
}
