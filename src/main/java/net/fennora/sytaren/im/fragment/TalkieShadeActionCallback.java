package net.fennora.sytaren.im.fragment;

/**
 * Given to the walkie-talkie create/join screens by the screen that opened them: onExecute when
 * the flow finished (e.g. a room was created), onBack when the user left it.
 */
public interface TalkieShadeActionCallback {
    void onExecute();

    void onBack();
}
