package net.fennora.sytaren.speech.inter;

/**
 * Marks a screen that shows the voice dialog (the phone fragment and the car-screen layer).
 */
public interface SpeechInterface {
}
