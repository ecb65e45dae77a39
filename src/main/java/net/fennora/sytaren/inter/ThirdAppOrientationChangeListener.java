package net.fennora.sytaren.inter;

import java.util.List;

import net.fennora.sytaren.thirdapp.entity.AppInfo;

/**
 * Told which apps had their screen orientation setting changed.
 */
public interface ThirdAppOrientationChangeListener {
    void onAppOrientationChange(List<AppInfo> appInfoList);
}
