package com.lanrifen.common.event;

/**
 * An app-wide event on the event bus: what happened (enentType) and its value.
 */
public class CommonEvent {
    private final String enentType;
    private final Object param;

    public CommonEvent(String enentType, Object param) {
        this.enentType = enentType;
        this.param = param;
    }

    public String getEnentType() {
        return enentType;
    }

    public Object getParam() {
        return param;
    }
}
