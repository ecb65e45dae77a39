package net.fennora.sytaren.thirdapp.inter;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.httpapi.response.UserAppsEntity;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;

/** What the user does to the car screen's app list: add, remove, move, log in or out. */
public interface AppUserAction {
    void onClearAction();

    void onLoginAction(@Nullable List<UserAppsEntity> remoteList);

    void onInsertAction(int position, @Nullable AppInfo appInfo, @Nullable AppInfoManager.InsertPositionListener listener);

    void onInsertAction(int position, List<AppInfo> appInfos, AppInfoManager.InsertPositionListener listener);

    void onDeleteAction(int position, @Nullable AppInfo appInfo, @Nullable AppInfoManager.DeletePositionListener listener);

    void onDeleteAction(int position, List<AppInfo> appInfos, AppInfoManager.DeletePositionListener listener);

    void onMoveAction(int fromPosition, int toPosition, @Nullable AppInfoManager.MovePositionListener listener);

    /** Asked to show another page of the home screen. */
    interface NavigateLisener {
        void onNavigate(int page);
    }
}
