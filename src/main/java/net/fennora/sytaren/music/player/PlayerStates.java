package net.fennora.sytaren.music.player;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * State code of a music player: 0 new, 2 prepared, 3 playing, 4 stopped (also after release, when
 * the player must be made again), 5 buffering, 99 failed.
 */
public class PlayerStates {

    public static final int IDLE = 0;
    public static final int PREPARED = 2;
    public static final int PLAYING = 3;
    public static final int STOPPED = 4;
    public static final int BUFFERING = 5;
    public static final int ERROR = 99;

    private final AtomicInteger state = new AtomicInteger(IDLE);

    public int get() {
        return state.get();
    }

    public void set(int value) {
        state.set(value);
    }

    public boolean isPlaying() {
        return state.get() == PLAYING;
    }

    public boolean isBuffering() {
        return state.get() == BUFFERING;
    }

    public boolean isReleased() {
        return state.get() == STOPPED;
    }
}
