package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (RomDownloadResponse).
 */
public class RomDownloadResponse {
    private RomUpdateInfoBean romUpdateInfoBean;

    public RomUpdateInfoBean getRomUpdateInfoBean() {
        return romUpdateInfoBean;
    }
}
