/*
 * Holds numeric ids for the smart modules and loads the module list by parsing each module tag in
 * the module_config XML resource into a ModuleEntity.
 */
package com.lanrifen.common.smartmodule;

import android.content.Context;

import cn.rentafen.it.database.model.ModuleEntity;

import com.lanrifen.commonui.R;
import com.rentafen.toolkit.app.AppInfoManager;

import java.util.List;

public class ModuleConfig {

    public static final int MODULE_SMART_DALVIREN_ID = 101;
    public static final int MODULE_SMART_CAR_ID = 102;
    public static final int MODULE_SMART_DISCOVER_ID = 100;
    public static final int MODULE_SMART_MALL_ID = 103;
    public static final int MODULE_MINE_ID = 104;
    public static final int MODULE_TELEMATICS_ID = 105;

    /**
     * Uses the application context from AppInfoManager and returns null when parsing fails, as
     * ParserXmlHelper does.
     */
    public static List<ModuleEntity> getModules() {
        Context context = AppInfoManager.getInstance().getContext();
        return ParserXmlHelper.parseXml(context, "module", R.xml.module_config, ModuleEntity.class);
    }

}
