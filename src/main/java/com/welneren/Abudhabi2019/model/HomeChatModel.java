package com.welneren.Abudhabi2019.model;

import java.util.List;

/**
 * The voice messages of one chat. CreateTime is "yyyy-MM-dd HH:mm:ss"; Length is in seconds.
 */
public class HomeChatModel extends BaseModel {
    public int State;
    public String Message;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public int FileId;
        public String NickName;
        public int Length;
        public String CreateTime;
    }
}
