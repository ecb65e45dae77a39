/*
 * Holds the navigation preferences in memory and stores changes to them: head-up view, voice
 * broadcast mode, traffic layers, route strategy, car and motorcycle plate data, map theme mode
 * and which vehicle type is active. The constructor wraps the application context, builds the car
 * and motorcycle settings, registers for map theme changes and starts loading the stored values;
 * onDestroy must be called to drop that registration. applySupportNaviMode sets a bitmask of the
 * navigation kinds on offer, and the support checks, setCurrentCarType and the avoid-highway
 * default all read that mask. createCarInfo turns the active type and plate data into an
 * AMapCarInfo.
 */
package net.fennora.sytaren.navi.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapCarInfo;

import java.util.List;
import java.util.Map;

import net.fennora.sytaren.common.base.ConnectType;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.database.model.NativeSetting;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.navi.presenter.model.NaviDataManagerModel;
import net.fennora.sytaren.navi.state.CarType;
import net.fennora.sytaren.navi.state.SupportNaviMode;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class NavigationSetting implements OnThemeChangedListener {

    private final static String TAG = "NavigationSetting";
    /**
     * Application context, so this object keeps no reference to an Activity passed to the
     * constructor.
     */
    @NonNull
    private final Context context;
    @NonNull
    private final CarSettings carSettings;
    @NonNull
    private final MotoSettings motoSettings;
    /**
     * 0 means muted (see isBroadcastMute); loadSettings uses 1 when nothing is stored.
     */
    private int broadcastMode;
    private boolean headUp;
    private boolean currentTrafficOpen;
    private boolean naviTrafficOpen;
    /**
     * Bitmask of SupportNaviMode values, 0 until applySupportNaviMode is called; the support*
     * checks test its bits.
     */
    private int supportNaviMode;
    /**
     * Stays GASOLINE_CAR until applySupportNaviMode or setCurrentCarType changes it.
     */
    private CarType currentCarType = CarType.GASOLINE_CAR;
    /**
     * Null until a theme callback or setMapMode sets it.
     */
    private ThemeMode mapMode;

    public NavigationSetting(@NonNull Context context) {
        this.context = context.getApplicationContext();
        carSettings = new CarSettings(this.context);
        motoSettings = new MotoSettings(this.context);
        // Paired with removeMapThemeChangeListener in onDestroy.
        ThemeManager.get().addMapThemeChangeListener(this);
        // Fields keep their defaults until the stored values arrive through this load.
        loadSettings(null);
    }

    /**
     * Loads the stored settings asynchronously. A load error is only logged, and the runnable is
     * not called in that case or when the settings map is null.
     */
    public void loadSettings(@Nullable final Runnable runnable) {
        NaviDataManagerModel.getNavigationSetting(context)
                .onErrorReturn(throwable -> null)
                .subscribe(map -> {
                    Map<String, NativeSetting> settings = map.get();
                    if (settings == null) {
                        return;
                    }
                    // 载入是否转向视图
                    NativeSetting headUpSetting = settings.get("car_ori_head_up");
                    // A missing entry counts as head-up on.
                    headUp = headUpSetting == null || headUpSetting.getBooleanValue();
                    // 载入广播模式
                    NativeSetting nativeSetting = settings.get("report_nav");
                    // A missing entry gives mode 1, which is not muted.
                    broadcastMode = nativeSetting == null ? 1 : nativeSetting.getSetting_value();
                    // 载入导航路况
                    naviTrafficOpen = SettingsDao.getInstance(context).queryCurrentNaviTraffic(context);
                    // 载入当前路况
                    currentTrafficOpen = SettingsDao.getInstance(context).queryCurrentTraffic(context);
                    // 载入汽车设置
                    carSettings.loadCarNumber();
                    NativeSetting setting1 = settings.get("navi_prefer_congestion");
                    NativeSetting setting2 = settings.get("navi_prefer_avoidhightspeed");
                    NativeSetting setting3 = settings.get("navi_prefer_cost");
                    NativeSetting setting4 = settings.get("navi_prefer_hightspeed");
                    carSettings.getPathStrategy().setAvoidCongestion(setting1 != null && setting1.getBooleanValue());
                    // A missing avoid-highway entry defaults to on only in moto or easy-ride
                    // builds whose mask has the car bit; the mask is read when this callback runs,
                    // so the outcome depends on whether applySupportNaviMode has already been
                    // called. The other three strategy flags default to off.
                    if (Config.isMotoOrEasyRide() && supportCarMode()) {
                        carSettings.getPathStrategy().setAvoidHighSpeed(setting2 == null || setting2.getBooleanValue());
                    } else {
                        carSettings.getPathStrategy().setAvoidHighSpeed(setting2 != null && setting2.getBooleanValue());
                    }
                    carSettings.getPathStrategy().setAvoidCost(setting3 != null && setting3.getBooleanValue());
                    carSettings.getPathStrategy().setPriorityHighSpeed(setting4 != null && setting4.getBooleanValue());

                    // 载入摩托车设置
                    motoSettings.loadCarNumber();
                    motoSettings.loadSettings();
                    // Reached only after every field above has been loaded.
                    if (runnable != null) {
                        runnable.run();
                    }
                }, throwable -> L.e(TAG, "loadSettings failed: " + throwable));
    }

    /**
     * Exact match against one mode value, not a bit test: a mask with two modes set returns false
     * even if one of them is listed here.
     */
    public static boolean isSingleNaviType(int supportNaviMode) {
        return supportNaviMode == SupportNaviMode.BICYCLE.value() || supportNaviMode == SupportNaviMode.MOTO_ONLY.value() || supportNaviMode == SupportNaviMode.DEFAULT.value();
    }


    // 是否自动巡航，true: 自动，false: 不自动
    public boolean autoAimless() {
        // Returns false when the SDK config disables it, when the mask has the moto-main bit, in
        // moto or easy-ride builds, or when the recorded connect type is NI. The car setting is
        // consulted only after all of these pass. The connect type defaults to STANDARD when none
        // is recorded.
        ConnectType connectType = ConnectType.convertType(SpUtil.getInt(MainApplication.getInstance(), "KEY_RECORD_CONNECT_TYPE", ConnectType.STANDARD.value()));
        if (!KeyConfig.sdkConfig().supportAutoAimless()) {
            return false;
        }
        if (supportMotoDriver() || Config.isMotorGy() || Config.isMotoOrEasyRide() || connectType == ConnectType.NI) return false;
        else {
            return carSettings.isAutoAimless();
        }
    }

    public int getAlternateBroadcastMode() {
        // Switches between the two spoken modes: 1 gives 2, and any other value, including mute 0,
        // gives 1.
        return broadcastMode == 1 ? 2 : 1;
    }

    public int broadcastMode() {
        return broadcastMode;
    }

    @NonNull
    public String carNumber() {
        return carSettings.carNumber();
    }

    @NonNull
    public CarSettings getCarSettings() {
        return carSettings;
    }

    public CarType getCurrentCarType() {
        return currentCarType;
    }

    public ThemeMode getMapMode() {
        return mapMode;
    }

    @NonNull
    public MotoSettings getMotoSettings() {
        return motoSettings;
    }

    public List<Boolean> getPathStrategyList() {
        return carSettings.getPathStrategy().convertList();
    }

    public int getSupportNaviMode() {
        return supportNaviMode;
    }

    public boolean isBicycleType() {
        return currentCarType == CarType.BICYCLE;
    }

    public boolean isBroadcastMute() {
        return broadcastMode == 0;
    }

    public boolean isBroadcastUnMute() {
        return broadcastMode != 0;
    }

    public boolean isCurrentTrafficOpen() {
        return currentTrafficOpen;
    }

    public boolean isHeadUp() {
        return headUp;
    }

    public boolean isMotoType() {
        return currentCarType == CarType.MOTO;
    }

    public boolean isNaviTrafficOpen() {
        return naviTrafficOpen;
    }

    public boolean isRestrictions() {
        return carSettings.isRestrictions();
    }

    public String motoNumber() {
        return motoSettings.carNumber();
    }

    public void onDestroy() {
        ThemeManager.get().removeMapThemeChangeListener(this);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Rereads the stored map mode instead of deriving it from the theme argument.
        mapMode = ThemeSetting.getMapMode(context);
    }

    @Override
    public void onThemeModeChanged(@NonNull ThemeMode themeMode) {
        mapMode = themeMode;
    }

    @NonNull
    public PathStrategy pathStrategy() {
        return carSettings.getPathStrategy();
    }

    public void reloadCarNumber() {
        carSettings.loadCarNumber();
    }

    public void resetStrategy() {
        carSettings.getPathStrategy().reset();
    }

    public void setCarNumber(String prefix, String number) {
        carSettings.setCarNumberParts(prefix, number);
    }

    public void setCurrentCarType(CarType type) {
        // DEFAULT is the "nothing saved" marker that applySupportNaviMode checks for, so it is
        // never stored.
        if (type == CarType.DEFAULT) {
            L.e(TAG, "setCurrentCarType() not support DEFAULT");
            return;
        }
        // Example: the mask equals MOTO_ONLY, the current type is GASOLINE_CAR and the new type is
        // MOTO. Selection is not supported, but isChangedByOther is true, so MOTO is applied and
        // saved. With a single-mode mask and the same type, nothing changes.
        boolean isChangedByOther = type != currentCarType && isSingleNaviType(supportNaviMode);
        if (supportSelectNaviType() || isChangedByOther) {
            currentCarType = type;
            // Saved under the key that applySupportNaviMode reads back.
            SpUtil.put(context, "CurrentCarType", type.type());
        }
        L.d("NavigationSetting", "setCurrentCarType type = " + type + ",currentCarType = " + currentCarType
                + "isChangedByOther = " + isChangedByOther + ", supportSelectNaviType = " + supportSelectNaviType());
    }

    public void setCurrentTrafficOpen(boolean currentTrafficOpen) {
        this.currentTrafficOpen = currentTrafficOpen;
        // Same key that TrafficManager writes.
        SettingsDao.getInstance(context).update(context, "current_traffic", currentTrafficOpen);
    }

    public void setMapMode(@NonNull ThemeMode mode) {
        this.mapMode = mode;
        ThemeSetting.setMapMode(context, mode);
    }

    public void setNavTrafficOpen(boolean naviTrafficOpen) {
        this.naviTrafficOpen = naviTrafficOpen;
        SettingsDao.getInstance(context).update(context, "current_navi_traffic", naviTrafficOpen);
    }

    public boolean supportBicycleMode() {
        // Bit test: true whenever every bit of BICYCLE's value is set in the mask, whatever other
        // bits are also set.
        return (supportNaviMode & SupportNaviMode.BICYCLE.value()) == SupportNaviMode.BICYCLE.value();
    }

    public boolean supportCarMode() {
        return (supportNaviMode & SupportNaviMode.DEFAULT.value()) == SupportNaviMode.DEFAULT.value();
    }

    public boolean supportMotoDriver() {
        return (supportNaviMode & SupportNaviMode.MOTO_MAIN.value()) == SupportNaviMode.MOTO_MAIN.value();
    }

    public boolean supportMotoMode() {
        return (supportNaviMode & SupportNaviMode.MOTO_ONLY.value()) == SupportNaviMode.MOTO_ONLY.value();
    }

    /**
     * True when at least two of the moto, car and bicycle bits are set; the moto-main bit plays no
     * part.
     */
    public boolean supportSelectNaviType() {
        // 支持至少两种导航类型时可切换导航类型
        return (supportMotoMode() && supportCarMode()) ||
                (supportMotoMode() && supportBicycleMode()) ||
                (supportCarMode() && supportBicycleMode()) ||
                (supportMotoMode() && supportCarMode() && supportBicycleMode());
    }

    public void applySupportNaviMode(int mode) {
        // Both setCurrentCarType and the support checks read this mask, so a type switch there
        // depends on this call having run.
        supportNaviMode = mode;
        if (supportSelectNaviType()) {
            L.d(TAG, "supportSelectNaviType ");
            // Restores the type saved by setCurrentCarType. DEFAULT means none was saved, and the
            // fallback then picks moto, then car, then bicycle.
            currentCarType = CarType.convert(SpUtil.getString(context, "CurrentCarType", CarType.DEFAULT.type()));
            if (currentCarType == CarType.DEFAULT) {
                // 未保存过类型时，按支持的模式选择默认类型
                if (supportMotoMode()) currentCarType = CarType.MOTO;
                else if (supportCarMode()) currentCarType = CarType.GASOLINE_CAR;
                else if (supportBicycleMode()) currentCarType = CarType.BICYCLE;
            }
        } else if (supportMotoMode()) {
            L.d(TAG, "supportMotoMode");
            currentCarType = CarType.MOTO;
        } else if (supportCarMode()) {
            L.d(TAG, "supportCarMode");
            currentCarType = CarType.GASOLINE_CAR;
        } else if (supportBicycleMode()) {
            L.d(TAG, "supportBicycleMode ");
            currentCarType = CarType.BICYCLE;
        }
        // If no moto, car or bicycle bit is set, currentCarType keeps its previous value.
        L.d(TAG, "setSupportNaviMode: currentCarType = " + currentCarType);
    }

    @NonNull
    public AMapCarInfo createCarInfo() {
        AMapCarInfo info = new AMapCarInfo();
        // Bicycle and gasoline car both take the car-settings branch below.
        info.setCarType(currentCarType.type());
        // The restriction flag and plate are set only when restrictions are on and a plate exists;
        // otherwise the info carries just the type.
        if (currentCarType == CarType.MOTO) {
            if (motoSettings.isRestrictions()) {
                String motoNumber = motoSettings.carNumber();
                if (motoNumber.length() > 0) {
                    info.setRestriction(true);
                    info.setCarNumber(motoNumber);
                    // Engine displacement is sent only for motorcycles.
                    info.setMotorcycleCC(motoSettings.getMotorcycleCC());
                }
            }
        } else {
            if (carSettings.isRestrictions()) {
                String carNumber = carSettings.carNumber();
                if (carNumber.length() > 0) {
                    info.setRestriction(true);
                    info.setCarNumber(carNumber);
                }
            }
        }
        return info;
    }

    public void setHeadUp(boolean isHeadUp) {
        // The field changes before the write finishes and is not reverted when the write returns
        // non-zero.
        headUp = isHeadUp;
        NaviDataManagerModel.updateSetting(context, "car_ori_head_up", isHeadUp)
                .map(integer -> integer == 0).subscribe(aBoolean -> {
            if (aBoolean) {
                headUp = isHeadUp;
            }
        });
    }

    public void setBroadcastMode(int broadcastMode, @Nullable final Runnable runnable) {
        // Unlike setHeadUp, the field changes only after the write returns 0. The runnable runs
        // after any returned result, success or not.
        NaviDataManagerModel.setBroadcastMode(context, broadcastMode).map(integer -> integer == 0)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        NavigationSetting.this.broadcastMode = broadcastMode;
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                });
    }

}
