package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (FootMarkResponse).
 */
public class FootMarkResponse {
    private String mileage;
    private String navi_all_points;
    private String navi_history;
    private int over_cities;
    private String rest_total_num;
    private String reupload;
    private int total_num;
    private AfterEntity user_reward_info;

    public String getMileage() {
        return mileage;
    }

    public String getNavi_all_points() {
        return navi_all_points;
    }

    public String getNavi_history() {
        return navi_history;
    }

    public int getOver_cities() {
        return over_cities;
    }

    public String getRest_total_num() {
        return rest_total_num;
    }

    public String getReupload() {
        return reupload;
    }

    public int getTotal_num() {
        return total_num;
    }

    public AfterEntity getUser_reward_info() {
        return user_reward_info;
    }
}
