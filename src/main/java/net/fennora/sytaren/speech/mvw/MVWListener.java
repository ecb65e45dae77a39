package net.fennora.sytaren.speech.mvw;

import java.util.List;

import net.fennora.sytaren.speech.IProcessInterceptor;

/**
 * A screen that reacts to wake-free voice commands: the words it listens for, and what it does when
 * one of them is heard (true: handled).
 */
public interface MVWListener {
    List<String> getMvwWords();

    boolean mvwSuccess(String text, IProcessInterceptor interceptor);

    /**
     * Name of the screen in usage statistics; the class name unless the screen gives one.
     */
    default String getStatFriendlyName() {
        return getClass().getSimpleName();
    }
}
