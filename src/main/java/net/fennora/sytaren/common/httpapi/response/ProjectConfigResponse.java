/*
 * Holds project configuration returned by the service and converts it to and from a flat JSON
 * array of entries that each have a "key", an optional "value" and an optional "children" array.
 * convert2Json flattens the parameter list, then channels, flavors, talkieProject and
 * antiDisconnection, and always appends isExpired and isValid entries taken from its boolean
 * arguments. convert2Object reads such an array back into a map keyed by each entry's key. Because
 * it reads every entry the same way, channel and flavor lists come back as SDKConfigParams whose
 * children hold the strings.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fennora.sytaren.common.httpapi.SDKConfigParams;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectConfigResponse extends BaseResponse {
    /**
     * Log tag used when convert2Object receives no text.
     */
    private static final String TAG = "ProjectConfigResponse";
    private String antiDisconnection;

    public void setAntiDisconnection(String antiDisconnection) {
        this.antiDisconnection = antiDisconnection;
    }

    public String getAntiDisconnection() {
        return antiDisconnection;
    }

    private String talkieProject;

    public String getTalkieProject() {
        return talkieProject;
    }

    public void setTalkieProject(String talkieProject) {
        this.talkieProject = talkieProject;
    }

    private List<SDKConfigParams> parameters;

    public List<SDKConfigParams> getParameters() {
        return parameters;
    }

    public void setParameters(List<SDKConfigParams> parameters) {
        this.parameters = parameters;
    }

    private List<String> channels;

    public List<String> getChannels() {
        return channels;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    private List<String> flavors;

    public List<String> getFlavors() {
        return flavors;
    }

    public void setFlavors(List<String> flavors) {
        this.flavors = flavors;
    }

    /**
     * convert2Json does not read this field; the isExpired entry it writes takes its value from
     * the isNonnegative argument instead.
     */
    private int isExpired;

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }


    /**
     * Writes parameters in list order, then channels, flavors, talkieProject and
     * antiDisconnection, then isExpired and isValid. With data null only the last two entries
     * remain, for example [{"key":"isExpired","value":false},{"key":"isValid","value":true}]. Any
     * exception while building is printed and null is returned.
     */
    public static @Nullable
    String convert2Json(@Nullable ProjectConfigResponse data, boolean isNonnegative, boolean isValid) {
        try {
            JSONArray jsonArray = new JSONArray();
            if (data != null) {
                List<SDKConfigParams> parameters = data.getParameters();
                if (parameters != null) {
                    for (SDKConfigParams sdkConfigParams : parameters) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", sdkConfigParams.getKey());
                        // JSONObject.put with a null value removes the mapping, so a parameter
                        // with a null value produces an entry that has no "value" key.
                        jsonObject.put("value", sdkConfigParams.getValue());
                        List<Object> children = sdkConfigParams.getChildren();
                        // A null or empty children list gives an entry without a "children" key;
                        // convert2Object likewise leaves children unset for a missing or empty
                        // array, so both shapes read back the same way.
                        if (children != null && children.size() > 0) {
                            JSONArray childArray = new JSONArray();
                            for (Object object : children) {
                                childArray.put(object);
                            }
                            jsonObject.put("children", childArray);
                        }
                        jsonArray.put(jsonObject);
                    }
                }
                List<String> channels = data.channels;
                // A null or empty channel list writes no "channels" entry at all, rather than one
                // with an empty children array.
                if (channels != null && channels.size() > 0) {
                    JSONObject channelJson = new JSONObject();
                    channelJson.put("key", "channels");
                    JSONArray childArray = new JSONArray();
                    for (String channel : data.channels) {
                        childArray.put(channel);
                    }
                    channelJson.put("children", childArray);
                    jsonArray.put(channelJson);
                }
                List<String> flavors = data.flavors;
                if (flavors != null && flavors.size() > 0) {
                    JSONObject flavorJson = new JSONObject();
                    flavorJson.put("key", "flavors");
                    JSONArray childArray = new JSONArray();
                    for (String flavor : data.flavors) {
                        childArray.put(flavor);
                    }
                    flavorJson.put("children", childArray);
                    jsonArray.put(flavorJson);
                }
                // Only null is skipped here; an empty string is still written as an entry with an
                // empty value.
                if (data.talkieProject != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", "talkieProject");
                    jsonObject.put("value", data.talkieProject);
                    jsonArray.put(jsonObject);
                }
                if (data.antiDisconnection != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", "antiDisconnection");
                    jsonObject.put("value", data.antiDisconnection);
                    jsonArray.put(jsonObject);
                }
            }
            JSONObject isExpiredJson = new JSONObject();
            isExpiredJson.put("key", "isExpired");
            isExpiredJson.put("value", isNonnegative);
            jsonArray.put(isExpiredJson);

            JSONObject isValidJson = new JSONObject();
            isValidJson.put("key", "isValid");
            isValidJson.put("value", isValid);
            jsonArray.put(isValidJson);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty text is logged and returns null, and malformed JSON is printed and also
     * returns null. Otherwise the result is a map, which may be empty. Elements that are not JSON
     * objects are skipped. When two entries share a key the later one overwrites the earlier, and
     * entries with no key all collapse under "" because optString returns an empty string.
     */
    public static @Nullable
    HashMap<String, SDKConfigParams> convert2Object(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                HashMap<String, SDKConfigParams> paramsHashMap = new HashMap<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        SDKConfigParams sdkConfigData = new SDKConfigParams();
                        String key = jsonObject.optString("key");
                        sdkConfigData.setKey(key);
                        // opt returns null when "value" is absent, so for example the channels
                        // entry reads back with a null value; the booleans written by convert2Json
                        // come back as Boolean objects.
                        Object value = jsonObject.opt("value");
                        sdkConfigData.setValue(value);
                        JSONArray childrenArray = jsonObject.optJSONArray("children");
                        if (childrenArray != null && childrenArray.length() > 0) {
                            List<Object> children = new ArrayList<>();
                            for (int j = 0; j < childrenArray.length(); j++) {
                                children.add(childrenArray.opt(j));
                            }
                            sdkConfigData.setChildren(children);
                        }
                        paramsHashMap.put(key, sdkConfigData);
                    }
                }
                return paramsHashMap;
            } else {
                L.e(TAG, "convert2Object null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
