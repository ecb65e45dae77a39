package net.fennora.sytaren.common.httpapi.model;

/**
 * Data of the SDK server's API (CheckUpdateOtaRequestData).
 */
public class CheckUpdateOtaRequestData {
    private String language;
    private String softwareId;
    private String uuid;
    private int versionCode;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSoftwareId(String softwareId) {
        this.softwareId = softwareId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
