/*
 * Parcelable snapshot of one process: pid, parent pid, uid, rss and pss memory figures and process
 * name. An instance is either copied from a ProcessUtils.ProcessStatus or rebuilt from a Parcel.
 * Every field except pid is a boxed number or a string, and null values survive the Parcel.
 */
package com.galtator.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtator.utils.ProcessUtils;

public class ProcessInfo implements Parcelable {

    public int pid;
    public Integer ppid;
    public Integer uid;
    public Long rss;
    public Long pss;
    public String processName;

    public ProcessInfo() {

    }

    /**
     * Copies pid, ppid, uid, rss and processName; pss is not set here and stays null.
     */
    public ProcessInfo(ProcessUtils.ProcessStatus status) {
        this.pid = status.pid;
        this.ppid = status.ppid;
        this.uid = status.uid;
        this.rss = status.rss;
        this.processName = status.processName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pid);
        // writeValue tags each value with its type, so a null Integer or Long comes back as null,
        // which writeInt could not carry.
        dest.writeValue(this.ppid);
        dest.writeValue(this.uid);
        dest.writeValue(this.rss);
        dest.writeValue(this.pss);
        dest.writeString(this.processName);
    }

    /**
     * Reads in write order: pid, ppid, uid, rss, pss, then processName.
     */
    public void readFromParcel(Parcel source) {
        this.pid = source.readInt();
        this.ppid = (Integer) source.readValue(Integer.class.getClassLoader());
        this.uid = (Integer) source.readValue(Integer.class.getClassLoader());
        this.rss = (Long) source.readValue(Long.class.getClassLoader());
        this.pss = (Long) source.readValue(Long.class.getClassLoader());
        this.processName = source.readString();
    }

    public ProcessInfo(Parcel in) {
        this.pid = in.readInt();
        this.ppid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.uid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rss = (Long) in.readValue(Long.class.getClassLoader());
        this.pss = (Long) in.readValue(Long.class.getClassLoader());
        this.processName = in.readString();
    }

    public static final Parcelable.Creator<ProcessInfo> CREATOR = new Parcelable.Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel source) {
            return new ProcessInfo(source);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };
}
