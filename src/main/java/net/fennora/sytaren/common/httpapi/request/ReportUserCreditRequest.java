/*
 * Request body carrying a list of actions, each with a field name and two long values. The fields
 * are public, so they can be assigned directly or through the setters.
 */
package net.fennora.sytaren.common.httpapi.request;

import java.util.List;

public class ReportUserCreditRequest extends BaseRequest {
    public List<Action> actions;

    /**
     * Unset longs default to 0 and field_name to null.
     */
    public static class Action {
        public String field_name;
        public long val_1;
        public long val_2;

        public String getField_name() {
            return field_name;
        }

        public long getVal_1() {
            return val_1;
        }

        public long getVal_2() {
            return val_2;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public void setVal_1(long val_1) {
            this.val_1 = val_1;
        }

        public void setVal_2(long val_2) {
            this.val_2 = val_2;
        }
    }

    public List<Action> getActions() {
        return actions;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }
}
