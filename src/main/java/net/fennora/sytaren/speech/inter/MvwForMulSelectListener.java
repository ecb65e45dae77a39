package net.fennora.sytaren.speech.inter;

import net.fennora.sytaren.speech.presenter.VoiceSlaver;

/**
 * A voice business with extra wake words while its result list is shown (e.g. "the nearest one").
 */
public interface MvwForMulSelectListener {
    /**
     * The wake words available during the multi-select.
     */
    String[] getMulSelectArray();

    /**
     * One of them was heard.
     *
     * @param tag index of the word in getMulSelectArray()
     */
    VoiceSlaver.ProcessResult onMulSelect(int tag);
}
