package net.fennora.sytaren.common.httpapi;

/** Replaces the server message of a failed API call by a local text for its code; empty keeps the server text. */
public interface MessageConvert {
    String convertMessage(int code, String message);
}
