/*
 * Response extending BaseModel with a user id and a registration id string.
 */
package com.welneren.Abudhabi2019.model;

public class CheckSsoModel extends BaseModel {
    public int UserId;
    public String RegId;
}
