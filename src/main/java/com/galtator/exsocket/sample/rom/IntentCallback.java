/*
 * Single-method callback interface for handing an Intent to a listener.
 */
package com.galtator.exsocket.sample.rom;

import android.content.Intent;

public interface IntentCallback {
    void onIntent(Intent intent);
}
