package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

/**
 * Data of the SDK server's API (FootMarkResponse).
 */
public class FootMarkResponse {
    private float mileage;
    private String navi_all_points;
    private List<NaviHistory> navi_history;
    private int over_cities;
    private int rest_total_num;
    private String reupload;
    private int total_num;
    private UserRewardInfoEntity user_reward_info;

    public float getMileage() {
        return mileage;
    }

    public String getNavi_all_points() {
        return navi_all_points;
    }

    public List<NaviHistory> getNavi_history() {
        return navi_history;
    }

    public int getOver_cities() {
        return over_cities;
    }

    public int getRest_total_num() {
        return rest_total_num;
    }

    public String getReupload() {
        return reupload;
    }

    public int getTotal_num() {
        return total_num;
    }

    public UserRewardInfoEntity getUser_reward_info() {
        return user_reward_info;
    }

    public static class NaviHistory {
        private String destination_name;
        private float distance;
        private float max_sph;
        private String navi_code;
        private String origin_name;
        private long spend_time;
        private long start_time;

        public String getDestination_name() {
            return destination_name;
        }

        public float getDistance() {
            return distance;
        }

        public float getMax_sph() {
            return max_sph;
        }

        public String getNavi_code() {
            return navi_code;
        }

        public String getOrigin_name() {
            return origin_name;
        }

        public long getSpend_time() {
            return spend_time;
        }

        public long getStart_time() {
            return start_time;
        }
    }
}
