/*
 * Describes one shared key: its user, vehicle, and the user it came from, plus creation, start and
 * end times, an int mask and an owner flag. Fields are public and have getters but no setters, so
 * writers assign them directly.
 */
package com.brinorix.digitalkey.bean;

public class SharedKey {
    public String userId;
    public String vehicleId;
    public String fromUserId;
    public long createdAt;
    public long startAt;
    public long endAt;
    public int mask;
    public boolean owner;

    public String getUserId() {
        return userId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public long getStartAt() {
        return startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public int getMask() {
        return mask;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public boolean isOwner() {
        return owner;
    }
}
