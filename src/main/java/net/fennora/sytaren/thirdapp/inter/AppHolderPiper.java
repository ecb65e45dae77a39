/*
 * Combines app lookup and position actions, adding queries for whether the page is full, for
 * packages to pre-add and for every entry.
 */
package net.fennora.sytaren.thirdapp.inter;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.thirdapp.entity.AppInfo;

public interface AppHolderPiper extends AppInfoAction, AppPositionActon {
    boolean pageIsFull();

    @NonNull
    List<String> getPreAddAppPackges();

    List<AppInfo> getAllAppInfos();
}
