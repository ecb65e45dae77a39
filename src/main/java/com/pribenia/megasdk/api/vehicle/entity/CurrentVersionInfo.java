/*
 * Gson-mapped description of the software package on a vehicle: VIN, package version, plate
 * number, release and upgrade times as longs, and release notes.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

public class CurrentVersionInfo {
    @SerializedName("vin")
    public String vin;
    @SerializedName("pkg_version")
    public String pkgVersion;
    @SerializedName("plate_number")
    public String plateNumber;
    @SerializedName("release_date")
    public long releaseDate;
    @SerializedName("upgrade_date")
    public long upgradeDate;
    @SerializedName("release_note")
    public String releaseNote;
}
