/*
 * Parcelable record of a plugin package: the uri of its package, the target package name and a
 * version number. writeToParcel writes uri, targetPackage and version in that order, and both the
 * Parcel constructor and readFromParcel read them back in the same order, so a change to one must
 * be made to all three.
 */
package com.galtator.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginInfo implements Parcelable {

        /**
         * 插件包uri
         */
        private String uri;
        /**
         * 包名
         */
        private String targetPackage;
        /**
         * 版本号
         */
        private int version;

        /**
         * Stores its arguments as given, with no checks on null strings or on the version value.
         */
        public PluginInfo(String uri, String targetPackage, int version) {
                this.uri = uri;
                this.targetPackage = targetPackage;
                this.version = version;
        }

        public String getUri() {
                return uri;
        }

        public void setUri(String uri) {
                this.uri = uri;
        }

        public String getTargetPackage() {
                return targetPackage;
        }

        public void setTargetPackage(String targetPackage) {
                this.targetPackage = targetPackage;
        }

        public int getVersion() {
                return version;
        }

        public void setVersion(int version) {
                this.version = version;
        }

        public PluginInfo(Parcel in) {
                this.uri = in.readString();
                this.targetPackage = in.readString();
                this.version = in.readInt();
        }

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.uri);
                dest.writeString(this.targetPackage);
                dest.writeInt(this.version);
        }

        /**
         * Overwrites every field of an existing instance, reading from the Parcel's current
         * position in the same order as the constructor.
         */
        public void readFromParcel(Parcel source) {
                this.uri = source.readString();
                this.targetPackage = source.readString();
                this.version = source.readInt();
        }

        /**
         * Parcel uses this to rebuild instances; newArray returns an array whose slots all start
         * null.
         */
        public static final Parcelable.Creator<PluginInfo> CREATOR = new Parcelable.Creator<PluginInfo>() {
                @Override
                public PluginInfo createFromParcel(Parcel source) {
                        return new PluginInfo(source);
                }

                @Override
                public PluginInfo[] newArray(int size) {
                        return new PluginInfo[size];
                }
        };
}
