/*
 * Request body that carries a list of actions, each pairing a field name with an integer value.
 * The list is a public field and also has a getter and setter, so callers can fill it either way.
 */
package net.fennora.sytaren.common.httpapi.request;

import java.util.List;

public class RecordeGatherRequest extends BaseRequest {
    public List<Action> actions;


    public static class Action {
        private String field_name;
        private int val;

        /**
         * The no-argument constructor leaves field_name null and val at 0 until the setters run.
         */
        public Action() {
        }

        public Action(String field_name, int val) {
            this.field_name = field_name;
            this.val = val;
        }


        public String getField_name() {
            return field_name;
        }

        public int getVal() {
            return val;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public void setVal(int val) {
            this.val = val;
        }
    }

    public List<Action> getActions() {
        return actions;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }
}
