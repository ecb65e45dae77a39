/*
 * Callback pair: run an action with an optional Bundle, or go back.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface PersonalShadeActionCallback {
    void onExecute(@Nullable Bundle bundle);
    void onBack();
}
