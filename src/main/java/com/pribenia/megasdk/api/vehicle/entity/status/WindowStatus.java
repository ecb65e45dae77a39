/*
 * Gson-mapped window snapshot with helpers that combine per-window checks into front, rear and
 * whole-vehicle closed tests. Side windows count as closed only at position 0, while the sunroof
 * is judged by its status code. No helper checks the shade position.
 */
package com.pribenia.megasdk.api.vehicle.entity.status;

import com.google.gson.annotations.SerializedName;

public class WindowStatus {
    public static final int FULL_CLOSED = 0;
    public static final int FULL_OPEN = 100;
    /**
     * Compared against sunroof_position_status, not sunRoofPosition.
     */
    public static final int SUN_ROOF_FULL_CLOSED = 0x03;

    // 主/副驾驶座/左后座/右后座车窗位置
    @SerializedName("fl_win_position")
    public float winFrontLeftPosition;
    @SerializedName("fr_win_position")
    public float winFrontRightPosition;
    @SerializedName("rl_win_position")
    public float winRearLeftPosition;
    @SerializedName("rr_win_position")
    public float winRearRightPosition;

    @SerializedName("sunroof_position")
    public float sunRoofPosition;

    // 天窗位置实时状态
    @SerializedName("sunroof_position_status")
    public int sunroofPositionStatus;

    @SerializedName("sunroof_shade_position")
    public float sunRoofShadePosition;

    // 时间戳
    @SerializedName("sample_time")
    public long sampleTime;

    public boolean isFrontLeftWinClosed() {
        // Exact float comparison: 0.0 is closed, while 0.5 counts as open.
        return winFrontLeftPosition == 0; // FULL_CLOSED
    }

    public boolean isFrontRightWinClosed() {
        return winFrontRightPosition == 0; // FULL_CLOSED
    }

    public boolean isFrontWinClosed() {
        return isFrontLeftWinClosed() && isFrontRightWinClosed();
    }

    public boolean isRearLeftWinClosed() {
        return winRearLeftPosition == 0; // FULL_CLOSED
    }

    public boolean isRearRightWinClosed() {
        return winRearRightPosition == 0; // FULL_CLOSED
    }

    public boolean isRearWinClosed() {
        return isRearLeftWinClosed() && isRearRightWinClosed();
    }

    public boolean isSunRoofClosed() {
        return sunroofPositionStatus == SUN_ROOF_FULL_CLOSED;
    }

    /**
     * True only when all four windows read 0 and the sunroof status equals 3.
     */
    public boolean isAllWindowClosed() {
        return isFrontWinClosed() && isRearWinClosed() && isSunRoofClosed();
    }
}
