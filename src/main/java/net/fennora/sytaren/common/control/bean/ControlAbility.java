package net.fennora.sytaren.common.control.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One value a property can be set to: the key sent to the car and its display name.
 */
public class ControlAbility {
    private Object key;
    private String name;

    public Object getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public JSONObject toJSONObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            json.put("name", name);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    @NonNull
    public static ControlAbility parseJson(@NonNull JSONObject jsonObject) {
        ControlAbility ability = new ControlAbility();
        ability.key = jsonObject.opt("key");
        ability.name = jsonObject.optString("name");
        return ability;
    }
}
