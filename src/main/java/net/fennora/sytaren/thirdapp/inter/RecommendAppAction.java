package net.fennora.sytaren.thirdapp.inter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.thirdapp.entity.AppInfo;

/** Changes of the phone's own app list that the recommended apps follow. */
public interface RecommendAppAction {
    void onInsert(@NonNull AppInfo appInfo);

    void onInserts(@NonNull List<AppInfo> appInfos);

    void onDelete(@NonNull AppInfo appInfo);

    void onDeletes(List<AppInfo> appInfos);

    void onInstall(@Nullable AppInfo appInfo);

    void onUnInstall(@Nullable AppInfo appInfo);
}
