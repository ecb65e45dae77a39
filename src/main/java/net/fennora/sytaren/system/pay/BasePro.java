/*
 * Abstract base for a paid-feature gate that exposes, through static members, trial-state
 * constants, a free-channel flag and a saved user id, both read from SpUtil. Subclasses decide
 * whether a feature may be used, and they also receive trial and purchase actions as a
 * TrialFreeInterface listener.
 */
package net.fennora.sytaren.system.pay;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.system.pay.inter.TrialFreeInterface;
import net.fennora.sytaren.utils.SpUtil;

public abstract class BasePro implements TrialFreeInterface.OnTrialFreeActionListener {
    public static final String FREE_CHANNEL = "connect_pro_is_free_channel";
    public static final String MUID = "mUid";
    public static final int DATE_INVALIDE = -1;

    public static final int LAST_DAYS = 2;
    public static int   TOTAL_DAYS = 3;

    public static final int TYPE_NOT_TRIAL = 0;
    public static final int TYPE_TRIALING = 1;
    public static final int TYPE_TRIAL_LAST = 2;
    public static final int TYPE_TRIAL_OVER = 3;

    /**
     * Read once when the class loads. Later preference writes only show up here if code also
     * assigns this field, as ConnectPro.onEasyConnect does.
     */
    public static boolean isFreeChannel = SpUtil.getBoolean(MainApplication.getInstance(), FREE_CHANNEL, false);

    @IntDef({TYPE_NOT_TRIAL, TYPE_TRIALING, TYPE_TRIAL_LAST, TYPE_TRIAL_OVER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TrialType {
    }

    /**
     * Returns an empty string when nothing has been stored under MUID.
     */
    public static String getSaveUUid() {
        return SpUtil.getString(MainApplication.getInstance(), MUID, "");
    }

    public abstract boolean supportUse(int source, boolean showWaterPrint);
}
