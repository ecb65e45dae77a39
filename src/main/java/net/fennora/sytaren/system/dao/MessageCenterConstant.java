package net.fennora.sytaren.system.dao;

/**
 * Constants of the message center requests. The repo does not hold the server's message-center
 * type code, so MESSAGE_CENTER_TYPE is left null and Gson leaves the "type" field out of the
 * request body.
 */
public final class MessageCenterConstant {

    public static final Integer MESSAGE_CENTER_TYPE = null;

    private MessageCenterConstant() {
    }
}
