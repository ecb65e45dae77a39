package com.dalviren.map.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

/** Route line whose steps are WalkingStep; its type is WALKSTEP, type code 0. */
public class HWalkingRouteLine extends HRouteLine<HWalkingRouteLine.WalkingStep> implements Parcelable {

    /** One walking step; only the HRouteStep part travels in a parcel. */
    public static class WalkingStep extends HRouteStep implements Parcelable {
        public WalkingStep() {
        }

        public WalkingStep(Parcel parcel) {
            super(parcel);
        }
    }

    public HWalkingRouteLine() {
        setType(TYPE.WALKSTEP);
    }

    public HWalkingRouteLine(Parcel parcel) {
        super(parcel);
        setType(TYPE.WALKSTEP);
    }
}
