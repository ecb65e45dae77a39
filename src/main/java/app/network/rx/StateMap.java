/*
 * A concurrent map that also carries an app state flag, starting as foreground.
 */
package app.network.rx;

import java.util.concurrent.ConcurrentHashMap;

public class StateMap <K,V>extends ConcurrentHashMap<K,V>{

    private AppState mState = AppState.FOREGROUND;

    public AppState getState() {
        return mState;
    }

    public void setState(AppState state) {
        this.mState = state;
    }

    public enum AppState{
        FOREGROUND,
        BACKGROUND,
    }

}
