/*
 * Builds a request that creates a room with a name and an initial list of user ids held as
 * strings. The path is fixed, and both values go into the JSON body.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOfflineWithUsers extends HttpRequest {

    private String name;
    /**
     * String ids, whereas CreateWithUsers holds its ids as longs.
     */
    private String[] users;

    @NonNull
    @Override
    public String getParams() {
        return "room/createOfflineWithUsers";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        try {
            JSONObject object = new JSONObject();
            // A null or empty name becomes "", so the name key is still sent.
            object.put("name", TextUtils.isEmpty(name) ? "" : name);

            // A null or empty users array omits the users key entirely instead of sending an empty
            // array.
            if (users != null && users.length > 0) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < users.length; i++) {
                    arr.put(i, users[i]);
                }
                object.put("users", arr);
            }
            return object;
        } catch (JSONException e) {
            // On JSONException the error is logged and null is returned.
            L.e("IM-HttpRequest", e);
        }

        return null;
    }

    public void setUsers(String[] users) {
        this.users = users;
    }

    public void setName(String name) {
        this.name = name;
    }
}
