/*
 * Callbacks for a screen that sets each app's orientation, with a page item holding the app and
 * its click state.
 */
package net.fennora.sytaren.thirdapp.ui.mirror;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.thirdapp.entity.AppInfo;

public interface ISetAppOrientationUI {
    void onDataLoad(@NonNull List<PageAppInfo> PageAppInfos);

    void onPackageAdd(@NonNull AppInfo app);

    void onPackageRemove(@NonNull AppInfo app);

    class PageAppInfo {
        public PageAppInfo(@NonNull AppInfo app) {
            this.app = app;
            // clickLandSpace starts as the app's stored landscape flag, so an item that was never
            // clicked reports its current state.
            this.clickLandSpace=app.getIs_landscape_srceen();
        }

        @NonNull
        public final AppInfo app;
        public int isClicked = 0; //被点击
        public int clickLandSpace;//被点击后生成的状态
    }
}
