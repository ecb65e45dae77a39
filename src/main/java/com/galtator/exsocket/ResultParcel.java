/*
 * Carries one result record between processes as a Parcelable made of five ints, a list, a data
 * string and a request id. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and the field constructor sets the same eight fields directly. Once
 * built, toDataJSON turns the data string into a JSONObject, and the static getFuncName maps
 * numeric codes to event names.
 */
package com.galtator.exsocket;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galtator.exsocket.engine.EngineConnector;

public class ResultParcel implements Parcelable {

    public int romId;
    /**
     * Holds the value passed as cmdCode to the field constructor.
     */
    public int response;
    public int mediaType;
    public int status;

    /**
     * Holds the value passed as result to the field constructor.
     */
    public int err;
    /**
     * Starts as an empty list because the Parcel constructor appends into it with readList; the
     * field constructor replaces it with whatever list the caller supplies.
     */
    public List list = new ArrayList();

    public String data;
    public String requestId;

    /**
     * Raw Creator, so createFromParcel is declared to return Object and callers such as
     * EngineServiceStub.onTransact cast its result; createResult and createResultArray do the work
     * behind createFromParcel and newArray.
     */
    public static final Creator<ResultParcel> CREATOR = new Creator() {
        public ResultParcel createResult(Parcel parcel) {
            return new ResultParcel(parcel);
        }

        public ResultParcel[] createResultArray(int i) {
            return new ResultParcel[i];
        }

        public ResultParcel[] newArray(int i) {
            return createResultArray(i);
        }

        public Object createFromParcel(Parcel parcel) {
            return createResult(parcel);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Argument order differs from field order: result comes third but is stored in err, which
     * writeToParcel emits fifth.
     */
    public ResultParcel(int romId, int cmdCode, int result, int mediaType, int status, List list, String data, String requestId) {
        this.romId = romId;
        this.response = cmdCode;
        this.mediaType = mediaType;
        this.status = status;
        this.err = result;
        this.list = list;
        this.data = data;
        this.requestId = requestId;
    }

    /**
     * Reads romId, response, mediaType, status, err, list, data and requestId in writeToParcel's
     * order; moving one read would shift every later field.
     */
    public ResultParcel(Parcel parcel) {
        this.romId = parcel.readInt();
        this.response = parcel.readInt();
        this.mediaType = parcel.readInt();
        this.status = parcel.readInt();
        this.err = parcel.readInt();
        // List elements are unparceled with the class loader that loaded EngineConnector.
        parcel.readList(this.list, EngineConnector.class.getClassLoader());
        this.data = parcel.readString();
        this.requestId = parcel.readString();
    }

    /**
     * Parses {@code data} made of "key=value" entries (separated by '#' or '|') into a JSON object;
     * falls back to {"src": data} when data is empty or parsing fails.
     */
    public JSONObject toDataJSON() {
        try {
            // Null or empty data skips parsing and reaches the fallback; for null, putOpt stores
            // nothing and the result is {}, while empty data gives {"src":""}.
            if (data != null && !data.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                // '#' takes priority and splits data into key=value segments; for example
                // "a=1#b=x:1|y:2" gives {"b":{"x":"1","y":"2"},"list":[{"a":"1"}]}.
                if (data.contains("#")) {
                    JSONArray jsonArray = new JSONArray();
                    String[] dSrcSplits = data.split("#");
                    for (int i = 0; i < dSrcSplits.length; i++) {
                        try {
                            // Only the first two '=' pieces are used, so "k=v=w" yields value v; a
                            // segment without '=' throws on pair[1] and the catch below skips it.
                            String[] pair = dSrcSplits[i].split("=");
                            String key = pair[0];
                            String value = pair[1];
                            // A value containing '|' becomes a nested object of colon-separated
                            // pairs stored under the key, and a later segment with the same key
                            // replaces it; a piece without ':' is skipped.
                            if (pair[1].contains("|")) {
                                JSONObject json = new JSONObject();
                                for (String str : value.split("\\|")) {
                                    try {
                                        String[] info = str.split(":");
                                        json.putOpt(info[0], info[1]);
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                    }
                                }
                                jsonObject.put(key, json);
                            } else {
                                JSONObject json = new JSONObject();
                                json.putOpt(key, value);
                                // Plain pairs go into the array as one-entry objects, so
                                // duplicates and their order are kept.
                                jsonArray.put(json);
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }
                    }
                    // The list key appears only when at least one plain pair was found.
                    if (jsonArray.length() > 0) {
                        jsonObject.put("list", jsonArray);
                    }
                } else if (data.contains("|")) {
                    // Without '#', '|' separates key=value pairs into one flat object: "a=1|b=2"
                    // gives {"a":"1","b":"2"}, and a repeated key keeps its last value.
                    for (String split : data.split("\\|")) {
                        try {
                            String[] info = split.split("=");
                            jsonObject.putOpt(info[0], info[1]);
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }
                    }
                } else {
                    try {
                        // A single pair: "a=1" gives {"a":"1"}, while data with no '=' at all
                        // gives an empty object rather than the src fallback.
                        String[] info = data.split("=");
                        jsonObject.putOpt(info[0], info[1]);
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }
                }
                return jsonObject;
            }
        } catch (Exception e) {
            // Any other failure, such as a JSONException from put, falls through to the src
            // fallback.
            e.printStackTrace();
        }
        // The fallback stores the raw data unchanged under the key src.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("src", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String toString() {
        return "ResultParcel{" +
                "romId=" + this.romId +
                ", response=" + this.response +
                ", mediaType=" + this.mediaType +
                ", status=" + this.status +
                ", err=" + this.err +
                ", list=" + this.list +
                ", data=" + this.data +
                ", requestId=" + this.requestId +
                '}';
    }

    /**
     * Field order here is the contract with the Parcel constructor; flags are not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.romId);
        parcel.writeInt(this.response);
        parcel.writeInt(this.mediaType);
        parcel.writeInt(this.status);
        parcel.writeInt(this.err);
        parcel.writeList(this.list);
        parcel.writeString(this.data);
        parcel.writeString(this.requestId);
    }

    /** Maps a command code, result code and message type to an event name, or "" when unknown. */
    public static String getFuncName(int cmdCode, int code, int messageType) {
        // Only commands 7 and 15 look at code, only command 20 looks at messageType, and commands
        // 2, 9 and 118 ignore both.
        switch (cmdCode) {
            case 2:
                return "read_pkg_list_from_rom";
            case 7:
                // Example: getFuncName(7, 11, 0) fails the -1, 1 and -25 tests, then code != 10
                // holds, and the chain returns "install_join_queue_failed".
                if (code == -1) {
                    return "install_failure";
                }
                if (code == 1) {
                    return "install_success";
                }
                if (code == -25) {
                    return "install_success_25";
                }
                if (code != 10) {
                    return code == 11 ? "install_join_queue_failed" : code == 12 ? "install_src_null" : code == 13 ? "install_not_support_type" : code == 14 ? "install_critical_error" : "";
                }
                return "install_join_queue_success";
            case 9:
                return "starting up";
            case 15:
                // Codes 1 through 12 each map to one trace event name; any other code gives "".
                switch (code) {
                    case 1:
                        return "trace_install_event";
                    case 2:
                        return "trace_uninstall_event";
                    case 3:
                        return "trace_rom_process_start_event";
                    case 4:
                        return "trace_rom_process_end_event";
                    case 5:
                        return "trace_rom_uninstall_pkg_detect_event";
                    case 6:
                        return "trace_rom_audio_speaker_on_event";
                    case 7:
                        return "trace_rom_audio_mode_event";
                    case 8:
                        return "trace_rom_audio_req_focus_event";
                    case 9:
                        return "trace_rom_audio_aband_focus_event";
                    case 10:
                        return "trace_rom_request_permission_event";
                    case 11:
                        return "trace_rom_request_vm_rotation_value_event";
                    case 12:
                        return "trace_rom_request_vm_audio_volume_event";
                    default:
                        return "";
                }
            case 20:
                String str = "";
                // Nested conditionals: messageType 1 gives "throw_notification", 2 gives
                // "capture_screen_path", 3 gives "back_keyevent", 4 gives "rom_rotate", and any
                // other value gives str, the empty string.
                return messageType != 1 ? messageType != 2 ? messageType != 3 ? messageType != 4 ? str : "rom_rotate" : "back_keyevent" : "capture_screen_path" : "throw_notification";
            case 118:
                return "read_pkg_from_rom";
            default:
                return "";
        }
    }
}
