package net.fennora.sytaren.speech.inter;

import android.content.Context;

import java.util.List;

import net.fennora.sytaren.speech.engine.OnSetRoleResultListener;
import net.fennora.sytaren.speech.model.VoiceResourceEntity;

/**
 * Screen that lists the voices (TTS resources) to pick from.
 */
public interface SpeechResourceView {
    Context getContext();

    void onResourceLoaded(List<VoiceResourceEntity> resources);

    /**
     * @return the voice in use, shown as the title
     */
    VoiceResourceEntity getLoadTittle();

    void onLoadTittle(VoiceResourceEntity loadTitle);

    /**
     * Switches to resource; the listener gets OnSetRoleResultListener.RESULT_OK or RESULT_FAIL.
     */
    void useSource(VoiceResourceEntity resource, OnSetRoleResultListener listener);
}
