/*
 * Plain mutable record of one download thread: an id, the url, a start and end position, how much
 * has been done and a status. It does no checks, so keeping the positions consistent is up to the
 * callers.
 */
package net.fennora.sytaren.thirdapp.entity;

import androidx.annotation.NonNull;

/**
 * 断点续传：下载线程实体类
 *
 */
public class ThreadInfo {
    private int id;
    private String url;//下载地址
    private long start;//开始位置
    private long end;//结束位置
    private long progress;//当前进度（下载完多少）
    /**
     * Not set by either constructor, so it stays 0 until setStatus is called.
     */
    private int status;

    public ThreadInfo() {
    }

    /**
     * Sets every field except status.
     */
    public ThreadInfo(int id, String url, long start, long end, long progress) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.progress = progress;

    }

    public long getEnd() {
        return end;
    }

    public int getId() {
        return id;
    }

    public long getProgress() {
        return progress;
    }

    public long getStart() {
        return start;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        return "ThreadInfo{" +
                "end=" + end +
                ", id=" + id +
                ", url='" + url + '\'' +
                ", start=" + start +
                ", progress=" + progress +
                ", status=" + status +
                '}';
    }
}
