package net.fennora.sytaren.speech.txz.tmp;

/**
 * Result of ITmpTtsManager.setTTSModel.
 */
public enum ITmpSetModelError {
    OK,
    NOT_DOWNLOADED,
    FAILED
}
