package net.fennora.sytaren.speech.inter;

import net.fennora.sytaren.speech.mvw.MVWListener;

/**
 * A screen that both wake-free commands and voice results drive.
 */
public interface IVoiceController extends MVWListener, ITxzController {
    String getStatFriendlyName();
}
