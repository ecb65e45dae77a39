/*
 * Holds a number and a list of ConfigBean entries, each with an id, an image URL and an integer
 * type.
 */
package com.dalviren.community.bean;

import java.util.List;

public class ADBean {

    public int number;
    public List<ConfigBean> config;

    public List<ConfigBean> getConfig() {
        return config;
    }

    public int getNumber() {
        return number;
    }

    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public static class ConfigBean {

        public int id;
        public String imgUrl;
        public int type;

        /**
         * The id is stored as an int but returned as its decimal text, so id 42 reads as "42";
         * setId still takes an int.
         */
        public String getId() {
            return String.valueOf(id);
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getType() {
            return type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
