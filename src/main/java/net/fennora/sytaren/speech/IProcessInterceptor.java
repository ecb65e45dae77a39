package net.fennora.sytaren.speech;

import net.fennora.sytaren.speech.txz.TxzShowingObject;

/**
 * Lets the page that handles a recognised voice command take over the spoken answer: the page
 * hands its reply text to {@link #callBackInterceptor}, which speaks it and runs the follow-up.
 */
public interface IProcessInterceptor {

    /**
     * @param text          the text to answer with
     * @param isExit        whether the voice dialog ends after the answer
     * @param afterRunnable run once the answer is done, may be null
     */
    void callBackInterceptor(String text, boolean isExit, Runnable afterRunnable);

    /**
     * Whether the answer was taken over.
     */
    boolean getInterceptState();

    int getType();

    void setType(int type);

    int getScore();

    /**
     * Whether the command came while a voice dialog is open.
     */
    boolean isInDialog();

    TxzShowingObject getObject();
}
