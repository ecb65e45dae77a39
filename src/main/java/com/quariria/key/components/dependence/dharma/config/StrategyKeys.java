package com.quariria.key.components.dependence.dharma.config;

/**
 * names of control strategy keys.
 */
public final class StrategyKeys {
    /**
     * base collect switch.
     */
    public static String baseCollectSwitchKey = "key_base_collect_switch";

    /**
     * base collect url.
     */
    public static String baseCollectUrlKey = "key_base_collect_url";

    /**
     * vehicle status collect url.
     */
    public static String vehicleStatusCollectUrlKey = "key_vehicle_status_collect_url";

    /**
     * base log collect switch.
     */
    public static String baseLogCollectSwitchKey = "key_base_log_collect_switch";

    /**
     * configuration url.
     */
    public static String configurationUrlKey = "key_configuration_url";

    /**
     * vehicle status collect step.
     */
    public static String vehicleStatusCollectStepKey = "key_vehicle_status_collect_step";

    /**
     * vehicle status collect switch.
     */
    public static String vehicleStatusCollectSwitchKey = "key_vehicle_status_collect_switch";

    /**
     * vehicle log level.
     */
    public static String vehicleLogLevelKey = "key_vehicle_log_level";

    /**
     * vehicle log switch.
     */
    public static String vehicleLogSwitchKey = "key_vehicle_log_switch";
}
