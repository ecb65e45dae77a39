package net.fennora.sytaren.common.database.model;

/** One finished interconnect session of the integral table: row id, start and end time. */
public class Interconnect {
    private long _id;
    private long start;
    private long end;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
