/*
 * Connection card contract: status changes are required, and both text setters default to doing
 * nothing.
 */
package net.fennora.sytaren.view.home2;

import androidx.annotation.NonNull;

public interface IConnectCardUI {

    void onStatusChanged(int state);

    default void setActionText(@NonNull String string) {}

    default void setConnectHintText(@NonNull String string) {}
}
