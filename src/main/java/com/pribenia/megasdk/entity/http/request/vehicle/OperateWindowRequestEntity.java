/*
 * Holds target positions for the four side windows, the sunroof glass and the sunroof shade.
 * Unlike the other request bodies it does not extend BaseRequestEntity, so it is not Serializable.
 */
package com.pribenia.megasdk.entity.http.request.vehicle;

/**
 * 车窗操作实体
 */
public class OperateWindowRequestEntity {

    /**
     * Unset positions stay 0, because int fields default to zero and the setters accept any int
     * with no range check.
     */
    private int fl_win_position;
    private int fr_win_position;
    private int rl_win_position;
    private int rr_win_position;

    private int sunroof_position;
    private int sunroof_shade_position;

    /**
     * 获取左前车窗位置
     */
    public int getFl_win_position() {
        return fl_win_position;
    }

    /**
     * 获取右前车窗位置
     */
    public int getFr_win_position() {
        return fr_win_position;
    }

    /**
     * 获取左后车窗位置
     */
    public int getRl_win_position() {
        return rl_win_position;
    }

    /**
     * 获取右后车窗位置
     */
    public int getRr_win_position() {
        return rr_win_position;
    }

    /**
     * 获取天窗玻璃
     */
    public int getSunroof_position() {
        return sunroof_position;
    }

    /**
     * 获取天窗遮阳帘
     */
    public int getSunroof_shade_position() {
        return sunroof_shade_position;
    }


    /**
     * Setters only store the value, and nothing links one window to another. Accessor names keep
     * the fields' snake case, so bean-based tools see properties such as fl_win_position.
     */
    public void setFl_win_position(int fl_win_position) {
        this.fl_win_position = fl_win_position;
    }

    public void setFr_win_position(int fr_win_position) {
        this.fr_win_position = fr_win_position;
    }

    public void setRl_win_position(int rl_win_position) {
        this.rl_win_position = rl_win_position;
    }

    public void setRr_win_position(int rr_win_position) {
        this.rr_win_position = rr_win_position;
    }

    public void setSunroof_position(int sunroof_position) {
        this.sunroof_position = sunroof_position;
    }

    public void setSunroof_shade_position(int sunroof_shade_position) {
        this.sunroof_shade_position = sunroof_shade_position;
    }


}
