/*
 * Plain holder for one recorded drive: the name of its path file plus distance, top and average
 * speed, driving time, and start and end timestamps. The numeric fields are public and also have
 * getters and setters, so callers may read or change them either way. It has no parceling and no
 * logic beyond accessors and a toString for logging.
 */
package net.fennora.sytaren.common.entity;

public class RoutePathDBEntity {
    /**
     * The only field without public access; it can be changed only through setPathFileName.
     */
    private String pathFileName;


    /**
     * 里程
     */
    public float range;

    /**
     * 最大速度
     */
    public float maxSpeed;

    /**
     * 行车时间
     */
    public float useTime;

    /**
     * 平均速度
     */
    public float averageSpeed;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 结束时间
     */
    public long endTime;

    public float getAverageSpeed() {
        return averageSpeed;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public String getPathFileName() {
        return pathFileName;
    }

    public float getRange() {
        return range;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getUseTime() {
        return useTime;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setPathFileName(String pathFileName) {
        this.pathFileName = pathFileName;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUseTime(float useTime) {
        this.useTime = useTime;
    }

    /**
     * Lists all seven fields and quotes pathFileName; a null pathFileName prints as 'null' inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "RoutePathDBEntity{" +
                "pathFileName='" + pathFileName + '\'' +
                ", range=" + range +
                ", maxSpeed=" + maxSpeed +
                ", useTime=" + useTime +
                ", averageSpeed=" + averageSpeed +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
