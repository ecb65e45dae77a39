package net.fennora.sytaren.speech.inter;

/** The voice tools a speech slaver hands to the engine (see VoiceSlaver.initSlaverTools). */
public interface IBaseController {
}
