package net.fennora.sytaren.thirdapp.inter;

/** Life of an app-list holder. */
public interface AppLife {
    void onCreate();

    void onUpdate();

    void onDestroy();
}
