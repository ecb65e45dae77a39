package net.fennora.sytaren.thirdapp.present;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppListLandScapeView;

/** Loads the user's apps (without the blank placeholder) for the landscape setting page. */
public class AppListLandScapePresenter {
    @Nullable
    private final AppListLandScapeView view;

    public AppListLandScapePresenter(Context context, @Nullable AppListLandScapeView view) {
        this.view = view;
    }

    public void init() {
        List<AppInfo> result = new ArrayList<>();
        for (AppInfo appInfo : AppInfoManager.getInstance().getAllAppInfos()) {
            if (appInfo != null && !"blank".equals(appInfo.getPackage_name())) {
                result.add(appInfo);
            }
        }
        if (view != null) {
            view.onDataLoaded(result);
        }
    }
}
