package net.fennora.sytaren.speech.txz.tmp;

/**
 * Answer channel of an ITmpINLUInterceptor.
 */
public interface ITmpINLUInterceptorListener {
    /**
     * Shows and speaks text in place of the engine's own answer.
     *
     * @param text          the prompt
     * @param isExit        true to leave the dialog flow afterwards
     * @param clickListener run when the user taps the prompt
     */
    void onIntercept(String text, boolean isExit, Runnable clickListener);
}
