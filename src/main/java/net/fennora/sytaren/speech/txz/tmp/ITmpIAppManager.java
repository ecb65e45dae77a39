package net.fennora.sytaren.speech.txz.tmp;

/**
 * App-side app launching control the voice engine can be given (ITmpAdapterManager); the app does not
 * supply one.
 */
public interface ITmpIAppManager {
}
