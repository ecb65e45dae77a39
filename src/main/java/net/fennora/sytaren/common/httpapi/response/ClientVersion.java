/*
 * Describes one client release: version name and code, download size, a forced value, change log,
 * update time, file URL and a file_sum string. All values are stored as received. Nothing here
 * compares versions or inspects the file, so callers decide what version_code and forced mean.
 */
package net.fennora.sytaren.common.httpapi.response;

import androidx.annotation.NonNull;

public class ClientVersion {
    private String version_name;
    /**
     * Unset int fields read 0, so a missing version_code cannot be told apart from an explicit 0.
     */
    private int version_code;
    /**
     * size is a string, not a number, so any unit or formatting it carries is kept exactly as
     * given.
     */
    private String size;
    /**
     * Like version_code, this defaults to 0 when never set.
     */
    private int forced;
    private String change_log;
    private String update_time;
    private String file_url;
    private String file_sum;

    public String getVersion_name() {
        return version_name;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getSize() {
        return size;
    }

    public int getForced() {
        return forced;
    }

    public String getChange_log() {
        return change_log;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getFile_sum() {
        return file_sum;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setForced(int forced) {
        this.forced = forced;
    }

    public void setChange_log(String change_log) {
        this.change_log = change_log;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setFile_sum(String file_sum) {
        this.file_sum = file_sum;
    }

    /**
     * Strings print inside quotes and ints print bare, so a null change_log shows as 'null' with
     * the quotes included.
     */
    @NonNull
    @Override
    public String toString() {
        return "ClientVersion{" +
                "version_name='" + version_name + '\'' +
                ", version_code=" + version_code +
                ", size='" + size + '\'' +
                ", forced=" + forced +
                ", change_log='" + change_log + '\'' +
                ", update_time='" + update_time + '\'' +
                ", file_url='" + file_url + '\'' +
                ", file_sum='" + file_sum + '\'' +
                '}';
    }
}
