/*
 * Request body that syncs one vehicle's user profile items, carrying the last sync time and a list
 * of profile changes.
 */
package com.pribenia.megasdk.entity.http.request.user;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicle.entity.UserProfileConfigItem;
import com.pribenia.megasdk.entity.http.request.BaseRequestEntity;

import java.util.List;

public class SyncUserProfileRequestEntity extends BaseRequestEntity {
    @SerializedName("vehicle_id")
    public String vehicleId;

    @SerializedName("last_sync_time")
    public long lastSyncTime;

    /**
     * Has no SerializedName, so Gson writes it under the field name "type".
     */
    public String type;

    @SerializedName("profile_changes")
    public List<UserProfileConfigItem> profileChanges;

    /**
     * Keeps the list reference it is passed, so later changes to that list show up in this
     * request.
     */
    public SyncUserProfileRequestEntity(String vehicleId, long lastSyncTime, String type, List<UserProfileConfigItem> profileChanges) {
        this.vehicleId = vehicleId;
        this.lastSyncTime = lastSyncTime;
        this.type = type;
        this.profileChanges = profileChanges;
    }
}
