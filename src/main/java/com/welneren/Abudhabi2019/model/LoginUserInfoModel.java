package com.welneren.Abudhabi2019.model;

/**
 * Login reply. On State 0 it carries the user's id and the token of this login.
 */
public class LoginUserInfoModel extends BaseModel {
    public int State;
    public String Message;
    public int UserId;
    public String Token;
}
