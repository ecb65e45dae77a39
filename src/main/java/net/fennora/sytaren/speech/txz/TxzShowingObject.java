/*
 * Holds one speech-engine result (recognised text, domain, answer, intent, style, type and an
 * optional Gson JSON payload) and carries it across Android Parcels. The Parcel constructor must
 * read fields in the same order writeToParcel writes them: six strings, then the payload as JSON
 * text or null. The is-predicates classify a result by comparing domain with fixed identifiers,
 * while hasExit, isErrorAndExit, getOperator and interruptChat read flags from the payload.
 * toString renders every field into one JSON string.
 */
package net.fennora.sytaren.speech.txz;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class TxzShowingObject implements Parcelable {
    private String text;
    private String domain;
    private String answer; // 返回的语句
    private JsonObject object; // 传输的json
    private String intent; // 对应意图的类型
    private String style;
    private String type;

    public TxzShowingObject() {
    }

    /**
     * Reads the six strings in writeToParcel's order, then reparses the payload text with Gson; a
     * null string gives a null payload.
     */
    public TxzShowingObject(Parcel in) {
        text = in.readString();
        domain = in.readString();
        answer = in.readString();
        intent = in.readString();
        style = in.readString();
        type = in.readString();
        String json = in.readString();
        object = json == null ? null : GsonUtils.fromJson(json, JsonObject.class);
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public JsonObject getObject() {
        return object;
    }

    public void setObject(JsonObject object) {
        this.object = object;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // This local JSONObject shadows the payload field, so the payload is reached through
        // this.object below.
        JSONObject object = new JSONObject();
        try {
            object.put("text", text);
            object.put("domain", domain);
            object.put("answer", answer);
            object.put("object", this.object);
            object.put("intent", intent);
            object.put("style", style);
            object.put("type", type);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put throws JSONException, so the caller then gets an empty string.
        return "";
    }

    public static final Creator<TxzShowingObject> CREATOR = new Creator<TxzShowingObject>() {
        @Override
        public TxzShowingObject createFromParcel(Parcel in) {
            return new TxzShowingObject(in);
        }

        @Override
        public TxzShowingObject[] newArray(int size) {
            return new TxzShowingObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(domain);
        dest.writeString(answer);
        dest.writeString(intent);
        dest.writeString(style);
        dest.writeString(type);
        // The payload goes last as its JSON text, or null when absent, matching the read order in
        // the Parcel constructor.
        dest.writeString(object == null ? null : object.toString());
    }

    /**
     * 获取操作handler
     */
    @Nullable
    public String getOperator() {
        // The value is read with getAsString, which Gson does not support for an object, array or
        // JSON null value, so such an operator throws here.
        if (object != null && object.get("operator") != null) {
            return object.get("operator").getAsString();
        }
        return null;
    }

    public boolean hasExit() {
        if (object != null) {
            try {
                // Converts the Gson payload to org.json so that optBoolean can be used: it gives
                // false when exit is missing or not boolean-like, and it also accepts the string
                // "true", so {"exit":"true"} yields true.
                JSONObject object1 = new JSONObject(object.toString());
                return object1.optBoolean("exit");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isChat() {
        return "com.txznet.chat".equals(domain);
    }

    public boolean isCancel() {
        // Both the back and the cancel domains count as a cancel.
        if ("com.txznet.back".equals(domain)) {
            return true;
        }
        return "com.txznet.cancel".equals(domain);
    }

    public boolean isStart() {
        return "com.txznet.start".equals(domain);
    }

    public boolean isError() {
        return "com.txznet.error".equals(domain);
    }

    public boolean isExit() {
        return "com.txznet.exit".equals(domain);
    }

    public boolean isErrorAndExit() {
        if ("com.txznet.error".equals(domain)) {
            L.d("TxzShowingObject", " isErrorAndExit   object === " + object);
            if (object != null) {
                try {
                    // Unlike hasExit, this reads exit through Gson, and it is consulted only for
                    // the error domain; any exception from getAsBoolean is logged and yields
                    // false.
                    JsonElement exit = object.get("exit");
                    if (exit != null) {
                        return exit.getAsBoolean();
                    }
                } catch (Exception e) {
                    L.e("TxzShowingObject", "e = " + e);
                }

            }
        }
        return false;
    }

    public boolean isAppIntent() {
        return "app".equals(intent);
    }

    public boolean isMVW() {
        return "com.txznet.wakeup".equals(domain);
    }

    public boolean isOneShot() {
        return "com.txznet.oneshot".equals(domain);
    }

    /**
     * Matches by substring, not by equality: matchType("chat") is true for domain
     * "com.txznet.chat". A null domain, a null array or no arguments gives false.
     */
    public boolean matchType(String... type) {
        if (type == null) return false;
        for (String t : type) {
            if (domain != null && domain.contains(t)) {
                return true;
            }
        }
        return false;
    }

    public boolean interruptChat() {
        L.d("TxzShowingObject", "interruptChat   object === " + object);
        // has() covers a missing key; a value that getAsBoolean rejects is logged and yields
        // false.
        if (object != null && object.has("interrupt_poi_select")) {
            try {
                return object.get("interrupt_poi_select").getAsBoolean();
            } catch (Exception e) {
                L.e("TxzShowingObject", "exception = " + e);
            }
        }
        return false;
    }
}
