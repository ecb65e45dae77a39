/*
 * One page of a vehicle's version history: hasMore tells whether more entries exist, total the
 * overall count, versions the entries.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleVersionInfo;

import java.util.List;

public class VehicleHistoryVersionInfo {
    @SerializedName(value = "has_more")
    public boolean hasMore;
    @SerializedName(value = "total")
    public int total;
    @SerializedName(value = "versions")
    public List<VehicleVersionInfo> versionInfoList;
}
