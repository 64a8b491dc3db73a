/*
 * Reply with the status fields plus the user's nickname and phone.
 */
package com.welneren.Abudhabi2019.model;

public class UserInfoReturnModel extends BaseModel {
    public int State;
    public String Message;
    public String NickName;
    public String Phone;
}
