/*
 * Plain data holder for a voice resource: identity, description, download URL, local file
 * location, MD5 and a progress value for display. getRes, getState and updateStateAndProgress are
 * defaults (-1 and a no-op) that subclasses override, and identity in collections depends on the
 * name alone.
 */
package net.fennora.sytaren.speech.model;

import java.io.File;
import java.util.Objects;

/**
 * @Description: 语音资源实体类
 */
public class VoiceResourceEntity {

    /**
     * Values for getState; subclasses such as TxzVoiceResourceEntity report one of these, while
     * this class itself returns -1.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNING = 1;
    public static final int STATE_DOWNLOADED = 2;

    public int id;
    public String name;
    public String describe;
    private String resUrl;
    private String filePath;
    public String fileName;
    private String fileMd5;
    private int showProgress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public int getShowProgress() {
        return showProgress;
    }

    public void setShowProgress(int showProgress) {
        this.showProgress = showProgress;
    }

    public int getRes() {
        return -1;
    }

    public int getState() {
        return -1;
    }

    public void updateStateAndProgress(int state,int progress){}

    /**
     * Two entities are equal when their exact classes match and their names are equal, with two
     * null names counting as equal; id, URL and path are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VoiceResourceEntity that = (VoiceResourceEntity) o;
        return Objects.equals(name, that.name);
    }

    /**
     * Hashes only the name so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    @Override
    public String toString() {
        return "VoiceResourceEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", describe='" + describe + '\'' +
                ", resUrl='" + resUrl + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                '}';
    }

    /**
     * Joins directory and file name with the platform separator, so "/data/voice" and "a.bin" give
     * "/data/voice/a.bin" on Android; a null part appears as the text "null".
     */
    public String getFileAbsolutePath() {
        return getFilePath() + File.separator + getFileName();
    }

}
