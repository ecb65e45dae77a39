/*
 * Holds an AppInfo entry for each installed app with a launcher activity, ordered by display name,
 * and marks each entry visible or hidden. onCreate asks the package manager for
 * ACTION_MAIN/CATEGORY_LAUNCHER activities and caches the result until setNeedUpdate is called. It
 * turns each package into an entry with type 1, the current default orientation and its version
 * details. Insert callbacks hide entries and delete callbacks show them again, while install and
 * uninstall callbacks add, show or hide them. sortSelf reorders the list with nameComparator,
 * which handles names that mix ASCII and Chinese characters.
 */
package net.fennora.sytaren.thirdapp.present;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.ChinesePinYinUtils.PinyinUtil;
import net.fennora.sytaren.common.base.BaseHolder;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppLife;
import net.fennora.sytaren.thirdapp.inter.OnLocalAppDefaultOrientationChangeListener;
import net.fennora.sytaren.thirdapp.inter.RecommendAppAction;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

class LocalListAppHolder extends BaseHolder<AppInfo> implements AppLife, RecommendAppAction, OnLocalAppDefaultOrientationChangeListener {

    private static volatile LocalListAppHolder instance;
    @NonNull
    private String tag = "LocalListAppHolder";
    /**
     * Orientation stamped onto new and re-shown entries; it starts at 1 and is replaced by
     * onOrientationChange.
     */
    private int defaultOrientation = 1;

    /**
     * Cached launcher query result; null until the first call to getAllLauncherPackage.
     */
    private List<ResolveInfo> launcherPackages = null;

    /**
     * When true, the next getAllLauncherPackage call queries the package manager again instead of
     * returning the cache.
     */
    private boolean needUpdate = false;

