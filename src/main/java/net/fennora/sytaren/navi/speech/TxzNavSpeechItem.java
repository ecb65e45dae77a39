package net.fennora.sytaren.navi.speech;

/**
 * A place offered by the TXZ voice engine's map tools; parsed from the engine's "poi" JSON and
 * handled like any other navigation speech item.
 */
public class TxzNavSpeechItem extends NaviSpeechItem {
}
