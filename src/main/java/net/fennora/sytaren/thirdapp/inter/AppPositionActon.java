package net.fennora.sytaren.thirdapp.inter;

import androidx.annotation.Nullable;

/** Where each app stands in the car screen's list. */
public interface AppPositionActon extends AppLife, AppUserAction {
    int getPosition(@Nullable String packageName);
}
