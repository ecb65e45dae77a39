package net.fennora.sytaren.common.control.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A control action on a car device: device id, service (property) id, action id (0x1000 get value,
 * 0x1001 set value, 0x2000 the car's notice) and its input values.
 */
public class Action {
    private String did;
    private int siid;
    private int aiid;
    @Nullable
    private List<Object> in;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getSiid() {
        return siid;
    }

    public void setSiid(int siid) {
        this.siid = siid;
    }

    public int getAiid() {
        return aiid;
    }

    public void setAiid(int aiid) {
        this.aiid = aiid;
    }

    @Nullable
    public List<Object> getIn() {
        return in;
    }

    public void setIn(@Nullable List<Object> in) {
        this.in = in;
    }

    @NonNull
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("did", did);
        json.put("siid", siid);
        json.put("aiid", aiid);
        if (in != null) {
            JSONArray array = new JSONArray();
            for (Object o : in) {
                array.put(o);
            }
            json.put("in", array);
        }
        return json;
    }

    @Nullable
    public static Action parseJson(@NonNull JSONObject jsonObject) {
        Action action = new Action();
        action.did = jsonObject.optString("did");
        action.siid = jsonObject.optInt("siid");
        action.aiid = jsonObject.optInt("aiid");
        JSONArray array = jsonObject.optJSONArray("in");
        if (array != null) {
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }
            action.in = list;
        }
        return action;
    }
}
