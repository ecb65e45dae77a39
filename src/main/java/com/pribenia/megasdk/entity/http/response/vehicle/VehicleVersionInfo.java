package com.pribenia.megasdk.entity.http.response.vehicle;

import com.google.gson.annotations.SerializedName;

/** One released vehicle software version of the version history. */
public class VehicleVersionInfo {
    @SerializedName("pkg_version")
    public String pkgVersion;
    @SerializedName("release_date")
    public long releaseData;
    @SerializedName("release_note")
    public String releaseNote;
}
