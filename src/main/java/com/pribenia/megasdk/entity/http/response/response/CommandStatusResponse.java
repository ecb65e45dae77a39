/*
 * Reads the later result of a vehicle command and gives callers status checks on it. The type
 * constants list the command_type strings this code knows, and the status constants list the
 * status strings. The nested CommandInfo holds the parsed data, including a vehicle status sent as
 * additional_info. Its three checks compare status against those constants without regard to case.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

/**
 * Description: get the result status of command
 */
public class CommandStatusResponse extends BaseResponse {

    /**
     * Known command_type strings; commandType is a plain String, so a value outside this set still
     * parses without error.
     */
    public static final String TYPE_SET_DOOR_LOCK = "rvs_set_doorlock";

    public static final String TYPE_GET_EVM_PARAM = "rvs_get_evm_param";

    public static final String TYPE_SET_CAMERA = "rvs_set_camera";

    public static final String TYPE_SET_WINDOWS_SUNROOF = "rvs_set_windows_sunroof";

    public static final String TYPE_FIND_ME = "rvs_exe_findme";

    public static final String TYPE_TRIGGER_INSTANT_DATA = "rvs_trigger_instant_data";

    public static final String TYPE_SET_AIR_CONDITION = "rvs_set_air_conditioner";

    public static final String TYPE_SET_TAILGATE = "rvs_set_tailgate";

    public static final String TYPE_EXE_DIDS = "rvs_exe_dids";

    public static final String TYPE_GENERIC_CONFIG = "rvs_generic_config";

    public static final String TYPE_EXE_DTC = "rvs_exe_dtc";

    /**
     * Known status strings; only success, failure and running have checks below, so a published
     * command answers false to all three.
     */
    public static final String STATUS_PUBLISHED = "published";

    public static final String STATUS_RUNNING = "running";

    public static final String STATUS_SUCCESS = "success";

    public static final String STATUS_FAILURE = "failure";

    @SerializedName("data")
    public CommandInfo commandInfo;

    public static class CommandInfo {

        @SerializedName("command_id")
        public String commandId;

        @SerializedName("fail_reason")
        public String failReason;

        /**
         * The additional_info JSON object is parsed as a full vehicle status object, not as free
         * text.
         */
        @SerializedName("additional_info")
        public MegaVehicleStatus vehicleStatus;

        @SerializedName("fail_reason_type")
        public String failReasonType;

        @SerializedName("command_type")
        public String commandType;

        public String status;


        /**
         * A null status gives false; otherwise the match ignores case, so "SUCCESS" and "Success"
         * both count as success. The two checks below follow the same rule.
         */
        public boolean isSuccess() {
            return status != null && status.equalsIgnoreCase(STATUS_SUCCESS);
        }

        public boolean isFailure() {
            return status != null && status.equalsIgnoreCase(STATUS_FAILURE);
        }

        public boolean isRunning() {
            return status != null && status.equalsIgnoreCase(STATUS_RUNNING);
        }

    }

}
