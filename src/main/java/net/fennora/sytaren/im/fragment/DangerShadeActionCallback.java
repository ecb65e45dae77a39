/*
 * Callback pair for an action with an optional Bundle and a back event.
 */
package net.fennora.sytaren.im.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface DangerShadeActionCallback {
    void onExecute(@Nullable Bundle bundle);
    void onBack(boolean isByBackView);
}
