package com.galtator.exsocket.protocol;

import java.io.FileDescriptor;
import java.util.List;

/**
 * One message read off the engine/ROM socket, parsed and ready to be handed to a handler: the message type
 * (0 = a request from the other side, 1 = a response), the request or response code, the serial that pairs
 * a response with its request, the error code and the payload.
 */
public class ParsedTransfer<T> {
    public int type;
    public int response;
    public int request;
    public String serial;
    public int error;
    public T data;
    public int mediaType;
    public int installState;
    /** The ROM (client) the message came from or is meant for; -1 until set. */
    public int romId = -1;
    /** A package name or other key a listener matches the message by. */
    public String likeCondition;
    /** File descriptors passed along with the message, if any. */
    public List<FileDescriptor> items;

    public ParsedTransfer(int type, int response, int request, String serial, int error, T data, int mediaType,
                          int installState) {
        this.type = type;
        this.response = response;
        this.request = request;
        this.serial = serial;
        this.error = error;
        this.data = data;
        this.mediaType = mediaType;
        this.installState = installState;
    }

    @Override
    public String toString() {
        return "ParsedTransfer{type=" + type + ", response=" + response + ", request=" + request
                + ", serial='" + serial + '\'' + ", error=" + error + ", data=" + data + ", mediaType=" + mediaType
                + ", installState=" + installState + ", romId=" + romId + ", likeCondition='" + likeCondition + '\''
                + '}';
    }
}
