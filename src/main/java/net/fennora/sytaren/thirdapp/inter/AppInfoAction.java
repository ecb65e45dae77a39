/*
 * Looks up an AppInfo by package name, list index or ecp page, returning null when none matches.
 * It also takes the lifecycle and user-action callbacks it inherits.
 */
package net.fennora.sytaren.thirdapp.inter;

import androidx.annotation.Nullable;

import net.fennora.sytaren.thirdapp.entity.AppInfo;

public interface AppInfoAction extends AppLife, AppUserAction {

    @Nullable
    AppInfo getAppInfo(String packageName);

    @Nullable
    AppInfo getAppInfo(int position);

    @Nullable
    AppInfo getAppInfoByEcpAppPage(int ecpAppPage);
}
