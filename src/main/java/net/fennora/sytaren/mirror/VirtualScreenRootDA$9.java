package net.fennora.sytaren.mirror;

import net.fennora.sytaren.music.manager.MusicPlaying;

/**
 * Plays from index 0 with source "ASR". musicPlaying must be set before run.
 */
class MusicPlayRunnable implements Runnable {
    public MusicPlaying musicPlaying;

    @Override
    public void run() {
        musicPlaying.play(0, "ASR");
    }
}
