/*
 * Holds the motorcycle's navigation preferences: plate, engine displacement, line-restriction flag
 * and route strategy. The restriction flag is stored through SettingsDao under its own key; the
 * plate, displacement and strategy are stored through SpUtil. The strategy is saved as one code:
 * 2001 smart recommend, 2002 avoid high speed, 2003 priority high speed, 2004 avoid cost.
 * loadSettings does not read the strategy; loadPathStrategy restores it separately.
 */
package net.fennora.sytaren.navi.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.entity.MotoPathStrategy;
import net.fennora.sytaren.utils.SpUtil;

public class MotoSettings {
    private final Context context;
    /**
     * Updated in place by set(), so callers holding the reference from getPathStrategy see
     * changes.
     */
    private final MotoPathStrategy pathStrategy = new MotoPathStrategy();
    private String province;
    private String number;
    private int motorcycleCC;
    private boolean restrictions;

    public MotoSettings(@NonNull Context context) {
        this.context = context;
    }

    public void loadSettings() {
        restrictions = SettingsDao.getInstance(context).querySettings(context, "navi_moto_car_line", false);
        province = SpUtil.getString(context, "KEY_MOTO_NUMBER_PROVINCE", "");
        number = SpUtil.getString(context, "KEY_MOTO_NUMBER", "");
        motorcycleCC = SpUtil.getInt(context, "KEY_MOTO_MOTORCYCLE_CC", 0);
    }

    public void loadPathStrategy() {
        // A missing key reads as 2001, and any unrecognised code falls through to the default
        // branch, so both enable smart recommend.
        int val = SpUtil.getInt(context, "KEY_MOTO_STRATEGY", 2001);
        switch (val) {
            case 2001:
            default:
                pathStrategy.setSmartRecommend(true);
                break;
            case 2002:
                pathStrategy.setAvoidHighSpeed(true);
                break;
            case 2003:
                pathStrategy.setPriorityHighSpeed(true);
                break;
            case 2004:
                pathStrategy.setAvoidCost(true);
                break;
        }
    }

    @NonNull
    public String carNumber() {
        // Both parts must be non-empty; otherwise the plate reads as "".
        if (province != null && province.length() > 0 && number != null && number.length() > 0) {
            return province + number;
        }
        return "";
    }

    public boolean differentCarNumber(String carNumber) {
        // Null compares as an empty plate.
        if (carNumber == null) carNumber = "";
        return !TextUtils.equals(carNumber(), carNumber);
    }

    public boolean differentMotorcycleCC(int cc) {
        return motorcycleCC != cc;
    }

    public boolean differentPathStrategy(MotoPathStrategy pathStrategy) {
        return this.pathStrategy.different(pathStrategy);
    }

    public boolean differentRestrictions(boolean restrictions) {
        return isRestrictions() != restrictions;
    }

    public int getMotorcycleCC() {
        return motorcycleCC;
    }

    public String getNumber() {
        return number;
    }

    public MotoPathStrategy getPathStrategy() {
        return pathStrategy;
    }

    public String getProvince() {
        return province;
    }

    public boolean isRestrictions() {
        return restrictions;
    }

    /**
     * Splits off the first character ("X123" becomes "X" and "123") and persists through the
     * two-argument overload. Null or empty input does nothing.
     */
    public void setCarNumber(String carNumber) {
        if (carNumber != null && carNumber.length() > 0) {
            String province = carNumber.substring(0, 1);
            String number = carNumber.substring(1);
            setCarNumber(province, number);
        }
    }

    public void setMotorcycleCC(int motorcycleCC) {
        this.motorcycleCC = motorcycleCC;
        SpUtil.put(context, "KEY_MOTO_MOTORCYCLE_CC", motorcycleCC);
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Copies the flags in, then reduces them to one code by priority: avoid cost wins, then avoid
     * high speed, then priority high speed, else 2001. For example, a strategy with both avoid
     * high speed and priority high speed set is saved as 2002.
     */
    public void setPathStrategy(MotoPathStrategy pathStrategy) {
        this.pathStrategy.set(pathStrategy);
        int val;
        if (this.pathStrategy.isAvoidCost()) val = 2004;
        else if (this.pathStrategy.isAvoidHighSpeed()) val = 2002;
        else if (this.pathStrategy.isPriorityHighSpeed()) val = 2003;
        else val = 2001;
        SpUtil.put(context, "KEY_MOTO_STRATEGY", val);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Persists under the same key that loadSettings reads.
     */
    public void setRestrictions(boolean restrictions) {
        this.restrictions = restrictions;
        SettingsDao.getInstance(context).update(context, "navi_moto_car_line", restrictions);
    }

    /**
     * Writes both parts under the keys that loadSettings and loadCarNumber read.
     */
    public void setCarNumber(String province, String number) {
        setProvince(province);
        setNumber(number);
        SpUtil.put(context, "KEY_MOTO_NUMBER_PROVINCE", province);
        SpUtil.put(context, "KEY_MOTO_NUMBER", number);
    }

    /**
     * Updates the plate and displacement together in memory and in storage.
     */
    public void setCarNumber(String province, String number, int motorcycleCC) {
        setProvince(province);
        setNumber(number);
        setMotorcycleCC(motorcycleCC);
        SpUtil.put(context, "KEY_MOTO_NUMBER_PROVINCE", province);
        SpUtil.put(context, "KEY_MOTO_NUMBER", number);
        SpUtil.put(context, "KEY_MOTO_MOTORCYCLE_CC", motorcycleCC);
    }

    /**
     * Reads only the stored plate (province and number) into memory.
     */
    public void loadCarNumber() {
        province = SpUtil.getString(context, "KEY_MOTO_NUMBER_PROVINCE", "");
        number = SpUtil.getString(context, "KEY_MOTO_NUMBER", "");
    }
}
