/*
 * Holds one route line (type, title, step list, distance and duration) and lets Android pass it
 * between components inside a Parcel. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order, so the two must change together. The type
 * code read first also picks which step CREATOR rebuilds the step list. A null type is written as
 * 10, which matches no TYPE, so it comes back as null.
 */
package com.dalviren.map.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HRouteLine<T extends HRouteStep> implements Parcelable {

    public TYPE type;
    public String title;
    public List<T> steps;
    public int distance;
    public int dutation;

    /**
     * Leaves type, title and steps null and both ints 0, so a line built this way and then
     * parcelled is written with type code 10.
     */
    public HRouteLine() {
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    /**
     * Reads in write order: type code, title, steps, distance, duration. The type code picks
     * the step CREATOR and, when it matches a TYPE, sets the type field.
     */
    public HRouteLine(Parcel parcel) {
        int type = parcel.readInt();
        // TYPE codes are distinct, so at most one constant matches; on no match the field stays
        // null.
        for (TYPE t : TYPE.values()) {
            if (t.type() == type) {
                this.type = t;
            }
        }
        title = parcel.readString();
        // Codes 0 and 1 rebuild the steps as plain HRouteStep; code 2 uses DrivingStep. Any other
        // code, such as 10, also reads the steps as plain HRouteStep, so the distance and
        // duration reads line up.
        switch (type) {
            case 0:
                steps = (List<T>) (List) parcel.createTypedArrayList(HRouteStep.CREATOR);
                break;
            case 1:
                steps = (List<T>) (List) parcel.createTypedArrayList(HRouteStep.CREATOR);
                break;
            case 2:
                steps = (List<T>) (List) parcel.createTypedArrayList(HDrivingRouteLine.DrivingStep.CREATOR);
                break;
            default:
                steps = (List<T>) (List) parcel.createTypedArrayList(HRouteStep.CREATOR);
                break;
        }
        distance = parcel.readInt();
        dutation = parcel.readInt();
    }

    /**
     * Uses the raw HRouteLine type, so the element type T of the rebuilt steps is not checked
     * here.
     */
    public static final Creator<HRouteLine> CREATOR = new Creator<HRouteLine>() {
        @SuppressWarnings("unchecked")
        @Override
        public HRouteLine createFromParcel(Parcel in) {
            return new HRouteLine(in);
        }

        @SuppressWarnings("unchecked")
        @Override
        public HRouteLine[] newArray(int size) {
            return new HRouteLine[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<T> getSteps() {
        return steps;
    }

    public void setSteps(List<T> steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDutation() {
        return dutation;
    }

    public void setDutation(int dutation) {
        this.dutation = dutation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Code 10 stands in for a null type and is read back through the switch's default branch.
        if (type != null) {
            parcel.writeInt(type.type());
        } else {
            parcel.writeInt(10);
        }
        parcel.writeString(title);
        // Steps go between title and distance, which is where the constructor reads them.
        parcel.writeTypedList(steps);
        parcel.writeInt(distance);
        parcel.writeInt(dutation);
    }

    /**
     * These codes are the ints written to the parcel; changing one changes how existing parcelled
     * data decodes.
     */
    public enum TYPE {
        WALKSTEP(0),
        BIKINGSTEP(1),
        DRIVESETUP(2);

        private int type;

        private TYPE(int type) {
            this.type = type;
        }

        /**
         * Private, but the outer class can still call it because the enum is nested inside it.
         */
        private int type() {
            return type;
        }
    }
}
