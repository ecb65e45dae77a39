package net.fennora.sytaren.ec.twinspace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.bridge.VMBridge.InstallAppInfo;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.view.TwinSpaceMoreAppView;

/**
 * Ordering and size texts of the twin-space (virtual machine) app lists: the launcher grid, the
 * app manager and the "more apps" page.
 */
public final class TwinSpaceMoreAppUtils {

    /** Type bit of a white-list app that is installed on the phone (see VmMirrorAppHelper). */
    private static final int TYPE_RECOMMEND = 0x80;
    private static final int TYPE_PHONE_LOCAL = 0x4000;

    private static final Comparator<InstallAppInfo> BY_INDEX = (a, b) -> Integer.compare(a.sortIndex, b.sortIndex);

    /** Apps installed in the twin space (or busy installing/updating) come first, then by index. */
    private static final Comparator<InstallAppInfo> BY_STATE_THEN_INDEX = (a, b) -> {
        int ra = isInTwinSpace(a) ? 0 : 1;
        int rb = isInTwinSpace(b) ? 0 : 1;
        return ra != rb ? Integer.compare(ra, rb) : BY_INDEX.compare(a, b);
    };

    private TwinSpaceMoreAppUtils() {
    }

    private static boolean isInTwinSpace(@NonNull InstallAppInfo app) {
        switch (app.vmInstallState) {
            case InstallAppInfo.STATUS_INSTALL_ING:
            case InstallAppInfo.STATUS_INSTALL_ED:
            case InstallAppInfo.STATUS_UNINSTALL_ING:
            case InstallAppInfo.STATUS_HAS_UPDATE:
            case InstallAppInfo.STATUS_WAITING_UNINSTALL:
                return true;
            default:
                return false;
        }
    }

    /** Sorts in place by sort index, smallest first. */
    public static void sortAppsWithIndexAscending(@Nullable List<InstallAppInfo> apps) {
        if (apps != null) {
            Collections.sort(apps, BY_INDEX);
        }
    }

    /** Sorts in place by app name in Chinese collation order. */
    public static void sortAppsWithNameAscending(@Nullable List<InstallAppInfo> apps) {
        if (apps == null) {
            return;
        }
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(apps, (a, b) -> collator.compare(a.appName == null ? "" : a.appName,
                b.appName == null ? "" : b.appName));
    }

    /**
     * A new list: apps in the twin space first, then the others, each part by sort index. A null
     * list gives an empty one.
     */
    @NonNull
    public static List<InstallAppInfo> sortApps(@Nullable List<InstallAppInfo> apps) {
        List<InstallAppInfo> sorted = new ArrayList<>();
        if (apps != null) {
            sorted.addAll(apps);
        }
        Collections.sort(sorted, BY_STATE_THEN_INDEX);
        return sorted;
    }

    /** Copies the new state of app into its entry of the list, then re-sorts the list in place. */
    private static void updateAndSort(@Nullable List<InstallAppInfo> apps, @Nullable InstallAppInfo app) {
        if (apps == null) {
            return;
        }
        synchronized (apps) {
            if (app != null) {
                for (InstallAppInfo info : apps) {
                    if (info.packageName != null && info.packageName.equals(app.packageName)) {
                        info.vmInstallState = app.vmInstallState;
                        info.versionCode = app.versionCode;
                        info.versionName = app.versionName;
                        break;
                    }
                }
            }
            List<InstallAppInfo> sorted = sortApps(apps);
            apps.clear();
            apps.addAll(sorted);
        }
    }

    /** An app finished installing into the twin space. */
    public static void sortAppsWithAppInstalled(@Nullable List<InstallAppInfo> apps, @NonNull InstallAppInfo app) {
        updateAndSort(apps, app);
    }

    /** An app was removed from the twin space. */
    public static void sortAppsWithAppUninstalled(@Nullable List<InstallAppInfo> apps, @NonNull InstallAppInfo app) {
        updateAndSort(apps, app);
    }

    /** Re-sorts the "more apps" page's list after an install state change and redraws the page. */
    public static void sortAppsWithAppInstallState(@NonNull TwinSpaceMoreAppView view,
                                                   @Nullable List<InstallAppInfo> apps,
                                                   @Nullable InstallAppInfo app) {
        updateAndSort(apps, app);
        view.notifyPage();
    }

    /** The apps installed in the twin space, by sort index: the launcher grid. */
    @NonNull
    public static List<InstallAppInfo> getVmMainAppList() {
        List<InstallAppInfo> list = getVmInstalledAppList();
        sortAppsWithIndexAscending(list);
        return list;
    }

    /** Copies of the apps installed in the twin space. */
    @NonNull
    public static List<InstallAppInfo> getVmInstalledAppList() {
        List<InstallAppInfo> installed = new ArrayList<>();
        List<InstallAppInfo> all = VmMirrorAppHelper.getInstance().getVmAppList();
        if (all != null) {
            for (InstallAppInfo info : all) {
                if (info.vmInstallState == InstallAppInfo.STATUS_INSTALL_ED
                        || info.vmInstallState == InstallAppInfo.STATUS_HAS_UPDATE) {
                    installed.add(new InstallAppInfo(info));
                }
            }
        }
        return installed;
    }

    /** Whether the phone has any app of the white list installed (one that can be imported). */
    public static boolean havePhoneInstalledAppInWhiteList() {
        List<InstallAppInfo> all = VmMirrorAppHelper.getInstance().getVmAppList();
        if (all == null) {
            return false;
        }
        for (InstallAppInfo info : all) {
            if ((info.type & TYPE_RECOMMEND) != 0 && (info.type & TYPE_PHONE_LOCAL) != 0) {
                return true;
            }
        }
        return false;
    }

    /** Size with one decimal and unit, e.g. "1.5GB", "230.0MB", "512B". */
    @NonNull
    public static String getStringFromFileSize(long bytes) {
        return formatSize(bytes, "%.1f%s");
    }

    /** Size rounded to a whole number with unit, e.g. "2GB", "230MB". */
    @NonNull
    public static String getShortStringFromFileSize(long bytes) {
        return formatSize(bytes, "%.0f%s");
    }

    @NonNull
    private static String formatSize(long bytes, @NonNull String format) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + "B";
        }
        final String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, format, value, units[unit]);
    }
}
