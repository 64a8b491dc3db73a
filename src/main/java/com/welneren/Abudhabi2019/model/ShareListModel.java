/*
 * Reply listing the members who share a device. FamilyAdapter turns IsAdmin into either an admin
 * label or a make-admin action.
 */
package com.welneren.Abudhabi2019.model;

import java.util.List;

public class ShareListModel extends BaseModel {
    public int State;
    public String Message;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public int UserId;
        public int UserGroupId;
        public String RelationName;
        public String Phone;
        public boolean IsAdmin;
    }
}
