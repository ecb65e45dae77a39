/*
 * Callbacks a mirror app-manager screen implements to receive loaded strings and page items,
 * package add and remove events, and an int for the orientation switch's visibility. PageAppInfo
 * models one entry. Its type tells an app row from an orientation entry, and its fields track the
 * app, its first added state, its order number and the state after a click.
 */
package net.fennora.sytaren.thirdapp.ui.mirror;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.thirdapp.entity.AppInfo;

public interface IManagerAppUI {
    void onLoadCustomMade(List<String> list);

    void onLoadAppInfoList(@NonNull List<PageAppInfo> list);

    void onPackageAdd(@NonNull AppInfo appInfo);

    void onPackageRemove(@NonNull AppInfo appInfo);

    void setOrientationSwitchVisible(int visible);

    /**
     * The three-argument constructor keeps the TYPE_APP default from the field initializer. The
     * int constructor sets only type, so app and index stay null and initAdded stays false.
     */
    class PageAppInfo {
        public static final int TYPE_APP = 1;
        public static final int TYPE_ORIENTATION = 2;

        public PageAppInfo(@Nullable AppInfo app, boolean initAdded, @Nullable  Integer index) {
            this.app = app;
            this.initAdded = initAdded;
            this.index = index;
        }

        public int type = TYPE_APP;

        @Nullable
        public AppInfo app;

        // 初始请求是切换的状态
        public boolean initAdded;

        // 当前添加的顺序号
        @Nullable
        public Integer index;

        // 点击之后的按钮状态
        @Nullable
        public Boolean clickAdded;

        public PageAppInfo(int type) {
            this.type = type;
        }
    }
}
