/*
 * Holds the state of one vehicle command for callers above the cloud layer. It is built either
 * from an explicit status and id, or by mapping a CommandStatusResponse.CommandInfo. The mapping
 * turns the cloud's lowercase status string into the Status enum and copies the other fields
 * across. SerializedName supplies the JSON keys Gson uses, and toString renders the object as JSON
 * through JsonUtils2. The is* checks read only status.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import app.util.JsonUtils2;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.response.CommandStatusResponse;
import com.pribenia.megasdk.utils.logger.LogUtil;

/**
 * @Description 命令状态类 返回给上层的命令状态
 **/
public class MegaCommandStatus {

    /**
     * command_id		string			命令id
     * status		command_status	命令状态
     * command_type		string			命令类型
     * additional_info	车辆状态
     * fail_reason_type	string			错误类型
     * fail_reason		string			错误原因
     */
    public Status status;
    @SerializedName("command_id")
    public String commandId;

    @SerializedName("command_type")
    public String commandType;

    /**
     * The cloud's additional_info object is read into a MegaVehicleStatus.
     */
    @SerializedName("additional_info")
    public MegaVehicleStatus vehicleStatus;
    @SerializedName("fail_reason_type")
    public String failReasonType;
    @SerializedName("fail_reason")
    public String failReason;

    /**
     * Only status and id are set; type, vehicle status and failure fields stay null.
     */
    public MegaCommandStatus(Status status, String commandId) {
        this.status = status;
        this.commandId = commandId;
    }

    /**
     * 命令状态
     */
    public enum Status {
        /**
         * 命令已经发布
         */
        PUBLISHED,
        /**
         * 成功，执行中
         */
        RUNNING,
        /**
         * 成功，执行结束
         */
        SUCCESS,
        /**
         * 失败，执行结束
         */
        FAILURE,
        /**
         * 命令状态查询超时
         */
        TIME_OUT
    }

    /**
     * 是否失败
     */
    public boolean isFailure(){
        // A null status makes this check and the other is* checks return false.
        return status != null && Status.FAILURE == status;
    }
    /**
     * 是否超时
     */
    public boolean isTimeout(){
        return status != null && Status.TIME_OUT == status;
    }
    /**
     * 是否成功
     */
    public boolean isSuccess(){
        return status != null && Status.SUCCESS == status;
    }
    /**
     * 是否正在运行
     */
    public boolean isRunning(){
        return status != null && Status.RUNNING == status;
    }


    @Override
    public String toString() {
        return JsonUtils2.toJson(this);
    }

    public MegaCommandStatus(CommandStatusResponse.CommandInfo commandInfo) {
        // With a null commandInfo every field stays null, so status is null rather than FAILURE.
        if (null == commandInfo) {
            return;
        }
        // A null commandInfo.status is handled like an unknown status string.
        switch (commandInfo.status == null ? "" : commandInfo.status) {
            case "published":
                this.status = Status.PUBLISHED;
                break;
            case "running":
                this.status = Status.RUNNING;
                break;
            case "success":
                this.status = Status.SUCCESS;
                break;
            case "failure":
                this.status = Status.FAILURE;
                break;
            // Matching is case-sensitive, so "Success" or the empty string from a null status
            // lands here and becomes FAILURE; this mapping never yields TIME_OUT.
            default:
                LogUtil.e("cloud response error,unknown commandStatus:" + commandInfo.status);
                this.status = Status.FAILURE;
                break;
        }
        // These fields are copied as references; only status is converted.
        this.commandId = commandInfo.commandId;
        this.commandType = commandInfo.commandType;
        this.vehicleStatus = commandInfo.vehicleStatus;
        this.failReason = commandInfo.failReason;
        this.failReasonType = commandInfo.failReasonType;
    }
}
