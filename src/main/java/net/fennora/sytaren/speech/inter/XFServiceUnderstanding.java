package net.fennora.sytaren.speech.inter;

/**
 * Marks the helpers that work on iFlytek understanding (service/operation) results.
 */
public interface XFServiceUnderstanding {
}
