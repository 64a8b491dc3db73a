/*
 * Response listing commands, each with a code, name, value, SMS type and SMS content.
 */
package com.welneren.Abudhabi2019.model;

import java.util.ArrayList;
import java.util.List;

public class CommandListReturnModel extends BaseModel {

    public int State;
    /**
     * Starts as an empty list, so it is not null unless something assigns null.
     */
    public List<ItemsBean> Items = new ArrayList<>();

    public static class ItemsBean {
        public String Code;
        public String Name;
        public String CmdValue;
        public int SMSType;
        public String SMSContent;
    }
}
