package net.fennora.sytaren.speech.txz.tmp;

/**
 * Why a voice model download failed.
 */
public enum ITmpDownloadError {
    NONE,
    NET_ERR,
    OTHER
}
