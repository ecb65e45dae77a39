package com.pribenia.megasdk.api.vehicle.camera;

import android.os.Bundle;

/**
 * Stand-in for the Mega SDK player's event listener: the player view reports its events (an event
 * code and its extras) through it.
 */
public interface OnPlayerEventListener {

    void onPlayerEvent(int eventCode, Bundle bundle);
}
