/*
 * Eagerly created singleton that holds the list of configuration feature items passed to
 * initConfigFeatureList.
 */
package com.quariria.key.config;

import androidx.annotation.NonNull;

import com.quariria.key.config.bean.ConfigFeatureItem;

import java.util.ArrayList;

/**
 * desc   : sdk的支持配置列表
 */

public class QuaririaSDKConfigList {
    
    private static QuaririaSDKConfigList instance = new QuaririaSDKConfigList();
    /**
     * Starts empty, so the field is not null before initialization.
     */
    private ArrayList<ConfigFeatureItem> allConfigFeatureList = new ArrayList<>();
    
    private QuaririaSDKConfigList() {

    }
    
    public static QuaririaSDKConfigList getInstance() {
        return instance;
    }

    public void initConfigFeatureList(@NonNull ArrayList<ConfigFeatureItem> allConfigFeatureList) {
        // Keeps the caller's own list object and replaces any earlier one, so later changes the
        // caller makes to that list show here too.
        this.allConfigFeatureList = allConfigFeatureList;
    }

    public void updateConfig(){    }
    
    private ArrayList<ConfigFeatureItem> getAllConfigFeatureList() {
        return allConfigFeatureList;
    }
}
