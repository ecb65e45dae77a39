package net.fennora.sytaren.speech.inter;

/**
 * Marks the helpers that work on iFlytek understanding results of the navigation domain.
 */
public interface XFNavUnderstanding {
}
