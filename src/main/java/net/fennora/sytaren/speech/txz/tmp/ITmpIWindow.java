package net.fennora.sytaren.speech.txz.tmp;

/**
 * App-side window control the voice engine can be given (ITmpAdapterManager); the app does not
 * supply one.
 */
public interface ITmpIWindow {
}
