package net.fennora.sytaren.thirdapp.inter;

import net.fennora.sytaren.thirdapp.entity.AppInfo;

/**
 * Told when apps are installed or removed, in the order the listeners ask for.
 */
public interface InstallPackageAction {
    int getInstallActionOrder();

    void onPackageAdd(AppInfo appInfo);

    void onPackageRemove(AppInfo appInfo);
}
