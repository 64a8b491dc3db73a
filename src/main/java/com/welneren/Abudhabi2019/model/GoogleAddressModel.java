/*
 * Address lookup response with a status string and a list of results, each holding only
 * formatted_address; toString prints both.
 */
package com.welneren.Abudhabi2019.model;

import java.util.List;

public class GoogleAddressModel extends BaseModel {
    public String status;
    public List<ResultsBean> results;

    @Override
    public String toString() {
        // Prints each result through ResultsBean.toString when the list is concatenated; a null
        // list prints as null.
        return "GoogleAddressModel{" +
                "status='" + status + '\'' +
                ", results=" + results +
                '}';
    }

    public static class ResultsBean {
        public String formatted_address;

        @Override
        public String toString() {
            return "ResultsBean{" +
                    "formatted_address='" + formatted_address + '\'' +
                    '}';
        }
    }
}
