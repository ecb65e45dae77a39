/*
 * Response carrying a list of customer setting entries. Each entry describes one function with
 * display texts, a function name, paid and trial markers, and a switch id with its value. The list
 * is a public field with a getter and setter, and the entries are plain holders with no logic of
 * their own.
 */
package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

public class CustomMade2CSetting extends BaseResponse {

    public List<CustomerSettingsBean> customer_settings;

    public List<CustomerSettingsBean> getCustomer_settings() {
        return customer_settings;
    }

    public void setCustomer_settings(List<CustomerSettingsBean> customer_settings) {
        this.customer_settings = customer_settings;
    }

    /**
     * is_paid and is_trial are bytes rather than booleans, so each holds a number from -128 to
     * 127. An unset entry reads 0 for both and null for every string.
     */
    public static class CustomerSettingsBean {
        private String description;
        private String display_name;
        private String ext_title;
        private String function_name;
        private byte is_paid;
        private byte is_trial;
        /**
         * switch_id and switch_value are strings, so comparing them needs equals rather than ==.
         */
        private String switch_id;
        private String switch_value;

        public String getDescription() {
            return description;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public String getExt_title() {
            return ext_title;
        }

        public String getFunction_name() {
            return function_name;
        }

        public byte getIs_paid() {
            return is_paid;
        }

        public byte getIs_trial() {
            return is_trial;
        }

        public String getSwitch_id() {
            return switch_id;
        }

        public String getSwitch_value() {
            return switch_value;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public void setExt_title(String ext_title) {
            this.ext_title = ext_title;
        }

        public void setFunction_name(String function_name) {
            this.function_name = function_name;
        }

        public void setIs_paid(byte is_paid) {
            this.is_paid = is_paid;
        }

        public void setIs_trial(byte is_trial) {
            this.is_trial = is_trial;
        }

        public void setSwitch_id(String switch_id) {
            this.switch_id = switch_id;
        }

        public void setSwitch_value(String switch_value) {
            this.switch_value = switch_value;
        }
    }
}
