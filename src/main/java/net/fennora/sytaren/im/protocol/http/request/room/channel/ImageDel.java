/*
 * An HttpRequest subclass with no body or parameters of its own; getRequestJson and getParams both
 * return null.
 */
package net.fennora.sytaren.im.protocol.http.request.room.channel;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;

import org.json.JSONObject;

public class ImageDel extends HttpRequest {

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        return null;
    }

    @Override
    public String getParams() {
        return null;
    }
}
