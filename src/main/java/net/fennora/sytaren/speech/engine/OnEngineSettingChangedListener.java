/*
 * Single-method callback that is handed a non-null EngineSettings object.
 */
package net.fennora.sytaren.speech.engine;

import androidx.annotation.NonNull;

public interface OnEngineSettingChangedListener {

    void onEngineSettingChanged(@NonNull EngineSettings settings);
}
