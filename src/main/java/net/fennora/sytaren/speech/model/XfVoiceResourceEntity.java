package net.fennora.sytaren.speech.model;

/**
 * A voice package of the local iFlytek TTS, as listed on the voice packets screen.
 */
public class XfVoiceResourceEntity extends VoiceResourceEntity {
    /** true for a category header row, false for a voice */
    private boolean group;
    /** iFlytek TTS speaker id of the voice (set with TTS parameter 1280) */
    private int role;
    /** 0 female, other values male */
    private int gender;
    /** 1 not downloaded, 2 downloading, 3 in use, 4 downloaded (can be used) */
    private int status;
    /** percent, 0 to 100 */
    private int downloadProgress;
    /** 5 sample playing, 6 sample stopped */
    private int audition_status;
    /** percent of the sample played */
    private int auditionProgress;
    /** avatar image */
    private String img_url;
    /** sample audio */
    private String audition_url;
    /** voice package */
    private String download_url;

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getAudition_status() {
        return audition_status;
    }

    public void setAudition_status(int audition_status) {
        this.audition_status = audition_status;
    }

    public int getAuditionProgress() {
        return auditionProgress;
    }

    public void setAuditionProgress(int auditionProgress) {
        this.auditionProgress = auditionProgress;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getAudition_url() {
        return audition_url;
    }

    public void setAudition_url(String audition_url) {
        this.audition_url = audition_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
