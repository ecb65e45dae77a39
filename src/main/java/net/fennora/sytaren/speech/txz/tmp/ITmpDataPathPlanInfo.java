package net.fennora.sytaren.speech.txz.tmp;

/**
 * Answer to ITmpINav.queryPlan: a spoken notice, the time and the distance left.
 */
public class ITmpDataPathPlanInfo {
    private String notice;
    private int time_sec;
    private int distance_m;

    public ITmpDataPathPlanInfo(String notice, int time_sec, int distance_m) {
        this.notice = notice;
        this.time_sec = time_sec;
        this.distance_m = distance_m;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setTime_sec(int time_sec) {
        this.time_sec = time_sec;
    }

    public void setDistance_m(int distance_m) {
        this.distance_m = distance_m;
    }

    @Override
    public String toString() {
        return "ITmpDataPathPlanInfo{notice='" + notice + "', time_sec=" + time_sec + ", distance_m=" + distance_m + '}';
    }
}
