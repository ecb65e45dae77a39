/*
 * Keeps the current theme for three targets: the general UI, the map and the phone. It picks each
 * one from a table that holds a dark and a light Theme per group. init fills that table from
 * bundled JSON or a custom config, copies the theme asset files to external storage, computes
 * today's sunrise and sunset, resolves the three themes and then registers for preference, clock
 * and timer events. In AUTO mode a car day/night signal wins over the sun times. Each later
 * trigger goes through a checkCallback method, which swaps in a new Theme and notifies that
 * target's listeners only when the result differs.
 */
package net.fennora.sytaren.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeManager implements SharedPreferences.OnSharedPreferenceChangeListener {

        private static final String TAG = "ThemeManager";

        /**
         * Lazily created by get() and never reset, so destroy followed by init reuses the same
         * instance and its static config table.
         */
        private static ThemeManager sInstance;

        /**
         * Source codes that tell getThemeMode which stored mode setting applies: the general
         * theme, the map, the phone or the car.
         */
        private static final int SOURCE_THEME = 10;

        private static final int SOURCE_THEME_MAP = 20;

        private static final int SOURCE_THEME_PHONE = 30;

        private static final int SOURCE_THEME_CAR = 40;

        /**
         * Group to (DARK or LIGHT) Theme table, filled by readConfig. put replaces an existing
         * entry for the same group, so calling init again overwrites groups rather than adding
         * duplicates. getUpdatedTheme throws when the active group has no entry here.
         */
        @NonNull
        private static final Map<ThemeGroup, Map<ThemeType, Theme>> mThemeConfigMap = new HashMap<>();

        /**
         * Application context set by init; until then it is null, and updateThemeParams and the
         * receiver methods return early.
         */
        @Nullable
        public Context mAppContext;

        @Nullable
        private Resources mAppResources;

        /**
         * Current general theme; updateTheme replaces it whole after releasing the previous one's
         * resources.
         */
        @NonNull
        private Theme mTheme;

        @NonNull
        private Theme mMapTheme;

        @NonNull
        private Theme mPhoneTheme;

        /**
         * LinkedHashSet keeps registration order and ignores duplicates; every notification loop
         * iterates a copy, so a listener may remove itself while being called.
         */
        @NonNull
        private final LinkedHashSet<OnThemeChangedListener> mThemeListenerContainer;

        @NonNull
        private final LinkedHashSet<OnThemeChangedListener> mMapThemeListenerContainer;

        @NonNull
        private final LinkedHashSet<OnThemeChangedListener> mPhoneThemeListenerContainer;

        @Nullable
        private CustomThemeConfig mCustomThemeConfig;

        /**
         * Active group; init sets it to CUSTOM whenever a CustomThemeConfig is given, otherwise it
         * comes from stored settings.
         */
        @NonNull
        private ThemeGroup mThemeGroup;

        /**
         * Non-null exactly while the auto-mode timer is scheduled; start and stop use this as
         * their running flag.
         */
        @Nullable
        private TimeHandler mTimeHandler;

        @Nullable
        private TimeChangedReceiver mTimeChangedReceiver;

        /**
         * Today's sunrise and sunset for the last known location. They stay null until a location
         * is known, and only init and setThemeLocation recompute them.
         */
        @Nullable
        private Calendar mSunriseCalendar;

        @Nullable
        private Calendar mSunsetCalendar;

        /**
         * Day/night override from the car, consulted only when a mode is AUTO; NONE leaves the
         * choice to the sun times.
         */
        private int carNightMode = CAR_NIGHT_MODE_NONE;

        private static final int CAR_NIGHT_MODE_NONE = 0;

        private static final int CAR_NIGHT_MODE_DAY = 1;

        private static final int CAR_NIGHT_MODE_NIGHT = 2;

        /**
         * Starts with empty dir and file names: general and phone DARK, map LIGHT, group DEFAULT.
         * DEFAULT plus DARK needs no theme package, because updateThemeParams returns early for
         * it. Also starts the HandlerThread whose looper backs initHandler.
         */
        private ThemeManager() {
                mTheme = new Theme(ThemeGroup.DEFAULT, ThemeType.DARK, "", "");
                mMapTheme = new Theme(ThemeGroup.DEFAULT, ThemeType.LIGHT, "", "");
                mPhoneTheme = new Theme(ThemeGroup.DEFAULT, ThemeType.DARK, "", "");
                mThemeGroup = ThemeGroup.DEFAULT;
                mThemeListenerContainer = new LinkedHashSet<>();
                mMapThemeListenerContainer = new LinkedHashSet<>();
                mPhoneThemeListenerContainer = new LinkedHashSet<>();
                HandlerThread handlerThread = new HandlerThread(TAG);
                handlerThread.start();
                initHandler = new Handler(handlerThread.getLooper());
        }

        /**
         * Double-checked creation under the class lock, so concurrent first calls build only one
         * manager.
         */
        public static ThemeManager get() {
                if (null == sInstance) {
                        synchronized (ThemeManager.class) {
                                if (null == sInstance) {
                                        sInstance = new ThemeManager();
                                }
                        }
                }
                return sInstance;
        }

        /**
         * Background handler on the thread started in the constructor; init posts its work here
         * for packages other than the two main ones.
         */
        private Handler initHandler;

        public final void init(@NonNull final Context context, @Nullable final CustomThemeConfig customThemeConfig) {
                init(context, customThemeConfig, null);
        }

        /**
         * Context, resources and group are set before the work runs, so getThemeGroup is right at
         * once even when the rest is posted. The order inside the runnable matters. The table must
         * exist before files are copied and themes resolved, the files must be copied before
         * updateThemeParams can read them, and the sun times must be known before the first AUTO
         * decision. When the runnable is posted, getTheme returns the constructor defaults until
         * it finishes.
         */
        public final void init(@NonNull final Context context, @Nullable final CustomThemeConfig customThemeConfig, @Nullable final CustomWallpaperConfig customWallpaperConfig) {
                ThemeLog.d(TAG, String.format("init() context:%s, customThemeConfig:%s, start ->", context, customThemeConfig));
                mAppContext = context.getApplicationContext();
                mAppResources = mAppContext.getResources();
                this.mCustomThemeConfig = customThemeConfig;
                if (mCustomThemeConfig == null) {
                        mThemeGroup = ThemeSetting.getThemeGroup(mAppContext);
                } else {
                        mThemeGroup = ThemeGroup.CUSTOM;
                }
                Runnable runnable = () -> {
                        long start = System.currentTimeMillis();
                        readConfig(customThemeConfig);
                        copyAssetTheme2File(context);
                        updateSunTime(ThemeSetting.getThemeLocation(mAppContext));
                        updateTheme(getUpdatedTheme(SOURCE_THEME));
                        updateMapTheme(getUpdatedTheme(SOURCE_THEME_MAP));
                        updatePhoneTheme(getUpdatedTheme(SOURCE_THEME_PHONE));
                        // Starts the minute timer only if the general or map mode is AUTO;
                        // registering the preference listener afterwards means later mode changes
                        // also adjust it.
                        checkThemeAutoMode();
                        ThemeSetting.registerThemeChangedListener(mAppContext, get());
                        registerTimeChangedReceiver();
                        WallpaperManager.get().init(context, customWallpaperConfig);
                        ThemeLog.d(TAG, "init() end -> cost: " + (System.currentTimeMillis() - start));
                };
                // The main app packages initialize synchronously; others on the background thread
                if ("net.fennora.sytaren.neutral".equals(context.getPackageName()) || "net.fennora.sytaren".equals(context.getPackageName())) {
                        runnable.run();
                } else {
                        initHandler.post(runnable);
                }
        }

        /**
         * Stops the timer, drops the preference and clock hooks, clears all listeners and frees
         * the three themes' resources. The Theme fields stay set, so the getters still return
         * non-null objects, and the static table is kept.
         */
        public void destroy() {
                ThemeLog.d(TAG, "destroy()");
                stopAutoModeTimer();
                ThemeSetting.removeThemeChangedListener(mAppContext, this);
                unRegisterTimeChangedReceiver();
                mThemeListenerContainer.clear();
                mMapThemeListenerContainer.clear();
                mPhoneThemeListenerContainer.clear();
                mTheme.releaseResources();
                mMapTheme.releaseResources();
                mPhoneTheme.releaseResources();
        }

        /**
         * Builds the table. With no custom config, each JSON object supplies a group, an asset
         * directory and a dark and a light file name. optString gives an empty string for a
         * missing key, and both copyAssetTheme2File and updateThemeParams skip an empty file name.
         * With a custom config only the CUSTOM group is added. Any exception is logged and
         * swallowed, which can leave the table partly filled.
         */
        private static void readConfig(@Nullable final CustomThemeConfig customThemeConfig) {
                try {
                        if (customThemeConfig == null) {
                                JSONArray themeConfigArray = ThemeConfigKt.getTHEME_CONFIG_JSON_ARRAY();
                                for (int index = 0; index < themeConfigArray.length(); index++) {
                                        JSONObject themeJsonObject = themeConfigArray.optJSONObject(index);
                                        ThemeGroup group = ThemeGroup.convert(themeJsonObject.optInt("themeGroup"));
                                        String assetsDir = themeJsonObject.optString("assetsDir");
                                        String darkAssetsFileName = themeJsonObject.optString("darkAssetsFileName");
                                        String lightAssetsFileName = themeJsonObject.optString("lightAssetsFileName");
                                        Map<ThemeType, Theme> themeSubArray = new HashMap<>();
                                        themeSubArray.put(ThemeType.DARK, new Theme(group, ThemeType.DARK, assetsDir,
                                                darkAssetsFileName));
                                        themeSubArray.put(ThemeType.LIGHT, new Theme(group, ThemeType.LIGHT, assetsDir,
                                                lightAssetsFileName));
                                        mThemeConfigMap.put(group, themeSubArray);
                                }
                        } else {
                                ThemeGroup group = ThemeGroup.CUSTOM;
                                String assetsDir = customThemeConfig.getAssetsDir();
                                Map<ThemeType, Theme> themeSubArray = new HashMap<>();
                                themeSubArray.put(ThemeType.DARK, new Theme(group, ThemeType.DARK, assetsDir,
                                        customThemeConfig.getDarkAssetsFileName()));
                                themeSubArray.put(ThemeType.LIGHT, new Theme(group, ThemeType.LIGHT, assetsDir,
                                        customThemeConfig.getLightAssetsFileName()));
                                mThemeConfigMap.put(group, themeSubArray);
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                        ThemeLog.e(TAG, e);
                }
        }

        /**
         * Copies each theme's asset file to the same relative path under the app's external files
         * directory, overwriting it on every init. For example, dir "themes" and file "dark.skin"
         * are read from asset "themes/dark.skin" and written to externalFiles/themes/dark.skin. An
         * IOException on one file is logged and the loop moves on to the next.
         */
        private static void copyAssetTheme2File(Context context) {
                long start = System.currentTimeMillis();
                if (mThemeConfigMap.size() > 0) {
                        AssetManager assetManager = context.getAssets();
                        for (Map<ThemeType, Theme> themeSubArray : mThemeConfigMap.values()) {
                                for (Theme theme : themeSubArray.values()) {
                                        String fileName = theme.fileName();
                                        File themeFile = getThemeFilePath(context, theme.dir(), fileName);
                                        if (themeFile == null) {
                                                continue;
                                        }
                                        try {
                                                String dir = theme.dir();
                                                if (dir != null && dir.length() > 0) {
                                                        fileName = String.format("%s/%s", dir, fileName);
                                                }
                                                ThemeLog.d(TAG, String.format("ready copy %s", fileName));
                                                InputStream inputStream = assetManager.open(fileName);
                                                FileOutputStream fileOutputStream = new FileOutputStream(themeFile);
                                                byte[] buffer = new byte[2048];
                                                int byteSize;
                                                while ((byteSize = inputStream.read(buffer)) != -1) {
                                                        fileOutputStream.write(buffer, 0, byteSize);
                                                }
                                                inputStream.close();
                                                fileOutputStream.close();
                                                ThemeLog.d(TAG, String.format("copy success %s -> %s", fileName,
                                                        themeFile.getAbsolutePath()));
                                        } catch (IOException e) {
                                                ThemeLog.w(TAG, String.format("copy failed because %s -> %s", e.getMessage(),
                                                        e.getClass().getSimpleName()));
                                        }
                                }
                        }
                }
                ThemeLog.d(TAG, "copyAssetTheme2File() cost: " + (System.currentTimeMillis() - start));
        }

        /**
         * Shared by the copy step and updateThemeParams so both agree on where a theme file lives.
         * Returns null for an empty file name or when the subdirectory can't be created. As a side
         * effect it creates that subdirectory.
         */
        @Nullable
        private static File getThemeFilePath(Context context,
                                             @Nullable String dir,
                                             @Nullable String fileName) {
                if (fileName == null || fileName.length() <= 0) {
                        return null;
                }
                File externalFilesDir = context.getExternalFilesDir("");
                if (dir == null || dir.length() <= 0) {
                        return new File(externalFilesDir, fileName);
                } else {
                        File realDir = new File(externalFilesDir, dir);
                        if (realDir.exists()) {
                                return new File(realDir, fileName);
                        }
                        if (realDir.mkdirs()) {
                                return new File(realDir, fileName);
                        } else {
                                ThemeLog.e(TAG, String.format("getThemeFilePath() mkdirs failed dir:%s", realDir.getAbsolutePath()));
                        }
                }
                return null;
        }

        /**
         * A null location leaves the previous sun times in place. Otherwise it computes the
         * official sunrise and sunset for today's date in the default time zone.
         */
        private void updateSunTime(@Nullable Location location) {
                if (location != null) {
                        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location,
                                TimeZone.getDefault());
                        Calendar calendar = Calendar.getInstance();
                        Date today = new Date();
                        calendar.setTime(today);
                        mSunriseCalendar = calculator.getOfficialSunriseCalendarForDate(calendar);
                        mSunsetCalendar = calculator.getOfficialSunsetCalendarForDate(calendar);
                }
        }

        /**
         * The phone mode is read without a context; any unknown source code also falls back to the
         * phone mode.
         */
        private ThemeMode getThemeMode(int source) {
                switch (source) {
                        case SOURCE_THEME:
                                return ThemeSetting.getThemeMode(mAppContext);
                        case SOURCE_THEME_MAP:
                                return ThemeSetting.getMapMode(mAppContext);
                        case SOURCE_THEME_PHONE:
                                return ThemeSetting.getPhoneThemeMode();
                        case SOURCE_THEME_CAR:
                                return ThemeSetting.getCarThemeMode(mAppContext);
                        default:
                                return ThemeSetting.getPhoneThemeMode();
                }
        }

        /**
         * Chooses dark or light from the active group's table entry. In AUTO mode, car NIGHT gives
         * DARK, car DAY gives LIGHT, and otherwise the sun times decide. For example, AUTO with
         * car NONE after sunset gives DARK. LIGHT mode gives LIGHT, and every other mode gives
         * DARK. It returns a new Theme built from the entry, so the object later stored as current
         * and released is never the table entry itself.
         */
        @NonNull
        private synchronized Theme getUpdatedTheme(int source) {
                Map<ThemeType, Theme> groupThemeArray = mThemeConfigMap.get(mThemeGroup);
                if (groupThemeArray == null || groupThemeArray.size() <= 0) {
                        throw new RuntimeException("getUpdatedTheme() groupThemeArray null");
                }
                ThemeMode themeMode = getThemeMode(source);
                Theme theme;
                if (themeMode == ThemeMode.AUTO) {
                        if (carNightMode == CAR_NIGHT_MODE_NIGHT) {
                                theme = groupThemeArray.get(ThemeType.DARK);
                        } else if (carNightMode == CAR_NIGHT_MODE_DAY) {
                                theme = groupThemeArray.get(ThemeType.LIGHT);
                        } else if (ThemeSetting.isNightTime(mSunriseCalendar, mSunsetCalendar)) {
                                theme = groupThemeArray.get(ThemeType.DARK);
                        } else {
                                theme = groupThemeArray.get(ThemeType.LIGHT);
                        }
                } else if (themeMode == ThemeMode.LIGHT) {
                        theme = groupThemeArray.get(ThemeType.LIGHT);
                } else {
                        theme = groupThemeArray.get(ThemeType.DARK);
                }
                return new Theme(theme);
        }

        /**
         * Releases the old theme before storing the new one, then loads the new one's package
         * resources. Listeners are notified by the callers, not here.
         */
        private synchronized void updateTheme(@NonNull Theme updatedTheme) {
                mTheme.releaseResources();
                mTheme = updatedTheme;
                updateThemeParams(mTheme);
                ThemeLog.d(TAG, "updateTheme() theme: " + mTheme);
        }

        private synchronized void updateMapTheme(@NonNull Theme updatedTheme) {
                mMapTheme.releaseResources();
                mMapTheme = updatedTheme;
                updateThemeParams(mMapTheme);
                ThemeLog.d(TAG, "updateMapTheme() mapTheme: " + mMapTheme);
        }

        private synchronized void updatePhoneTheme(@NonNull Theme updatedTheme) {
                mPhoneTheme.releaseResources();
                mPhoneTheme = updatedTheme;
                updateThemeParams(mPhoneTheme);
                ThemeLog.d(TAG, "updatePhoneTheme() phoneTheme: " + mPhoneTheme);
        }

        /**
         * Treats the copied theme file as an APK. It records that package's name, then builds a
         * Resources over an AssetManager that has the file path added. The app's display metrics
         * and configuration are reused, so lookups follow the current screen and locale. Each
         * early return, and any exception, which is logged, leaves the theme without a package
         * name or Resources.
         */
        private synchronized void updateThemeParams(@NonNull Theme updateTheme) {
                try {
                        if (updateTheme.group() == ThemeGroup.DEFAULT && updateTheme.type() == ThemeType.DARK) {
                                return;
                        }
                        if (mAppContext == null) {
                                ThemeLog.w(TAG, "updateTheme() mAppContext null");
                                return;
                        }
                        if (mAppResources == null) {
                                ThemeLog.w(TAG, "updateTheme() mAppResources null");
                                return;
                        }
                        File themeFile = getThemeFilePath(mAppContext, updateTheme.dir(), updateTheme.fileName());
                        if (themeFile == null) {
                                ThemeLog.w(TAG, "updateTheme() themeFile null mTheme: " + updateTheme);
                                return;
                        }
                        if (!themeFile.exists()) {
                                ThemeLog.w(TAG, "updateTheme() themeFile not exists " + themeFile.getAbsolutePath());
                                return;
                        }
                        String path = themeFile.getAbsolutePath();
                        PackageInfo packageInfo = mAppContext.getPackageManager().getPackageArchiveInfo(path,
                                PackageManager.GET_ACTIVITIES);
                        if (packageInfo == null) {
                                ThemeLog.w(TAG, "updateTheme() packageInfo null");
                                return;
                        }
                        updateTheme.setPackageName(packageInfo.packageName);
                        // Load the theme package's resources through the hidden AssetManager.addAssetPath
                        Method method = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
                        method.setAccessible(true);
                        AssetManager assetManager = AssetManager.class.newInstance();
                        method.invoke(assetManager, path);
                        updateTheme.setResources(new Resources(assetManager, mAppResources.getDisplayMetrics(),
                                mAppResources.getConfiguration()));
                } catch (Exception e) {
                        e.printStackTrace();
                        ThemeLog.e(TAG, e);
                }
        }

        /**
         * Each getTheme form returns the current general theme field as it stands, without
         * resolving it again.
         */
        @NonNull
        public Theme getTheme() {
                return getTheme(null);
        }

        @NonNull
        public Theme getTheme(@Nullable Context context) {
                return mTheme;
        }

        @NonNull
        public Theme getTheme(boolean updated) {
                return mTheme;
        }

        @NonNull
        public Theme getMapTheme() {
                return mMapTheme;
        }

        @NonNull
        public Theme getPhoneTheme() {
                return mPhoneTheme;
        }

        /**
         * Reads the dark entry for the current theme's group, which can differ from mThemeGroup
         * until a check runs. It loads resources into that table entry itself and returns it,
         * rather than a new Theme. It expects that group to be present in the table.
         */
        @NonNull
        public synchronized Theme forceGetDarkTheme() {
                Map<ThemeType, Theme> themeMap = mThemeConfigMap.get(mTheme.group());
                Theme theme = themeMap.get(ThemeType.DARK);
                updateThemeParams(theme);
                return theme;
        }

        @NonNull
        public ThemeGroup getThemeGroup() {
                return mThemeGroup;
        }

        /**
         * True when the active group pins the mode to dark or to light.
         */
        public boolean isForceTheme() {
                return mThemeGroup.forceDark() || mThemeGroup.forceLight();
        }

        /**
         * Does nothing when the group is unchanged. A CUSTOM group is not persisted. A group that
         * forces dark or light only writes that mode to the settings, and the general theme is not
         * rechecked on that branch. The map and phone themes are always rechecked for the new
         * group.
         */
        public void setThemeGroup(@NonNull ThemeGroup group) {
                if (mThemeGroup != group) {
                        mThemeGroup = group;
                        if (mThemeGroup != ThemeGroup.CUSTOM) {
                                ThemeSetting.setThemeGroup(mAppContext, group);
                        }
                        if (mThemeGroup.fixWallpaper()) {
                                WallpaperManager.get().resetWallpaper();
                        }
                        if (mThemeGroup.forceDark()) {
                                ThemeSetting.setThemeMode(mAppContext, ThemeMode.DARK);
                        } else if (mThemeGroup.forceLight()) {
                                ThemeSetting.setThemeMode(mAppContext, ThemeMode.LIGHT);
                        } else {
                                checkCallbackTheme();
                        }
                        checkCallbackMapTheme();
                        checkCallbackPhoneTheme();
                }
        }

        /**
         * Returns to CUSTOM if init received a custom config, otherwise to DEFAULT.
         */
        public void resetThemeGroup() {
                if (mCustomThemeConfig == null) {
                        setThemeGroup(ThemeGroup.DEFAULT);
                } else {
                        setThemeGroup(ThemeGroup.CUSTOM);
                }
        }

        /**
         * Only the general-mode and map-mode keys are handled; other keys are ignored. The timer
         * is re-evaluated first, so switching to AUTO starts the minute checks. The mode callback
         * then fires even when the resolved theme did not change.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if ("THEME_MODE_VERSION1".equals(key)) {
                        checkThemeAutoMode();
                        checkCallbackTheme();
                        callbackThemeMode();
                } else if ("MAP_MODE".equals(key)) {
                        checkThemeAutoMode();
                        checkCallbackMapTheme();
                        callbackMapMode();
                }
        }

        /**
         * Resolves the theme again and compares it with equals. Listeners hear about it only on a
         * real change, so the minute timer does not re-notify them each tick. Listeners run while
         * this instance's lock is held.
         */
        private synchronized void checkCallbackTheme() {
                Theme updatedTheme = getUpdatedTheme(SOURCE_THEME);
                if (mTheme.equals(updatedTheme)) {
                        ThemeLog.v(TAG, "callbackCheckTheme() return because theme same currentTheme: " + mTheme + " updatedTheme: " + updatedTheme);
                        return;
                }
                updateTheme(updatedTheme);
                callbackListener();
        }

        private synchronized void checkCallbackMapTheme() {
                Theme updatedTheme = getUpdatedTheme(SOURCE_THEME_MAP);
                if (mMapTheme.equals(updatedTheme)) {
                        ThemeLog.v(TAG, "callbackCheckMapTheme() return because theme same currentMapTheme: " + mMapTheme + " updatedTheme: " + updatedTheme);
                        return;
                }
                updateMapTheme(updatedTheme);
                callbackMapListener();
        }

        private synchronized void checkCallbackPhoneTheme() {
                Theme updatedTheme = getUpdatedTheme(SOURCE_THEME_PHONE);
                if (mPhoneTheme.equals(updatedTheme)) {
                        ThemeLog.v(TAG, "checkCallbackPhoneTheme() return because theme same currentPhoneTheme: " + mPhoneTheme + " updatedTheme: " + updatedTheme);
                        return;
                }
                updatePhoneTheme(updatedTheme);
                callbackPhoneListener();
        }

        /**
         * Sends the map mode setting, not a theme, to the map listeners.
         */
        private synchronized void callbackMapMode() {
                ThemeMode mode = ThemeSetting.getMapMode(mAppContext);
                ThemeLog.v(TAG, "callbackMapMode() Thread: " + Thread.currentThread().getName() + " mapMode: " + mode);
                for (OnThemeChangedListener listener : new ArrayList<>(mMapThemeListenerContainer)) {
                        listener.onThemeModeChanged(mode);
                }
        }

        private synchronized void callbackThemeMode() {
                ThemeMode mode = ThemeSetting.getThemeMode(mAppContext);
                ThemeLog.v(TAG, "callbackThemeMode() Thread: " + Thread.currentThread().getName() + " mode: " + mode);
                for (OnThemeChangedListener listener : new ArrayList<>(mThemeListenerContainer)) {
                        listener.onThemeModeChanged(mode);
                }
        }

        /**
         * Notifies with the field as it stands after updateTheme; callers hold the instance lock.
         */
        private void callbackListener() {
                ThemeLog.v(TAG, "callbackListener() Thread: " + Thread.currentThread().getName() + " mTheme: " + mTheme);
                for (OnThemeChangedListener listener : new ArrayList<>(mThemeListenerContainer)) {
                        listener.onThemeChanged(mTheme);
                }
        }

        private void callbackMapListener() {
                ThemeLog.v(TAG, "callbackMapListener() Thread: " + Thread.currentThread().getName() + " mMapTheme: " + mMapTheme);
                for (OnThemeChangedListener listener : new ArrayList<>(mMapThemeListenerContainer)) {
                        listener.onThemeChanged(mMapTheme);
                }
        }

        private void callbackPhoneListener() {
                ThemeLog.v(TAG, "callbackPhoneListener() Thread: " + Thread.currentThread().getName() + " mPhoneTheme: " + mPhoneTheme);
                for (OnThemeChangedListener listener : new ArrayList<>(mPhoneThemeListenerContainer)) {
                        listener.onThemeChanged(mPhoneTheme);
                }
        }

        /**
         * Adds the listener once and immediately delivers the current theme, so a new listener
         * does not need to call getTheme. Adding it again does nothing and sends no second
         * callback.
         */
        public final synchronized void addThemeChangeListener(@NonNull OnThemeChangedListener listener) {
                if (!mThemeListenerContainer.contains(listener)) {
                        boolean ret = mThemeListenerContainer.add(listener);
                        listener.onThemeChanged(mTheme);
                        ThemeLog.v(TAG, "addThemeChangeListener() listener: " + listener + " add() ret: " + ret);
                }
        }

        /**
         * The context argument plays no part; both context forms delegate to the plain add and
         * remove.
         */
        public final synchronized void addThemeChangeListener(@Nullable Context context,
                                                              @NonNull OnThemeChangedListener listener) {
                addThemeChangeListener(listener);
        }

        public final synchronized void removeThemeChangeListener(@Nullable Context context,
                                                                 @NonNull OnThemeChangedListener listener) {
                removeThemeChangeListener(listener);
        }

        public final synchronized void removeThemeChangeListener(@NonNull OnThemeChangedListener listener) {
                boolean ret = mThemeListenerContainer.remove(listener);
                ThemeLog.v(TAG, "removeThemeChangeListener() listener: " + listener + " remove() ret: " + ret);
        }

        /**
         * Same add-once-and-deliver rule as the general listeners, but with the map theme.
         */
        public final synchronized void addMapThemeChangeListener(@NonNull OnThemeChangedListener listener) {
                if (!mMapThemeListenerContainer.contains(listener)) {
                        boolean ret = mMapThemeListenerContainer.add(listener);
                        listener.onThemeChanged(mMapTheme);
                        ThemeLog.v(TAG, "addMapThemeChangeListener() listener: " + listener + " add() ret: " + ret);
                }
        }

        public final synchronized void removeMapThemeChangeListener(@NonNull OnThemeChangedListener listener) {
                boolean ret = mMapThemeListenerContainer.remove(listener);
                ThemeLog.v(TAG, "removeMapThemeChangeListener() listener: " + listener + " remove() ret: " + ret);
        }

        /**
         * Same add-once-and-deliver rule, but with the phone theme.
         */
        public final synchronized void addPhoneThemeChangeListener(@NonNull OnThemeChangedListener listener) {
                if (!mPhoneThemeListenerContainer.contains(listener)) {
                        boolean ret = mPhoneThemeListenerContainer.add(listener);
                        listener.onThemeChanged(mPhoneTheme);
                        ThemeLog.v(TAG, "addPhoneThemeChangeListener() listener: " + listener + " add() ret: " + ret);
                }
        }

        public final synchronized void removePhoneThemeChangeListener(@NonNull OnThemeChangedListener listener) {
                boolean ret = mPhoneThemeListenerContainer.remove(listener);
                ThemeLog.v(TAG, "removePhoneThemeChangeListener() listener: " + listener + " remove() ret: " + ret);
        }

        /**
         * The phone mode is not considered here; the timer itself rechecks only the general and
         * map themes.
         */
        private void checkThemeAutoMode() {
                if (ThemeSetting.isThemeModeAuto(mAppContext) || ThemeSetting.isMapModeAuto(mAppContext)) {
                        startAutoModeTimer();
                } else {
                        stopAutoModeTimer();
                }
        }

        /**
         * If the timer is already running it is stopped, and the recursive call then finds it null
         * and starts a fresh one. The first delay aligns to the next minute. At 10:15:42, second
         * is 42, so the delay is (60 - 42) * 1000 = 18000 ms and the first check lands just after
         * 10:16:00. Milliseconds are ignored, so it can be up to a second late.
         */
        private synchronized void startAutoModeTimer() {
                if (mTimeHandler == null) {
                        Calendar calendar = Calendar.getInstance();
                        Date today = new Date();
                        calendar.setTime(today);
                        int second = calendar.get(Calendar.SECOND);
                        // First check at the start of the next minute
                        long delayMillis = (60 - second) * 1000;
                        ThemeLog.d(TAG, "start auto mode timer -->>>> delayMillis: " + delayMillis);
                        mTimeHandler = new TimeHandler(this);
                        mTimeHandler.sendEmptyMessageDelayed(TimeHandler.MSG_CHECK_TIME, delayMillis);
                } else {
                        stopAutoModeTimer();
                        startAutoModeTimer();
                }
        }

        /**
         * Clearing all messages and nulling the field lets startAutoModeTimer tell a running timer
         * from a stopped one.
         */
        private synchronized void stopAutoModeTimer() {
                if (mTimeHandler != null) {
                        mTimeHandler.removeCallbacksAndMessages(null);
                        mTimeHandler = null;
                        ThemeLog.d(TAG, "stop auto mode timer -->>>> ");
                }
        }

        /**
         * Runs on the main looper, so timer-driven checks and listener callbacks happen on the
         * main thread. The manager is held through a WeakReference.
         */
        public static class TimeHandler extends Handler {

                public static final int MSG_CHECK_TIME = 0;

                /**
                 * Holds 60000 ms, the interval between repeated checks after the first one.
                 */
                public static final long ONE_SECOND_MILLIS = 1000 * 60;

                @NonNull
                private final WeakReference<ThemeManager> mReference;

                public TimeHandler(ThemeManager manager) {
                        super(Looper.getMainLooper());
                        this.mReference = new WeakReference<>(manager);
                }

                @Override
                public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == MSG_CHECK_TIME) {
                                ThemeManager manager = mReference.get();
                                if (manager != null) {
                                        ThemeLog.v(TAG, "check time arrived");
                                        manager.checkCallbackTheme();
                                        manager.checkCallbackMapTheme();
                                }
                                // Clearing before resending keeps at most one check pending. The
                                // next check is scheduled whether or not the manager is still
                                // reachable.
                                removeCallbacksAndMessages(null);
                                sendEmptyMessageDelayed(MSG_CHECK_TIME, ONE_SECOND_MILLIS);
                        }
                }
        }

        /**
         * Registers at most once and needs init to have set the context. ACTION_TIME_CHANGED fires
         * when the wall clock is set, so AUTO themes follow without waiting for the next timer
         * tick.
         */
        private void registerTimeChangedReceiver() {
                if (mAppContext == null) {
                        ThemeLog.w(TAG, "registerTimeChangedReceiver context is null");
                        return;
                }
                if (mTimeChangedReceiver != null) {
                        ThemeLog.w(TAG, "registerTimeChangedReceiver mTimeChangedReceiver: " + mTimeChangedReceiver);
                        return;
                }
                mTimeChangedReceiver = new TimeChangedReceiver();
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
                mAppContext.registerReceiver(mTimeChangedReceiver, ifilter, Context.RECEIVER_EXPORTED);
        }

        /**
         * Safe to call repeatedly: a missing context or receiver only logs.
         */
        private synchronized void unRegisterTimeChangedReceiver() {
                if (mAppContext == null) {
                        ThemeLog.w(TAG, "unRegisterTimeChangedReceiver context is null");
                        return;
                }
                if (mTimeChangedReceiver == null) {
                        ThemeLog.w(TAG, "unRegisterTimeChangedReceiver mTimeChangedReceiver is null");
                        return;
                }
                mAppContext.unregisterReceiver(mTimeChangedReceiver);
                mTimeChangedReceiver = null;
        }

        /**
         * Inner class, so onReceive runs the manager's own checks. The sun times are not
         * recomputed here, so they still describe the date of the last computation.
         */
        public class TimeChangedReceiver extends BroadcastReceiver {

                private TimeChangedReceiver() {
                }

                @Override
                public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                                ThemeLog.v(TAG, "onReceive() " + action);
                                checkCallbackTheme();
                                checkCallbackMapTheme();
                        }
                }
        }

        /**
         * Only stores the car mode setting; no theme is rechecked here.
         */
        public void onReceiveUploadCarTheme(ThemeMode mode) {
                ThemeSetting.setCarMode(mAppContext, mode);
        }

        public void resetCarNightMode(String from) {
                onCarNightChanged(CAR_NIGHT_MODE_NONE, from);
        }

        public void setCarNightMode(boolean isDark, String from) {
                onCarNightChanged(isDark ? CAR_NIGHT_MODE_NIGHT : CAR_NIGHT_MODE_DAY, from);
        }

        /**
         * A repeated value is ignored. A new value rechecks all three targets, and it can only
         * change the result of targets whose mode is AUTO.
         */
        private void onCarNightChanged(int carNight, String from) {
                ThemeLog.d(TAG, "onCarNightChanged() carNight: " + carNight + " from: " + from);
                if (carNightMode != carNight) {
                        carNightMode = carNight;
                        checkCallbackTheme();
                        checkCallbackMapTheme();
                        checkCallbackPhoneTheme();
                }
        }

        public void setThemeLocation(double latitude, double longitude) {
                ThemeLog.d(TAG, String.format("setThemeLocation() (%s,%s)", longitude, latitude));
                // A zero latitude or longitude is taken as no fix and ignored; southern and
                // western coordinates are stored and used.
                if (latitude != 0 && longitude != 0) {
                        // The location is stored, then the sun times are recomputed before the
                        // checks, so an AUTO theme follows the new position at once.
                        Location location = new Location(latitude, longitude);
                        ThemeSetting.setThemeLocation(mAppContext, location);
                        updateSunTime(location);
                        checkCallbackTheme();
                        checkCallbackMapTheme();
                        checkCallbackPhoneTheme();
                }
        }

        /**
         * Looks the id up in the app's own resources, not a theme package's. It returns null
         * before init or when the id is unknown.
         */
        @Nullable
        public String getResourceEntryName(int resId) {
                if (mAppResources != null) {
                        try {
                                return mAppResources.getResourceEntryName(resId);
                        } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                        }
                }
                return null;
        }
}
