package com.quariria.key.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.vehiclecommand.QuaririaCommandPool;
import com.quariria.key.config.vehiclecommand.bean.JsonConfigResponse;
import com.quariria.key.config.vehiclecommand.bean.VehicleItemBean;
import com.quariria.key.config.vehicleinfo.VehicleInfoRegulation;

import java.util.List;

/**
 * Loads the SDK's JSON configuration (vehicle models with their command lists and vehicle-status rules) into
 * ConfigJsonCache, and applies the entry of the vehicle model in use to the command pool and the status rules.
 */
public final class ConfigJsonManager {

    private ConfigJsonManager() {
    }

    /**
     * Parses and caches the configuration. Empty or unparsable JSON gives false and keeps the cached one.
     */
    public static boolean loadConfigJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        JsonConfigResponse config;
        try {
            config = new Gson().fromJson(json, JsonConfigResponse.class);
        } catch (JsonParseException e) {
            LogUtils.e(ConfigJsonManager.class, "config json parse failed: " + e.getMessage());
            return false;
        }
        if (config == null) {
            return false;
        }
        ConfigJsonCache.get().setJsonConfig(config);
        return true;
    }

    /**
     * Applies the entry of the given vehicle model; an empty model applies the first entry. An unknown model
     * leaves the current commands and rules in place.
     */
    public static void updateConfig(String model) {
        List<VehicleItemBean> items = ConfigJsonCache.get().getJsonConfig().getData();
        VehicleItemBean selected = null;
        for (VehicleItemBean item : items) {
            if (item == null) {
                continue;
            }
            if (TextUtils.isEmpty(model) || model.equals(item.getModel())) {
                selected = item;
                break;
            }
        }
        if (selected == null) {
            return;
        }
        QuaririaCommandPool.getInstance().initCommand(selected.getCommandList());
        if (selected.getVehicleInfo() != null) {
            VehicleInfoRegulation.get().setRegulation(selected.getVehicleInfo());
        }
    }
}
