package com.welneren.Abudhabi2019.model;

import java.util.List;

/**
 * Share requests waiting for the user: someone asks to follow one of the user's devices.
 */
public class RequestListReturnModel extends BaseModel {
    public int State;
    public String Message;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public int RequestId;
        public int UserId;
        public String UserName;
        public int DeviceId;
        public String DeviceName;
        public String RelationName;
        public String CreateDate;
    }
}
