package net.fennora.sytaren.music.qq;

/**
 * Told when the music app connection comes up.
 */
public interface IConnectedAction {
    void doAction();
}
