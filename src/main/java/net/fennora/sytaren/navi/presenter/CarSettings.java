/*
 * Holds the car's navigation preferences in memory and writes each change through to storage. The
 * plate is kept as a one-character province plus the rest and is stored through NavigationUtil;
 * the line-restriction and auto-cruise flags are stored through SettingsDao. The route strategy is
 * saved through NaviDataManagerModel and is copied into memory only after that save reports
 * success. Until loadSettings or loadCarNumber runs, the fields hold their defaults (null plate
 * parts, false flags), and the different* checks compare against those.
 */
package net.fennora.sytaren.navi.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.navi.presenter.model.NaviDataManagerModel;
import net.fennora.sytaren.navi.utils.NavigationUtil;
import net.fennora.sytaren.utils.DisposedObserver;

public class CarSettings {
    private final Context context;
    @NonNull
    private final PathStrategy pathStrategy = new PathStrategy();
    private String province;
    private String number;
    private boolean restrictions;
    private boolean autoAimless;

    public CarSettings(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Returns the same instance as getPathStrategy; the anonymous observer in setPathStrategy
     * reaches the held strategy through it.
     */
    public static PathStrategy pathStrategyOf(CarSettings carSettings) {
        return carSettings.pathStrategy;
    }

    @NonNull
    public String carNumber() {
        // Both parts must be non-empty, so a province with a null number gives "" rather than half
        // a plate.
        if (province != null && province.length() > 0 && number != null && number.length() > 0) {
            return province + number;
        }
        return "";
    }

    public boolean differentCarNumber(String carNumber) {
        // Null is treated as an empty plate, so it matches a settings object that has no complete
        // plate.
        if (carNumber == null) carNumber = "";
        return !TextUtils.equals(carNumber(), carNumber);
    }

    public boolean differentPathStrategy(PathStrategy pathStrategy) {
        return this.pathStrategy.different(pathStrategy);
    }

    public boolean differentRestrictions(boolean restrictions) {
        return isRestrictions() != restrictions;
    }

    public String getNumber() {
        return number;
    }

    @NonNull
    public PathStrategy getPathStrategy() {
        return pathStrategy;
    }

    public String getProvince() {
        return province;
    }

    public boolean isAutoAimless() {
        return autoAimless;
    }

    public boolean isRestrictions() {
        return restrictions;
    }

    /**
     * Persists under the same key that loadSettings reads back.
     */
    public void setAutoAimless(boolean autoAimless) {
        this.autoAimless = autoAimless;
        SettingsDao.getInstance(context).update(context, "key_auto_cruise", autoAimless);
    }

    /**
     * Splits on the first character: "X1234" gives province "X" and number "1234". A one-character
     * input leaves an empty number, so carNumber() then returns "". Null or empty input changes
     * nothing.
     */
    public void setCarNumber(String carNumber) {
        if (carNumber != null && carNumber.length() > 0) {
            String province = carNumber.substring(0, 1);
            String number = carNumber.substring(1);
            setProvince(province);
            setNumber(number);
            NavigationUtil.setCarNumberProvince(context, province);
            NavigationUtil.setCarNumber(context, number);
        }
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The new strategy is applied in onComplete and only if every emitted result was 0. Otherwise
     * the old strategy is kept and a toast is shown. onDone runs after completion in both cases.
     */
    public void setPathStrategy(PathStrategy pathStrategy, @NonNull Runnable onDone) {
        NaviDataManagerModel.updatePathStrategy(context, pathStrategy).subscribe(new DisposedObserver<Integer>() {
            // Starts true, so a save that completes without emitting anything counts as success.
            private boolean success = true;

            @Override
            public void onComplete() {
                super.onComplete();
                if (success) {
                    pathStrategyOf(CarSettings.this).set(pathStrategy);
                } else {
                    CToast.show("更新路线策略失败");
                }
                onDone.run();
            }

            @Override
            public void onNext(@NonNull Integer result) {
                // Once a nonzero result is seen, success stays false for the rest of the stream.
                success = success && result == 0;
            }
        });
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRestrictions(boolean restrictions) {
        this.restrictions = restrictions;
        SettingsDao.getInstance(context).update(context, "navi_car_line", restrictions);
    }

    /**
     * Auto-cruise is read with the DAO's default, while line restriction defaults to false
     * explicitly.
     */
    public void loadSettings() {
        autoAimless = SettingsDao.getInstance(context).querySettings(context, "key_auto_cruise");
        restrictions = SettingsDao.getInstance(context).querySettings(context, "navi_car_line", false);
        String province = NavigationUtil.getCarNumberProvince(context);
        String number = NavigationUtil.getCarNumber(context);
        this.province = province;
        this.number = number;
    }

    /**
     * Stores the two parts as given, without the splitting or empty-input check that
     * setCarNumber(String) does.
     */
    public void setCarNumberParts(String province, String number) {
        setProvince(province);
        setNumber(number);
        NavigationUtil.setCarNumberProvince(context, province);
        NavigationUtil.setCarNumber(context, number);
    }

    /**
     * Reads only the stored plate (province and number) into memory.
     */
    public void loadCarNumber() {
        this.province = NavigationUtil.getCarNumberProvince(context);
        this.number = NavigationUtil.getCarNumber(context);
    }
}
