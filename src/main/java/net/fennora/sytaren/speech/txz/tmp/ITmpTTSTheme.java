package net.fennora.sytaren.speech.txz.tmp;

/**
 * Old-style voice selection (see ITmpTtsManager.setTTSModel(ITmpTTSTheme)).
 */
public class ITmpTTSTheme {
}
