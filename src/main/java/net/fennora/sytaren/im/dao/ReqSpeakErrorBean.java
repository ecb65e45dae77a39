package net.fennora.sytaren.im.dao;

/**
 * One stored speak-error report (a row of error_stats in req_speak.db).
 */
public class ReqSpeakErrorBean {
    private long id;
    private String name;
    private String detail;
    /** epoch milliseconds */
    private long time;
    private int level;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
