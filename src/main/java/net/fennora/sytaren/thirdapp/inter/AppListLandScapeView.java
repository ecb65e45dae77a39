package net.fennora.sytaren.thirdapp.inter;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.thirdapp.entity.AppInfo;

/** Page that sets which of the user's apps open in landscape. */
public interface AppListLandScapeView {
    void onDataLoaded(@Nullable List<AppInfo> appInfoList);
}
