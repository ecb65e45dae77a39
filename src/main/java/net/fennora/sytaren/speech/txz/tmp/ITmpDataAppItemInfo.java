package net.fennora.sytaren.speech.txz.tmp;

/**
 * An installed app, as synced to the voice engine (ITmpAdapterManager.syncAppInfoList).
 */
public class ITmpDataAppItemInfo {
}
