/*
 * Carries four int paging counters (countInPage, pageCur, pageTotal, startInPage) across processes
 * as a Parcelable, and has a toString for logging.
 */
package net.fennora.sytaren.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PageDataInfo implements Parcelable {
    public int countInPage;
    public int pageCur;
    public int pageTotal;
    public int startInPage;

    public PageDataInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.countInPage);
        dest.writeInt(this.pageCur);
        dest.writeInt(this.pageTotal);
        dest.writeInt(this.startInPage);
    }

    /**
     * Reads the four ints in the same order writeToParcel writes them. Both must change together,
     * or values land in the wrong fields, for example pageTotal read into pageCur.
     */
    public PageDataInfo(Parcel in) {
        this.countInPage = in.readInt();
        this.pageCur = in.readInt();
        this.pageTotal = in.readInt();
        this.startInPage = in.readInt();
    }

    public static final Parcelable.Creator<PageDataInfo> CREATOR = new Parcelable.Creator<PageDataInfo>() {
        @Override
        public PageDataInfo createFromParcel(Parcel source) {
            return new PageDataInfo(source);
        }

        @Override
        public PageDataInfo[] newArray(int size) {
            return new PageDataInfo[size];
        }
    };

    @Override
    public String toString() {
        return "PageDataInfo{" +
                "countInPage=" + countInPage +
                ", pageCur=" + pageCur +
                ", pageTotal=" + pageTotal +
                ", startInPage=" + startInPage +
                '}';
    }
}