    @NonNull
    private final Comparator<AppInfo> nameComparator = new Comparator<AppInfo>() {
        private final Pattern punctPattern = Pattern.compile(
                "\\p{Punct}|\\p{Space}");

        @Override
        public int compare(@Nullable AppInfo leftAppInfo, @Nullable AppInfo rightAppInfo) {
            if (leftAppInfo == null && rightAppInfo == null) {
                return 0;
            } else if (leftAppInfo != null && leftAppInfo.getName() != null) {
                if (rightAppInfo != null && rightAppInfo.getName() != null) {
                    String leftStr = leftAppInfo.getName();
                    leftStr = punctPattern.matcher(leftStr).replaceAll("");
                    char[] left = leftStr.trim().toCharArray();

                    String rightStr = rightAppInfo.getName();
                    rightStr = punctPattern.matcher(rightStr).replaceAll("");
                    char[] right = rightStr.trim().toCharArray();

                    int minLen = Math.min(left.length, right.length);
                    for (int i = 0; i < minLen; i++) {
                        // 判断是否为不同的字符
                        if (left[i] != right[i]) {
                            // 其中至少一个为ASCII字符时，非ASCII字符排在前面
                            if (left[i] <= 127 || right[i] <= 127) {
                                if (left[i] > 127) {
                                    return -1;
                                } else if (right[i] > 127) {
                                    return 1;
                                } else {
                                    return left[i] - right[i];
                                }
                            } else {
                                // 获得分组标志组的拼音字符串数组
                                String[] leftInitial = PinyinUtil.toHanyuPinyinStringArrayFromCache(left[i]);
                                String[] rightInitial = PinyinUtil.toHanyuPinyinStringArrayFromCache(right[i]);
                                // When neither character has a pinyin reading, the raw character
                                // codes decide; when only one has no reading, that one sorts
                                // first.
                                if ((leftInitial == null || leftInitial.length == 0) && (rightInitial == null || rightInitial.length == 0)) {
                                    return left[i] - right[i];
                                } else {
                                    // 如果是关联到多个拼音的字符，使用第一个拼音
                                    if (leftInitial == null || leftInitial.length == 0) {
                                        return -1;
                                    } else if (rightInitial == null || rightInitial.length == 0) {
                                        return 1;
                                    } else {
                                        // Readings that are equal ignoring case fall through, so
                                        // the loop moves on to the next character.
                                        if (!leftInitial[0].equalsIgnoreCase(rightInitial[0])) {
                                            return leftInitial[0].compareTo(rightInitial[0]);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // When one name is a prefix of the other, the longer name sorts first: "ab"
                    // against "abc" returns 1, which places "abc" before "ab".
                    if (right.length == left.length) {
                        return 0;
                    } else {
                        return right.length > left.length ? 1 : -1;
                    }

                } else {
                    return 1;
                }
            } else {
                return (rightAppInfo == null || rightAppInfo.getName() == null) ? 0 : -1;
            }
        }
    };

    private LocalListAppHolder() {
    }

    public static synchronized LocalListAppHolder getInstance() {
        if (instance == null) {
            instance = new LocalListAppHolder();
        }
        return instance;
    }

    /**
     * Hides each held entry that is also in appInfos and shows all the others; a null list makes
     * every entry visible. Membership is decided by contains on the given list.
     */
    public synchronized void applyVisibility(@Nullable List<AppInfo> appInfos) {
        for (AppInfo appInfo : this) {
            if (appInfos != null && appInfos.contains(appInfo)) {
                if (appInfo.isVisible()) {
                    appInfo.setVisible(false);
                }
            } else {
                if (!appInfo.isVisible()) {
                    appInfo.setVisible(true);
                }
            }
        }
    }

    @NonNull
    @Override
    public String defineVersionKey() {
        return this.tag;
    }

    /**
     * Returns the cached result unless it is missing or setNeedUpdate has marked it stale. The
     * query asks for all activities that handle ACTION_MAIN with CATEGORY_LAUNCHER.
     */
    public synchronized List<ResolveInfo> getAllLauncherPackage() {
        if (launcherPackages == null || needUpdate) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launcherPackages = MainApplication.getInstance().getPackageManager().queryIntentActivities(mainIntent, 0);
            needUpdate = false;
            L.d(tag, "getAllLauncherPackage: allLauncherPackage.size=" + launcherPackages.size());
        }

        return launcherPackages;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Nullable
    public AppInfo getAppInfo(String packageName) {
        for (AppInfo appInfo : this) {
            if (appInfo != null && appInfo.getPackage_name() != null && appInfo.getPackage_name().equals(packageName)) {
                return appInfo;
            }
        }

        return null;
    }

    @Override
    public void onCreate() {
        try {
            // Clears first so that repeated calls rebuild the list instead of appending to it. Any
            // exception is logged and leaves the list as far as it got.
            if (!this.isEmpty()) {
                clear();
            }
            PackageManager pm = MainApplication.getInstance().getPackageManager();
            launcherPackages = getAllLauncherPackage();
            addLauncherApps(launcherPackages, pm);
        } catch (Exception e) {
            L.e(tag, e);
        }
    }

    @Override
    public synchronized void onDelete(@NonNull AppInfo t) {
        if (t == null) {
            return;
        }

        // The incoming object takes the current default orientation. If no equal entry is held,
        // the object is added visible; otherwise the held entry is only made visible. The list is
        // then re-sorted.
        t.setIs_landscape_srceen(defaultOrientation);
        int position = this.indexOf(t);
        if (position == -1) {
            t.setVisible(true);
            this.add(t);
        } else {
            AppInfo appInfo = this.get(position);
            appInfo.setVisible(true);
        }

        sortSelf();
    }

    @Override
    public synchronized void onDeletes(List<AppInfo> appInfos) {
        if (appInfos == null) {
            return;
        }

        // Null entries are skipped, and the list is sorted once after the loop instead of per
        // entry.
        for (AppInfo t : appInfos) {
            if (t == null) {
                continue;
            }

            t.setIs_landscape_srceen(defaultOrientation);
            int position = this.indexOf(t);
            if (position == -1) {
                t.setVisible(true);
                this.add(t);
            } else {
                AppInfo appInfo = this.get(position);
                appInfo.setVisible(true);
            }
        }

        sortSelf();
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onDestroy() {
        clear();
    }

    @Override
    public synchronized void onInsert(@NonNull AppInfo t) {
        // A new entry is added hidden and the list is re-sorted; an entry already held is only
        // hidden.
        int position = this.indexOf(t);
        if (position == -1) {
            t.setVisible(false);
            this.add(t);
            sortSelf();
        } else {
            AppInfo appInfo = this.get(position);
            appInfo.setVisible(false);
        }
    }

    @Override
    public synchronized void onInserts(@NonNull List<AppInfo> appInfos) {
        // Same per-entry handling as onInsert but without re-sorting; appInfos must not be null.
        for (AppInfo t : appInfos) {
            int position = this.indexOf(t);
            if (position == -1) {
                t.setVisible(false);
                this.add(t);
            } else {
                AppInfo appInfo = this.get(position);
                appInfo.setVisible(false);
            }
        }
    }

    @Override
    public synchronized void onInstall(@Nullable AppInfo t) {
        if (t == null) {
            return;
        }

        // The incoming entry is visible only when its type is 1. If an equal entry is already
        // held, that one is made visible regardless of type.
        t.setVisible(1 == t.getType());
        int position = this.indexOf(t);
        if (position == -1) {
            this.add(t);
            sortSelf();
        } else {
            AppInfo appInfo = this.get(position);
            appInfo.setVisible(true);
        }
    }

    @Override
    public synchronized void onUnInstall(@Nullable AppInfo t) {
        if (t == null) {
            return;
        }

        // Only hides the held entry; it stays in the list.
        int position = this.indexOf(t);
        if (position != -1) {
            AppInfo appInfo = this.get(position);
            appInfo.setVisible(false);
        }
    }

    @Override
    public void onOrientationChange(int orientation) {
        defaultOrientation = orientation;
        // Also stores the value under "default_orientation" in preferences.
        SpUtil.put(MainApplication.getInstance(), "default_orientation", defaultOrientation);
    }

    public void setNeedUpdate() {
        this.needUpdate = true;
    }

    /**
     * Sorts in place with nameComparator; called after single inserts, installs and deletes.
     */
    public void sortSelf() {
        Collections.sort(this, nameComparator);
    }

    private void addLauncherApps(@Nullable List<ResolveInfo> allLauncherPackage, @Nullable PackageManager pm) {
        if (allLauncherPackage == null || allLauncherPackage.isEmpty() || pm == null) {
            return;
        }
        // time3 and time4 measure how long the scan takes, which is logged at the end.
        long time3 = System.currentTimeMillis();
        for (ResolveInfo resolveInfo : allLauncherPackage) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Skips a fixed set of package names and the running app's own package, so they never
            // appear in the list.
            if ("net.fennora.sytaren".equalsIgnoreCase(packageName) || "com.baidu.carlife".equalsIgnoreCase(packageName) || "net.fennora.sytaren.neutral".equalsIgnoreCase(packageName) || "net.fennora.sytaren.hzsc".equalsIgnoreCase(packageName) || "com.huawei.vassistant".equalsIgnoreCase(packageName) || "net.easycon.sytaren.xiaoruipai".equalsIgnoreCase(packageName) || "com.carbit.android.edrivelight".equalsIgnoreCase(packageName) || MainApplication.getInstance().getPackageName().equals(packageName)) {
                L.d(tag, "skip add package = " + packageName);
                continue;
            }
            AppInfo info = new AppInfo();
            info.setPackage_name(packageName);
            info.setType(1);
            info.setIs_landscape_srceen(defaultOrientation);
            try {
                // When the package can't be found, its version fields stay unset and the entry is
                // still added.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                info.setVersionCode(packageInfo.versionCode);
                info.setVersionName(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // An app with several launcher activities produces one query result per activity, and
            // contains keeps only the first entry equal to it.
            if (!this.contains(info)) {
                this.add(info);
            } else {
                L.d(tag, "has add package = " + packageName);
            }
        }
        L.d(tag, "all appInfos = " + this);
        long time4 = System.currentTimeMillis();
        L.d(tag, "time3 = " + (time4 - time3));
    }

    @Override
    public void onUpdateVersion(int oldV, int newV) {
    }
}
