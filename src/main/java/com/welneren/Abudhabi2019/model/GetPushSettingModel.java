/*
 * Request naming a user id and login type, without the language or app id the other requests
 * carry.
 */
package com.welneren.Abudhabi2019.model;

public class GetPushSettingModel {
    public int Id;
    public int LoginType;
}
