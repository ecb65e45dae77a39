package net.fennora.sytaren.speech.txz.tmp;

import org.json.JSONObject;

/**
 * Sees every understanding result before the voice engine acts on it.
 */
public interface ITmpINLUInterceptor {
    /**
     * @param inDialog true while a dialog flow is open
     * @param object   the understanding result
     * @param listener lets the interceptor answer with its own prompt
     * @return true when the result was consumed and the engine must not handle it
     */
    boolean process(boolean inDialog, JSONObject object, ITmpINLUInterceptorListener listener);
}
