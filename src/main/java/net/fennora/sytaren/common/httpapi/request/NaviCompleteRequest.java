package net.fennora.sytaren.common.httpapi.request;

import net.fennora.sytaren.common.httpapi.model.NaviPoint;
import net.fennora.sytaren.common.httpapi.model.RoutePath;

/**
 * Data of the SDK server's API (NaviCompleteRequest).
 */
public class NaviCompleteRequest extends BaseRequest {
    private String all_points;
    private float avg_sph;
    private String complete_type;
    private NaviPoint destination;
    private float distance;
    private float est_distance;
    private long est_time;
    private int est_toll_cost;
    private float max_sph;
    private String navi_code;
    private NaviPoint origin;
    private int replan_count;
    private RoutePath route_path;
    private String route_type;
    private long spend_time;
    private long start_time;

    public void setAll_points(String all_points) {
        this.all_points = all_points;
    }

    public void setAvg_sph(float avg_sph) {
        this.avg_sph = avg_sph;
    }

    public void setComplete_type(String complete_type) {
        this.complete_type = complete_type;
    }

    public void setDestination(NaviPoint destination) {
        this.destination = destination;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setEst_distance(float est_distance) {
        this.est_distance = est_distance;
    }

    public void setEst_time(long est_time) {
        this.est_time = est_time;
    }

    public void setEst_toll_cost(int est_toll_cost) {
        this.est_toll_cost = est_toll_cost;
    }

    public void setMax_sph(float max_sph) {
        this.max_sph = max_sph;
    }

    public void setNavi_code(String navi_code) {
        this.navi_code = navi_code;
    }

    public void setOrigin(NaviPoint origin) {
        this.origin = origin;
    }

    public void setReplan_count(int replan_count) {
        this.replan_count = replan_count;
    }

    public void setRoute_path(RoutePath route_path) {
        this.route_path = route_path;
    }

    public void setRoute_type(String route_type) {
        this.route_type = route_type;
    }

    public void setSpend_time(long spend_time) {
        this.spend_time = spend_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
