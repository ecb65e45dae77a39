package com.lanrifen.common.event;

/**
 * An event on the event bus: its tag (also read as its type) and the data that goes with it.
 */
public class EventMessage {
    private final String tag;
    private final Object data;

    public EventMessage(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return tag;
    }

    /** The tag, under the name some senders' listeners use. */
    public String getKey() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
