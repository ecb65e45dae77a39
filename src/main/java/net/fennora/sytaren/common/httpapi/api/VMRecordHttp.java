/*
 * Declares the "record" call on HttpApiBase with untyped (Object) request and reply. It adds
 * getBody, which builds a one-action JSON record for an app package, ready to send as a request
 * body.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VMRecordHttp extends HttpApiBase<Object, Object> {

    private static final String TAG = "VMRecordHttp";

    @Override
    public String getApiName() {
        return "record";
    }

    @Nullable
    @Override
    public Class<Object> getClazz() {
        return Object.class;
    }

    /**
     * The result has the form
     * {"actions":[{"name":"twin_space_app","data":{"app_package_name":P},"time":T}]}. For example,
     * with P "com.example.app", the data object holds that string. If any put throws
     * JSONException, the result is an empty string instead.
     */
    public String getBody(String appPackageName){
        JSONObject jsonObject = null;
        String bodyString = "";
        try {
            jsonObject = new JSONObject();
            JSONObject itemJSONObject1 = new JSONObject();
            itemJSONObject1.put("name", "twin_space_app");
            JSONObject dataJSONObject = new JSONObject();
            dataJSONObject.put("app_package_name", appPackageName);
            itemJSONObject1.put("data", dataJSONObject);
            Date date = new Date();
            // A new formatter is created on every call, so no formatter state is shared between
            // calls. The time is formatted in the device's default time zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            itemJSONObject1.put("time", df.format(date));
            JSONArray jsonObjP = new JSONArray();
            jsonObjP.put(itemJSONObject1);
            jsonObject.put("actions", jsonObjP);
            bodyString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            bodyString = "";
        }
        L.d(TAG, "getBody: " + bodyString);
        return bodyString;
    }
}
