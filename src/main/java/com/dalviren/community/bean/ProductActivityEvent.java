package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A promotion a product SKU takes part in; a price break ("so much off above so much") has a title. */
public class ProductActivityEvent implements Parcelable {
    private int eventId;
    private int eventType;
    private boolean priceBreak;
    private String priceBreakTitle;

    public ProductActivityEvent() {
    }

    protected ProductActivityEvent(Parcel in) {
        eventId = in.readInt();
        eventType = in.readInt();
        priceBreak = in.readByte() != 0;
        priceBreakTitle = in.readString();
    }

    public int getEventType() { return eventType; }
    public boolean isPriceBreak() { return priceBreak; }
    public String getPriceBreakTitle() { return priceBreakTitle; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeInt(eventType);
        dest.writeByte((byte) (priceBreak ? 1 : 0));
        dest.writeString(priceBreakTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductActivityEvent> CREATOR = new Creator<ProductActivityEvent>() {
        @Override
        public ProductActivityEvent createFromParcel(Parcel in) {
            return new ProductActivityEvent(in);
        }

        @Override
        public ProductActivityEvent[] newArray(int size) {
            return new ProductActivityEvent[size];
        }
    };
}
