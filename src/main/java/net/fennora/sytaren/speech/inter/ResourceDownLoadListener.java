package net.fennora.sytaren.speech.inter;

import net.fennora.sytaren.speech.model.VoiceResourceEntity;

/**
 * Progress of the voice resource downloads queued in SpeechResourceDownloader.
 */
public interface ResourceDownLoadListener {
    /**
     * The resource is queued behind another download.
     */
    void onWait(VoiceResourceEntity entity);

    void onStart(VoiceResourceEntity entity);

    /**
     * @param progress percent, 0 to 100
     */
    void onProcess(VoiceResourceEntity entity, int progress);

    void onComplete(VoiceResourceEntity entity);

    void onFail(VoiceResourceEntity entity, int code, String reason);
}
