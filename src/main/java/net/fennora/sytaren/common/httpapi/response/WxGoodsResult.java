package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

/**
 * Data of the SDK server's API (WxGoodsResult).
 */
public class WxGoodsResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String description;
        private String function_name;
        private int id;
        private String price;
        private String trial_days;
        private String validity_date;

        public String getDescription() {
            return description;
        }

        public String getFunction_name() {
            return function_name;
        }

        public int getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getTrial_days() {
            return trial_days;
        }

        public String getValidity_date() {
            return validity_date;
        }
    }
}
