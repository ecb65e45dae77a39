/*
 * Route line for riding that holds BikingStep items in the generic HRouteLine. Both constructors
 * tag it TYPE.BIKINGSTEP, so the type code written to a parcel is 1. BikingStep carries a per-step
 * direction, entrance and exit nodes, a path string and instruction texts through plain accessors.
 * Its parcel methods hand everything to HRouteStep.
 */
package com.dalviren.map.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HBikingRouteLine extends HRouteLine<HBikingRouteLine.BikingStep> implements Parcelable {

    /**
     * A step of a riding route. Its fields are public and also reachable through getters and
     * setters, and no setter checks the value it stores.
     */
    public static class BikingStep extends HRouteStep implements Parcelable {

        public int direction;
        public HRouteNode entrance;
        public HRouteNode exit;
        public String pathString;
        public String entranceInstructions;
        public String exitInstructions;
        public String instructions;

        @Override
        public int describeContents() {
            return super.describeContents();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only what HRouteStep writes goes into the parcel; the fields declared in this class
            // are not written.
            super.writeToParcel(dest, flags);
        }

        public BikingStep() {
        }

        public BikingStep(Parcel parcel) {
            // Reads only the HRouteStep part, matching writeToParcel above. Direction, the nodes
            // and the strings stay at their defaults (zero or null).
            super(parcel);
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public HRouteNode getEntrance() {
            return entrance;
        }

        public void setEntrance(HRouteNode entrance) {
            this.entrance = entrance;
        }

        public HRouteNode getExit() {
            return exit;
        }

        public void setExit(HRouteNode exit) {
            this.exit = exit;
        }

        public String getPathString() {
            return pathString;
        }

        public void setPathString(String pathString) {
            this.pathString = pathString;
        }

        public String getEntranceInstructions() {
            return entranceInstructions;
        }

        public void setEntranceInstructions(String entranceInstructions) {
            this.entranceInstructions = entranceInstructions;
        }

        public String getExitInstructions() {
            return exitInstructions;
        }

        public void setExitInstructions(String exitInstructions) {
            this.exitInstructions = exitInstructions;
        }

        public String getInstructions() {
            return instructions;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }
    }

    @Override
    public List<BikingStep> getSteps() {
        return super.getSteps();
    }

    public HBikingRouteLine() {
        setType(TYPE.BIKINGSTEP);
    }

    public HBikingRouteLine(Parcel parcel) {
        // The base parcel constructor reads a type code without storing it, so the type is set
        // again here after super.
        super(parcel);
        setType(TYPE.BIKINGSTEP);
    }
}
