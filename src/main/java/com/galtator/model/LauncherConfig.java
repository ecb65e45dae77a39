/*
 * Parcelable bundle of launcher settings: whether rotation is allowed, an icon shape from the
 * ICON_SHAPE constants, and package and class filter lists. A new instance starts with a copy of
 * the default package filter list, while an instance rebuilt from a Parcel takes every field,
 * lists included, from the Parcel. writeToParcel and both read paths must keep the same field
 * order: shape, rotation, package list, class list.
 */
package com.galtator.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LauncherConfig implements Parcelable {

        /**
         * 默认是正方形
         */
        public static final String ICON_SHAPE_DEFAULT = "default";
        public static final String ICON_SHAPE_CIRCLE = "circle";
        /**
         * 圆角
         */
        public static final String ICON_SHAPE_ROUNDED_CORNERS = "rounded_corners";

        /**
         * Boxed so that null can mean unset; writeValue and readValue carry the null through a
         * Parcel.
         */
        private Boolean launcherAllowRotation;
        private String launcherIconShape;
        private List<String> launcherPackageFilterList;
        private List<String> launcherClassFilterList;
        /**
         * Shared mutable list filled once in the static block; changing it changes the starting
         * list of every LauncherConfig created afterwards.
         */
        public static final List<String> DEFAULT_LAUNCHER_PACKAGE_FILTER_LIST;

        static {
            DEFAULT_LAUNCHER_PACKAGE_FILTER_LIST = new ArrayList<>();
            DEFAULT_LAUNCHER_PACKAGE_FILTER_LIST.add("com.android.inputmethod.latin");
            DEFAULT_LAUNCHER_PACKAGE_FILTER_LIST.add("com.android.contacts");
            DEFAULT_LAUNCHER_PACKAGE_FILTER_LIST.add("com.android.dialer");
            DEFAULT_LAUNCHER_PACKAGE_FILTER_LIST.add("com.android.music");
            DEFAULT_LAUNCHER_PACKAGE_FILTER_LIST.add("com.android.messaging");
        }

        public LauncherConfig() {
            // Copied rather than shared, so editing this instance's list leaves the defaults
            // untouched.
            launcherPackageFilterList = new ArrayList<>();
            launcherPackageFilterList.addAll(DEFAULT_LAUNCHER_PACKAGE_FILTER_LIST);
        }

        public Boolean getLauncherAllowRotation() {
            return launcherAllowRotation;
        }

        public void setLauncherAllowRotation(Boolean launcherAllowRotation) {
            this.launcherAllowRotation = launcherAllowRotation;
        }

        /**
         * Returns the stored list itself, so callers edit this config's filter in place.
         */
        public List<String> getLauncherPackageFilterList() {
            return launcherPackageFilterList;
        }

        /**
         * Stores the given list as is; a null list is kept and later written to the Parcel as
         * null.
         */
        public void setLauncherPackageFilterList(List<String> launcherPackageFilterList) {
            this.launcherPackageFilterList = launcherPackageFilterList;
        }

        public List<String> getLauncherClassFilterList() {
            return launcherClassFilterList;
        }

        public void setLauncherClassFilterList(List<String> launcherClassFilterList) {
            this.launcherClassFilterList = launcherClassFilterList;
        }

        public String getLauncherIconShape() {
                return launcherIconShape;
        }

        public void setLauncherIconShape(String launcherIconShape) {
                this.launcherIconShape = launcherIconShape;
        }

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.launcherIconShape);
                dest.writeValue(this.launcherAllowRotation);
                dest.writeStringList(this.launcherPackageFilterList);
                dest.writeStringList(this.launcherClassFilterList);
        }

        /**
         * Repeats the Parcel constructor so an existing instance can be refilled; a list written
         * as null comes back null, and the default package filter is not restored.
         */
        public void readFromParcel(Parcel source) {
                this.launcherIconShape = source.readString();
                this.launcherAllowRotation = (Boolean)source.readValue(Boolean.class.getClassLoader());
                this.launcherPackageFilterList = source.createStringArrayList();
                this.launcherClassFilterList = source.createStringArrayList();
        }

        /**
         * Bypasses the no-arg constructor, so no default list applies here.
         */
        public LauncherConfig(Parcel in) {
                this.launcherIconShape = in.readString();
                this.launcherAllowRotation = (Boolean)in.readValue(Boolean.class.getClassLoader());
                this.launcherPackageFilterList = in.createStringArrayList();
                this.launcherClassFilterList = in.createStringArrayList();
        }

        public static final Parcelable.Creator<LauncherConfig> CREATOR = new Parcelable.Creator<com.galtator.model.LauncherConfig>() {
                @Override
                public com.galtator.model.LauncherConfig createFromParcel(Parcel source) {
                        return new com.galtator.model.LauncherConfig(source);
                }

                @Override
                public com.galtator.model.LauncherConfig[] newArray(int size) {
                        return new com.galtator.model.LauncherConfig[size];
                }
        };
}
