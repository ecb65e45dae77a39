package net.fennora.sytaren.system.view.inter;

import java.util.List;

import net.fennora.sytaren.speech.model.XfVoiceResourceEntity;

/**
 * The voice-packet (TTS voice) list page: the packets from the server, their downloads and the
 * audition player. Rows are addressed by their list position.
 */
public interface XFVoicePacketsView {
    void getVoicePacketSuccessed(List<XfVoiceResourceEntity> list);

    void getVoicePacketFailed(String msg);

    void updateDownloadProgress(int position, int progress);

    void downloadCompleted(int position, String fileName);

    void downloadFailed(int position, String msg);

    void updateAuditionProgress(int position, int progress);

    void auditionCompletion(int position);

    void auditionFaild(int position, String error);
}
