package com.quariria.key.sdk;

/**
 * Mutable holder for three version strings: version, commit id and release date. Each setter
 * stores its value as given with no check, and each field stays null until its setter is called.
 */
public class QuaririaSDKVersion {
    private String version;
    private String commitId;
    private String  releaseDate;

    public String getVersion() {
        return version;
    }

    public String getCommitId() {
        return commitId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCommitId(String commitId) {
        this.commitId = commitId;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
}
