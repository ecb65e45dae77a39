package com.quariria.key.components.dependence.dharma;

import com.quariria.key.components.dependence.strategy.cache.StrategyCache;
import com.quariria.key.components.dependence.dharma.config.StrategyDefaults;
import com.quariria.key.components.implementation.http.response.bean.StrategyBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.runtime.RuntimeInitProvider;

/**
 * strategy manager, for getting collect control strategy from server.
 */
public final class StrategyManager {
    /**
     * Set only after a valid strategy is applied, so a failed init can be retried by calling
     * again.
     */
    private volatile boolean initialized = false;
    /**
     * Until a valid strategy is applied, every switch keeps the default value, which is not
     * enabledValue, so every isXxxEnabled query returns false.
     */
    private int baseCollectSwitch = StrategyDefaults.defaultValue;
    private int vehicleStatusCollectSwitch = StrategyDefaults.defaultValue;
    private int logCollectSwitch = StrategyDefaults.defaultValue;
    private int vehicleLogSwitch = StrategyDefaults.defaultValue;
    private int vehicleLogLevel = 0;
    private int vehicleStatusCollectStep = 1;

    /**
     * get singleton instance.
     *
     * @return StrategyManager
     */
    public static StrategyManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Class instance holder.
     */
    public static final class InstanceHolder {
        private static final StrategyManager INSTANCE = new StrategyManager();

        public static StrategyManager get() {
            return INSTANCE;
        }
    }

    /**
     * This is used to init dharma.
     *
     * @param userId user id
     * @param telephone telephone number
     * @param configUrl config url, also passed to analytics as the app id
     * @param guid guid
     */
    public final void initDharma(final String userId, final String telephone, final String configUrl, final String guid) {
        LogUtils.i(this, "enter dharma init, init flag is " + initialized);
        if (initialized) {
            // already initialized
            return;
        }
        // 1. check out whether local cache control strategy is still in effects
        StrategyBean localStrategy = loadLocalStrategy();
        StrategyBean preparedStrategy = null;

        // A cached strategy is used at once and refreshed in the background. The refreshed copy
        // only reaches these fields on a later init, because the fields below are filled from
        // localStrategy.
        if (localStrategy != null && localStrategy.isValid()) {
            // 2. cached strategy still in effects, use it to init analytics.
            // request and get server's control strategy to local caching
            new Thread(new Runnable() {
                public void run() {
                    LogUtils.i(this, "enter update strategy");
                    StrategyBean newServerStrategy = StrategyManager.this.requestServerStrategy(configUrl);
                    if (newServerStrategy != null && newServerStrategy.isValid()) {
                        // 缓存策略
                        StrategyCache.getInstance().applyStrategy(newServerStrategy).onSave(RuntimeInitProvider.getAppContext());
                    }
                }
            }).start();
            preparedStrategy = localStrategy;

        } else {
            // 3. no valid local cache control strategy, request the server control strategy,
            // cache it to local and use it to init analytics
            LogUtils.i(this, "local strategy is invalid, now request server strategy");
            // Blocks the calling thread until the fetch callback fires. The result may be null or
            // invalid, in which case nothing is initialized.
            preparedStrategy = requestServerStrategy(configUrl);
            if (preparedStrategy != null && preparedStrategy.isValid()) {
                //缓存策略
                StrategyCache.getInstance().applyStrategy(preparedStrategy).onSave(RuntimeInitProvider.getAppContext());
            }
        }

        // if the strategy is valid, then use it to init analytics
        if (preparedStrategy != null && preparedStrategy.isValid()) {
            // The flag is set before the fields are filled, and none of this runs under a lock.
            initialized = true;
            baseCollectSwitch = preparedStrategy.getBaseCollectSwitch();
            logCollectSwitch = preparedStrategy.getLogCollectSwitch();
            vehicleStatusCollectSwitch = preparedStrategy.getVehicleStatusCollectSwitch();
            vehicleStatusCollectStep = preparedStrategy.getVehicleStatusCollectStep();
            vehicleLogSwitch = preparedStrategy.getVehicleLogSwitch();
            vehicleLogLevel = preparedStrategy.getVehicleLogLevel();
            // configUrl goes into the appId slot. The analytics config URL is then replaced by the
            // strategy's upload strategy URL.
            AnalyticsInitializer analyticsInitializer = new AnalyticsInitializer(userId, telephone, configUrl, guid);
            analyticsInitializer.setUploadUrl2(preparedStrategy.getBaseCollectUrl());
            analyticsInitializer.setVehicleStatusUrl2(preparedStrategy.getVehicleStatusCollectUrl());
            analyticsInitializer.setConfigUrl2(preparedStrategy.getUploadStrategyUrl());
            analyticsInitializer.initAnalytics(RuntimeInitProvider.getAppContext());
            // Log reporting is attached last, so no log is sent before analytics init has run.
            LogUtils.setDharmaLog(new LogReporter());
        }
    }

    // to load the locally cached strategy
    private StrategyBean loadLocalStrategy() {
        // Uses a fresh lock for each call. A null result means no strategy was cached.
        Object lock = new Object();
        StrategyBean[] outBean = new StrategyBean[1];

        StrategyLoadCallback loader = new StrategyLoadCallback(outBean, lock);
        new Thread(loader).start();

        synchronized (lock) {
            try {
                // Skipped when the loader has already answered. If interrupted, the wait ends and
                // outBean[0] is returned as it stands, possibly null.
                if (!loader.done) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return outBean[0];
    }

    // to request server strategy
    private StrategyBean requestServerStrategy(String configurationUrl) {
        // Same blocking pattern as loadLocalStrategy, but the fetch callback fills the slot
        // instead.
        Object lock = new Object();
        StrategyBean[] outBean = new StrategyBean[1];

        ServerStrategyRequestTask task = new ServerStrategyRequestTask(configurationUrl, outBean, lock);
        new Thread(task).start();

        synchronized (lock) {
            try {
                if (!task.done) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return outBean[0];
    }

    public final boolean isBaseCollectEnabled() {
        // Only an exact match with enabledValue counts as on. Any other number from the strategy
        // reads as off.
        return baseCollectSwitch == StrategyDefaults.enabledValue;
    }

    public final boolean isLogCollectEnabled() {
        return logCollectSwitch == StrategyDefaults.enabledValue;
    }

    public final boolean isVehicleStatusCollectEnabled() {
        return vehicleStatusCollectSwitch == StrategyDefaults.enabledValue;
    }

    public final boolean isVehicleLogEnabled() {
        return vehicleLogSwitch == StrategyDefaults.enabledValue;
    }

    public final int getVehicleLogLevel() {
        return vehicleLogLevel;
    }

    public final int getVehicleStatusCollectStep() {
        return vehicleStatusCollectStep;
    }
}
