/*
 * Wraps one update record, WrcVersion, as carried in an update response. The outer class is a
 * plain holder with a single getter and setter. WrcVersion is Parcelable so the record can be
 * passed between Android components. Its writeToParcel and its Parcel constructor handle eleven
 * fields in one shared order: id, size and forced as ints and the rest as strings. CREATOR builds
 * instances through that constructor.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class WrcUpdatesResponse {

    /**
     * Stays null until set, so callers check it before reading the nested record.
     */
    private WrcVersion wrc_version;

    public WrcVersion getWrc_version() {
        return wrc_version;
    }

    public void setWrc_version(WrcVersion wrc_version) {
        this.wrc_version = wrc_version;
    }

    /**
     * 更新数据
     */
    public static class WrcVersion implements Parcelable {

        private int id;
        private String hardware;
        private String firmware;
        /**
         * size and forced are ints, so they default to 0 when unset and are parcelled with
         * writeInt and readInt rather than as strings.
         */
        private int size;
        private int forced;
        private String change_log;
        private String file_url;
        private String file_sum;
        private String update_time;
        private String file_name;
        /**
         * native_file_path is parcelled along with the other fields, so a value set on the sending
         * side survives the trip to the receiver.
         */
        private String native_file_path;

        public WrcVersion() {
        }

        /**
         * The order is id, hardware, firmware, size, forced, change_log, file_url, file_sum,
         * update_time, file_name, native_file_path. It must match writeToParcel, because a parcel
         * carries no field names and a mismatch reads ints as strings or the reverse.
         */
        public WrcVersion(@NonNull Parcel in) {
            id = in.readInt();
            hardware = in.readString();
            firmware = in.readString();
            size = in.readInt();
            forced = in.readInt();
            change_log = in.readString();
            file_url = in.readString();
            file_sum = in.readString();
            update_time = in.readString();
            file_name = in.readString();
            native_file_path = in.readString();
        }

        /**
         * Android looks up this public static CREATOR to rebuild WrcVersion objects and arrays
         * from a parcel.
         */
        public static final Creator<WrcVersion> CREATOR = new Creator<WrcVersion>() {
            @Override
            public WrcVersion createFromParcel(@NonNull Parcel in) {
                return new WrcVersion(in);
            }

            @Override
            public WrcVersion[] newArray(int size) {
                return new WrcVersion[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHardware() {
            return hardware;
        }

        public void setHardware(String hardware) {
            this.hardware = hardware;
        }

        public String getFirmware() {
            return firmware;
        }

        public void setFirmware(String firmware) {
            this.firmware = firmware;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getForced() {
            return forced;
        }

        public void setForced(int forced) {
            this.forced = forced;
        }

        public String getChange_log() {
            return change_log;
        }

        public void setChange_log(String change_log) {
            this.change_log = change_log;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getFile_sum() {
            return file_sum;
        }

        public void setFile_sum(String file_sum) {
            this.file_sum = file_sum;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getNative_file_path() {
            return native_file_path;
        }

        public void setNative_file_path(String native_file_path) {
            this.native_file_path = native_file_path;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Adding a field means adding it here and in the Parcel constructor at the same
            // position.
            dest.writeInt(id);
            dest.writeString(hardware);
            dest.writeString(firmware);
            dest.writeInt(size);
            dest.writeInt(forced);
            dest.writeString(change_log);
            dest.writeString(file_url);
            dest.writeString(file_sum);
            dest.writeString(update_time);
            dest.writeString(file_name);
            dest.writeString(native_file_path);
        }
    }

}
