/*
 * Builds a room creation request with a fixed path and a body holding only the room name.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Create extends HttpRequest {

    private String name;

    @NonNull
    @Override
    public String getParams() {
        return "room/create";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        try {
            // A null or empty name is sent as "", so the name key is present in every successfully
            // built body.
            return new JSONObject().put("name", TextUtils.isEmpty(name) ? "" : name);
        } catch (JSONException e) {
            // On JSONException the error is logged and null is returned.
            L.e("IM-HttpRequest", e);
        }

        return null;
    }

    public void setName(String name) {
        this.name = name;
    }
}
