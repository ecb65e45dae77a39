package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

/**
 * Data of the SDK server's API (VoicePackageResponse).
 */
public class VoicePackageResponse {
    private List<MessageCenterItem> list;

    public List<MessageCenterItem> getList() {
        return list;
    }
}
