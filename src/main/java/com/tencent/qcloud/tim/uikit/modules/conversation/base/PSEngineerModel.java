/*
 * Serializable Gson model holding two string lists, read from the JSON fields plannerUserList and
 * supportUserList.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PSEngineerModel implements Serializable {

    @SerializedName("plannerUserList")
    public List<String> plannerUserList;

    @SerializedName("supportUserList")
    public List<String> supportUserList;
}
