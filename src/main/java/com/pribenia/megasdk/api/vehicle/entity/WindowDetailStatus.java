/*
 * Gson-mapped command body giving target positions for the four side windows, the sunroof and its
 * shade, where -1 asks that a part keep its present position. Each constructor sets only the parts
 * it is given, and the rest end up at -1.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

public class WindowDetailStatus {
    /**
     * Sentinel written out as -1 under a part's key to leave that part unchanged.
     */
    public static final int KEEP_CURRENT_STATUS = -1;

    @SerializedName("rl_win_position")
    public int rlWinPosition;
    @SerializedName("fr_win_position")
    public int frWinPosition;
    @SerializedName("fl_win_position")
    public int flWinPosition;
    @SerializedName("rr_win_position")
    public int rrWinPosition;
    @SerializedName("sunroof_position")
    public int sunroofPosition = KEEP_CURRENT_STATUS;
    @SerializedName("sunroof_shade_position")
    public int sunroofShadePosition = KEEP_CURRENT_STATUS;

    /**
     * Window fields have no initializer, so they are set to -1 here; left alone they would
     * serialize as 0.
     */
    public WindowDetailStatus(int sunroofPosition, int sunroofShadePosition) {
        this.rlWinPosition = KEEP_CURRENT_STATUS;
        this.frWinPosition = KEEP_CURRENT_STATUS;
        this.flWinPosition = KEEP_CURRENT_STATUS;
        this.rrWinPosition = KEEP_CURRENT_STATUS;
        this.sunroofPosition = sunroofPosition;
        this.sunroofShadePosition = sunroofShadePosition;
    }

    /**
     * Sunroof and shade keep their field default of -1.
     */
    public WindowDetailStatus(int rlWinPosition, int frWinPosition, int flWinPosition, int rrWinPosition) {
        this.rlWinPosition = rlWinPosition;
        this.frWinPosition = frWinPosition;
        this.flWinPosition = flWinPosition;
        this.rrWinPosition = rrWinPosition;
    }

    public WindowDetailStatus(int rlWinPosition, int frWinPosition, int flWinPosition, int rrWinPosition, int sunroofPosition, int sunroofShadePosition) {
        this.rlWinPosition = rlWinPosition;
        this.frWinPosition = frWinPosition;
        this.flWinPosition = flWinPosition;
        this.rrWinPosition = rrWinPosition;
        this.sunroofShadePosition = sunroofShadePosition;
        this.sunroofPosition = sunroofPosition;
    }

}
