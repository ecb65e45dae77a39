/*
 * Parcelable description of one APK to preinstall, with one of three install types. The static
 * factories fill the fields for each type: user apps take only a file path, system and private
 * apps also take a directory name and a file name, and each overload without ignoreVersion passes
 * false. The Parcel layout stores the type as its enum ordinal, or -1 for null, then the path, the
 * flag as a byte and the two names.
 */
package com.galtator.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PreinstallConfig implements Parcelable {

        /**
         * Parcels store these by ordinal, so reordering or inserting constants changes which type
         * an already written parcel decodes to.
         */
        public enum TYPE {
            USER_APP,
            SYSTEM_APP,
            PRIVATE_APP
        }

        public static PreinstallConfig createUserApp(String filepath) {
                return createUserApp(filepath, false);
        }

        /**
         * Leaves directoryName and filename null; only the type and these two values are set.
         */
        public static PreinstallConfig createUserApp(String filepath, boolean ignoreVersion) {
            PreinstallConfig preinstallConfig = new PreinstallConfig();
            preinstallConfig.setType(TYPE.USER_APP);
            preinstallConfig.setFilepath(filepath);
            preinstallConfig.setIgnoreVersion(ignoreVersion);
            return preinstallConfig;
        }

        public static PreinstallConfig createSystemApp(String filepath, String directoryName, String filename) {
            return createSystemApp(filepath, directoryName, filename, false);
        }

        /**
         * Same steps as createPrivateApp apart from the type.
         */
        public static PreinstallConfig createSystemApp(String filepath, String directoryName, String filename, boolean ignoreVersion) {
            PreinstallConfig preinstallConfig = new PreinstallConfig();
            preinstallConfig.setType(TYPE.SYSTEM_APP);
            preinstallConfig.setFilepath(filepath);
            preinstallConfig.setDirectoryName(directoryName);
            preinstallConfig.setFilename(filename);
            preinstallConfig.setIgnoreVersion(ignoreVersion);
            return preinstallConfig;
        }

        public static PreinstallConfig createPrivateApp(String filepath, String directoryName, String filename) {
            return createPrivateApp(filepath, directoryName, filename, false);
        }

        public static PreinstallConfig createPrivateApp(String filepath, String directoryName, String filename, boolean ignoreVersion) {
            PreinstallConfig preinstallConfig = new PreinstallConfig();
            preinstallConfig.setType(TYPE.PRIVATE_APP);
            preinstallConfig.setFilepath(filepath);
            preinstallConfig.setDirectoryName(directoryName);
            preinstallConfig.setFilename(filename);
            preinstallConfig.setIgnoreVersion(ignoreVersion);
            return preinstallConfig;
        }

        /**
         * 安装类型
         */
        private TYPE type;
        /**
         * filepath apk文件
         */
        private String filepath;
        /**
         * ignoreVersion 忽略包的versionCode小于设备上的版本的检测
         */
        private boolean ignoreVersion;
        /**
         * directoryName app文件夹名称
         */
        private String directoryName;
        /**
         * app文件名称
         */
        private String filename;

        public TYPE getType() {
            return type;
        }

        public void setType(TYPE type) {
            this.type = type;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public boolean isIgnoreVersion() {
            return ignoreVersion;
        }

        public void setIgnoreVersion(boolean ignoreVersion) {
            this.ignoreVersion = ignoreVersion;
        }

        public String getDirectoryName() {
            return directoryName;
        }

        public void setDirectoryName(String directoryName) {
            this.directoryName = directoryName;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        @Override
        public String toString() {
            // Prints each field and quotes the strings; a null string shows as 'null' inside the
            // quotes.
            return "PreinstallConfig{" +
                    "type=" + type +
                    ", filepath='" + filepath + '\'' +
                    ", ignoreVersion=" + ignoreVersion +
                    ", directoryName='" + directoryName + '\'' +
                    ", filename='" + filename + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                // -1 marks a null type; both read paths map it back to null and map any other
                // value to TYPE.values() at that index.
                dest.writeInt(this.type == null ? -1 : this.type.ordinal());
                dest.writeString(this.filepath);
                // The boolean travels as one byte, 1 or 0; reading treats any non-zero byte as
                // true.
                dest.writeByte(this.ignoreVersion ? (byte) 1 : (byte) 0);
                dest.writeString(this.directoryName);
                dest.writeString(this.filename);
        }

        /**
         * Must read in exactly the order writeToParcel writes: type, filepath, flag,
         * directoryName, filename; a mismatch shifts every later field.
         */
        public void readFromParcel(Parcel source) {
                int tmpType = source.readInt();
                // An ordinal outside 0 to 2, for example 3, throws ArrayIndexOutOfBoundsException.
                this.type = tmpType == -1 ? null : TYPE.values()[tmpType];
                this.filepath = source.readString();
                this.ignoreVersion = source.readByte() != 0;
                this.directoryName = source.readString();
                this.filename = source.readString();
        }

        /**
         * Leaves every field at its default: type and strings null, ignoreVersion false.
         */
        public PreinstallConfig() {
                super();
        }

        /**
         * Same decoding as readFromParcel; CREATOR uses it to build fresh instances.
         */
        public PreinstallConfig(Parcel in) {
                int tmpType = in.readInt();
                this.type = tmpType == -1 ? null : TYPE.values()[tmpType];
                this.filepath = in.readString();
                this.ignoreVersion = in.readByte() != 0;
                this.directoryName = in.readString();
                this.filename = in.readString();
        }

        public static final Parcelable.Creator<PreinstallConfig> CREATOR = new Parcelable.Creator<PreinstallConfig>() {
                @Override
                public PreinstallConfig createFromParcel(Parcel source) {
                        return new PreinstallConfig(source);
                }

                @Override
                public PreinstallConfig[] newArray(int size) {
                        return new PreinstallConfig[size];
                }
        };
}
