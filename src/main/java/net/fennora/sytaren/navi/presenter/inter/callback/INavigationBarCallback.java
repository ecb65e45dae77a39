/*
 * Callback contract for a navigation bar view: it is told when guidance starts, stops or updates
 * its info, and when to hide that info.
 */
package net.fennora.sytaren.navi.presenter.inter.callback;

import androidx.annotation.NonNull;

import net.fennora.sytaren.navi.presenter.NavigationInfo;

public interface INavigationBarCallback {
    void onNavigationInfoHide();
    void onNavigationInfoUpdate(@NonNull NavigationInfo info);
    /**开始导航*/
    void onNavigationStart();
    /**结束导航*/
    void onNavigationStop();
}
