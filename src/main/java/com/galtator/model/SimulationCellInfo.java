package com.galtator.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A mobile cell the guest system is told it sees. */
public class SimulationCellInfo implements Parcelable {
    private int mcc;
    private int mnc;
    private long cid;
    private int lac;
    private int pci;

    public SimulationCellInfo() {
    }

    public SimulationCellInfo(int mcc, int mnc, long cid, int lac, int pci) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.cid = cid;
        this.lac = lac;
        this.pci = pci;
    }

    protected SimulationCellInfo(Parcel in) {
        this(in.readInt(), in.readInt(), in.readLong(), in.readInt(), in.readInt());
    }

    public static final Creator<SimulationCellInfo> CREATOR = new Creator<SimulationCellInfo>() {
        @Override
        public SimulationCellInfo createFromParcel(Parcel in) {
            return new SimulationCellInfo(in);
        }

        @Override
        public SimulationCellInfo[] newArray(int size) {
            return new SimulationCellInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mcc);
        dest.writeInt(mnc);
        dest.writeLong(cid);
        dest.writeInt(lac);
        dest.writeInt(pci);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public long getCid() {
        return cid;
    }

    public int getLac() {
        return lac;
    }

    public int getPci() {
        return pci;
    }
}
