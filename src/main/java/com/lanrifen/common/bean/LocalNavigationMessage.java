/*
 * Describes a navigation request as an int type, an untyped content object and a notification-open
 * flag. There are two ways to make one: the static build(JumpUrlContentBean) fills content with a
 * Gson JsonObject holding marker keys, the jump parameters and the url, while Builder sets each
 * field directly and starts from type -1, a bare Object and false. isNotificationOpen and
 * getNotificationOpen both return the same field.
 */
package com.lanrifen.common.bean;

import com.google.gson.JsonObject;

public class LocalNavigationMessage {
    private int type;
    private Object content;
    private boolean isNotificationOpen;


    public boolean isNotificationOpen() {
        return isNotificationOpen;
    }

    public boolean getNotificationOpen() {
        return isNotificationOpen;
    }

    public void setNotificationOpen(boolean notificationOpen) {
        isNotificationOpen = notificationOpen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    // 根据跳转配置构建导航消息
    public static LocalNavigationMessage build(JumpUrlContentBean jumpUrlContentBean) {
        LocalNavigationMessage localNavigationMessage = new LocalNavigationMessage();
        // Calls getType on the argument straight away, so a null JumpUrlContentBean throws
        // NullPointerException. build never sets isNotificationOpen, so messages it returns report
        // false.
        localNavigationMessage.setType(jumpUrlContentBean.getType());
        JsonObject object = new JsonObject();
        // For type 26 two marker keys are added and for type 33 one; each value is the same text
        // as its key, and the keys are written exactly as spelled here, so readers must use that
        // spelling.
        if (jumpUrlContentBean.getType() == 26) {
            object.addProperty("isNotificaitonOpen", "isNotificaitonOpen");
            object.addProperty("donotshowdailog", "donotshowdailog");
        }

        if (jumpUrlContentBean.getType() == 33) {
            object.addProperty("isNotificaitonOpen", "isNotificaitonOpen");
        }

        // A null parameter list adds nothing, and an empty one leaves the loop without adding
        // anything.
        if (jumpUrlContentBean.getJumpUrlParam() != null) {
            for (int i = 0; i < jumpUrlContentBean.getJumpUrlParam().size(); i++) {
                // JsonObject.addProperty replaces a key that already exists, so a later parameter
                // overwrites an earlier one or a marker of the same name. Because url is added
                // last, a parameter named url is replaced by getUrl().
                object.addProperty(jumpUrlContentBean.getJumpUrlParam().get(i).getName(), jumpUrlContentBean.getJumpUrlParam().get(i).getParam());
            }
        }
        //添加URL地址
        object.addProperty("url", jumpUrlContentBean.getUrl());
        localNavigationMessage.setContent(object);
        return localNavigationMessage;
    }

    public static class Builder {
        private int type = -1;
        private Object obj = new Object();
        /**
         * Boxed, but it starts as false and its setter takes a primitive, so build() never unboxes
         * a null.
         */
        private Boolean isNotificationOpen = false;

        public Builder buildType(int value) {
            type = value;
            return this;
        }


        public Builder buildContent(Object content) {
            obj = content;
            return this;
        }


        public Builder builIisNotificationOpen(boolean isNotificationOpen) {
            this.isNotificationOpen = isNotificationOpen;
            return this;
        }

        /**
         * Each call makes a new message, but every message shares the same content object
         * reference, so one Builder can produce several messages that point at one shared object.
         */
        public LocalNavigationMessage build() {
            LocalNavigationMessage ret = new LocalNavigationMessage();
            ret.content = obj;
            ret.type = type;
            ret.isNotificationOpen = isNotificationOpen;
            return ret;
        }
    }
}
