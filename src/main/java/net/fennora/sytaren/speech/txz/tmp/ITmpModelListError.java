package net.fennora.sytaren.speech.txz.tmp;

/**
 * Result of ITmpTtsManager.getTTSModelList.
 */
public enum ITmpModelListError {
    OK,
    NET_ERR,
    FAILED
}
