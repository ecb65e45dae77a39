/*
 * Route line for driving, tagged TYPE.DRIVESETUP (code 2) by both constructors. Code 2 is the case
 * in which HRouteLine rebuilds its steps with DrivingStep.CREATOR. Unlike the riding step,
 * DrivingStep writes and reads its direction, entrance and exit nodes, path string and instruction
 * texts after the HRouteStep part. The read order in DrivingStep(Parcel) must mirror writeToParcel
 * field by field, or every later value is read from the wrong position.
 */
package com.dalviren.map.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HDrivingRouteLine extends HRouteLine<HDrivingRouteLine.DrivingStep> implements Parcelable {

    public static class DrivingStep extends HRouteStep implements Parcelable {
        public DrivingStep() {
        }

        public int direction;
        public HRouteNode entrance;
        public HRouteNode exit;
        public String pathString;
        public String entranceInstructions;
        public String exitInstructions;
        public String instructions;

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

        /**
         * Reads the base part first, then each field in the order writeToParcel writes it: one
         * int, two nodes, four strings. The nodes are read with HRouteNode's class loader so that
         * their creator can be found.
         */
        public DrivingStep(Parcel parcel) {
            super(parcel);
            direction = parcel.readInt();
            entrance = parcel.readParcelable(HRouteNode.class.getClassLoader());
            exit = parcel.readParcelable(HRouteNode.class.getClassLoader());
            pathString = parcel.readString();
            entranceInstructions = parcel.readString();
            exitInstructions = parcel.readString();
            instructions = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(direction);
            // A null node is allowed: writeParcelable records a null marker, and readParcelable
            // returns null for it.
            parcel.writeParcelable(entrance, flags);
            parcel.writeParcelable(exit, flags);
            parcel.writeString(pathString);
            parcel.writeString(entranceInstructions);
            parcel.writeString(exitInstructions);
            parcel.writeString(instructions);
        }

        /**
         * Used by HRouteLine's parcel constructor to rebuild driving steps, and by Parcel when a
         * DrivingStep is read on its own.
         */
        public static final Creator<DrivingStep> CREATOR = new Creator<DrivingStep>() {
            @Override
            public DrivingStep createFromParcel(Parcel in) {
                return new DrivingStep(in);
            }

            @Override
            public DrivingStep[] newArray(int size) {
                return new DrivingStep[size];
            }
        };
    }

    @Override
    public List<DrivingStep> getSteps() {
        return super.getSteps();
    }

    public HDrivingRouteLine() {
        setType(TYPE.DRIVESETUP);
    }

    public HDrivingRouteLine(Parcel parcel) {
        // super reads the type code without storing it, so the type is set again once the steps
        // have been read.
        super(parcel);
        setType(TYPE.DRIVESETUP);
    }

}
