package net.fennora.sytaren.system.present;

/** A presenter of the personal/system pages, following its page's life. */
public interface BasePresent {
    void resume();

    void pause();

    void destroy();
}
