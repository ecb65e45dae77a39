/*
 * Starts playback of the first entry of the queue held in musicPlaying, passing "ASR" as the
 * second argument; musicPlaying must be set before run is called.
 */
package net.fennora.sytaren;

import net.fennora.sytaren.music.manager.MusicPlaying;

class PhonePalacePlayFirstRunnable  implements Runnable{

    public MusicPlaying musicPlaying;

    @Override
    public void run() {
        musicPlaying.play(0, "ASR");
    }
}
