/*
 * Notifications that the app list changed: cleared, entries inserted or deleted in bulk or by
 * package name, an entry moved between indices, or a whole list loaded at login.
 */
package net.fennora.sytaren.thirdapp.inter;

import java.util.List;

import net.fennora.sytaren.thirdapp.entity.AppInfo;

import org.jetbrains.annotations.NotNull;

public interface AppNotifyAction {

    void onClearAction();

    void onInsertAction(int endPosition, @NotNull List<AppInfo> appPackges);

    void onDeleteAction(int endPosition, @NotNull List<AppInfo> appPackges);

    void onInsertAction(int endPosition, @NotNull String appPackge);

    void onDeleteAction(int endPosition, @NotNull String appPackge);

    void onMoveAction(int startPosition, int endPosition);

    void onLoginAction(List<AppInfo> appPackges);
}
