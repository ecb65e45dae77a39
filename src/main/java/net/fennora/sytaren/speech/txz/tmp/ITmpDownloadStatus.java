package net.fennora.sytaren.speech.txz.tmp;

/**
 * Download state of a voice model. TxzVoiceResourceEntity reads the ordinal: 1 is downloading,
 * 3 downloaded, the others not downloading.
 */
public enum ITmpDownloadStatus {
    IDLE,
    DOWNLOADING,
    FAILED,
    DOWNLOADED,
    FAILED_TO_ENCRYPT
}
