/*
 * Mirror display view that can also open the manage list or launch a given app.
 */
package net.fennora.sytaren.thirdapp.inter;

import androidx.annotation.NonNull;

import net.fennora.sytaren.thirdapp.entity.AppInfo;

public interface MirrorDisplayAction extends MirrorAppView {

    public void openManageList();

    public void openApp(@NonNull AppInfo appInfo);
}
