/*
 * Keeps the process-wide list of DynamicModule wrappers. The list is built from the configured
 * modules, with enabled flags and order taken from the database. init must run first, and the
 * lookups return null while the list is unset. updateModule and updateModuleList save the record,
 * start or stop the wrapper, pass the module id to each registered ModuleChangedListener and raise
 * hasModuleChanged. The manager also subscribes itself as event listener to each loaded module
 * that is enabled and has a module object.
 */
package com.lanrifen.nioapp.base;

import android.os.Bundle;

import cn.rentafen.it.database.daohelper.ModuleEntityDaoHelper;
import cn.rentafen.it.database.model.ModuleEntity;

import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.smartmodule.ISmartModule;
import com.lanrifen.common.smartmodule.ModuleConfig;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager implements ISmartModule.OnModuleEventListener {
    public static final String TAG = "ModuleManager";
    public static ModuleManager sInstance;
    public List<DynamicModule> mModules;
    public List<ModuleChangedListener> moduleChangedListeners = new ArrayList<>(5);
    /**
     * Raised by both update methods and never cleared in this class; callers reset it through
     * setHasModuleChanged.
     */
    public boolean hasModuleChanged;

    /**
     * Lazy creation. The second null check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static ModuleManager getInstance() {
        if (sInstance == null) {
            synchronized (ModuleManager.class) {
                if (sInstance == null) {
                    sInstance = new ModuleManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        // The configuration decides which wrappers exist; the database only supplies enabled and
        // order values.
        List<ModuleEntity> configFromXML = ModuleConfig.getModules();
        List<ModuleEntity> currentDaoModules = ModuleEntityDaoHelper.get().getCurrentModuleList();
        ModuleSort.orderModuleEntityList(currentDaoModules);

        // With nothing configured it returns before mModules is assigned, so the list stays null
        // (or keeps an earlier list) and lookups find nothing.
        if (configFromXML == null || configFromXML.isEmpty()) {
            return;
        }
        if (currentDaoModules == null || currentDaoModules.isEmpty()) {
            // First run: the configuration is saved as it is, with its own enabled and order
            // values.
            ModuleEntityDaoHelper.get().insertListCurrentModule(configFromXML);
        } else {
            for (ModuleEntity configEntity : configFromXML) {
                for (ModuleEntity daoEntity : currentDaoModules) {
                    // For the same id the saved flag and order win. Configured entries with no
                    // saved match keep their own values, and saved entries that are no longer
                    // configured are ignored.
                    if (configEntity.getId() == daoEntity.getId()) {
                        configEntity.setEnabled(daoEntity.getEnabled());
                        configEntity.setOrder(daoEntity.getOrder());
                    }
                }
            }
        }

        mModules = new ArrayList<>();
        // Wrappers follow the configuration's order, not the order field; getMemos sorts when
        // order matters.
        for (ModuleEntity ModuleEntity : configFromXML) {
            DynamicModule module = new DynamicModule();
            module.load(ModuleEntity);
            // addEventListener does nothing for disabled modules or ones whose class gave no
            // instance.
            module.addEventListener(this);
            mModules.add(module);
        }
    }

    /**
     * Returns a new list of the wrappers' records sorted by order, or null rather than an empty
     * list when nothing is loaded. The records are the wrappers' own objects, so changing them
     * changes the live modules.
     */
    public List<ModuleEntity> getMemos() {
        if (mModules == null || mModules.isEmpty()) return null;

        List<ModuleEntity> ret = new ArrayList<ModuleEntity>();
        for (DynamicModule module : mModules) {
            ret.add(module.getMemo());
        }
        ModuleSort.orderModuleEntityList(ret);

        return ret;
    }

    /**
     * Linear search for the first wrapper whose record has the same id. Returns null for a null
     * argument, no match or no modules.
     */
    public DynamicModule getModule(ModuleEntity e) {
        if (e == null) return null;
        DynamicModule dm = null;
        if (mModules == null || mModules.isEmpty()) return dm;
        for (DynamicModule m : mModules) {
            if (m == null) continue;
            ModuleEntity currentEntity = m.getEntity();
            if (currentEntity == null) continue;
            if (currentEntity.getId() == e.getId()) {
                dm = m;
                break;
            }
        }
        return dm;
    }

    public DynamicModule getModule(long moduleId) {
        DynamicModule dm = null;
        if (mModules == null || mModules.isEmpty()) return dm;
        for (DynamicModule m : mModules) {
            if (m == null) continue;
            ModuleEntity currentEntity = m.getEntity();
            if (currentEntity == null) continue;
            if (currentEntity.getId() == moduleId) {
                dm = m;
                break;
            }
        }
        return dm;
    }

    /**
     * Matches on the record's name with a case-sensitive equals.
     */
    public DynamicModule getModule(String key) {
        if (key == null || key.isEmpty()) return null;

        DynamicModule dm = null;
        if (mModules == null || mModules.isEmpty()) return dm;
        for (DynamicModule m : mModules) {
            if (m == null) continue;
            ModuleEntity currentEntity = m.getEntity();
            if (currentEntity == null) continue;
            if (key.equals(currentEntity.getName())) {
                dm = m;
                break;
            }
        }
        return dm;
    }

    /**
     * The flag is set on the live record and saved before starting or stopping. On enable, start()
     * builds the module when needed, and then the current user's token is passed to login. On
     * disable, stop() releases the module.
     */
    public void updateModule(long id, boolean enabled) {
        DynamicModule dynamicModule = getModule(id);
        if (dynamicModule == null || dynamicModule.getEntity() == null) {
            Log.e(TAG, "updateModule  module or entity is null!!! moduleId=" + id);
        } else {
            dynamicModule.getEntity().setEnabled(enabled);
            ModuleEntityDaoHelper.get().updateCurrentModule(dynamicModule.getEntity());

            if (enabled) {
                dynamicModule.start();
                dynamicModule.login(UserInfoManager.getInstance().getToken());
            } else {
                dynamicModule.removeListener(this);
                dynamicModule.stop();
            }
            notifyAllListener(id);
        }
        // The changed flag is raised even when the id was not found.
        setHasModuleChanged(true);
    }

    /**
     * Each wrapper, matched by id, takes the given object as its record before it is saved and
     * started or stopped, so the caller's objects become the live records. A null or empty list
     * returns without raising the changed flag.
     */
    public void updateModuleList(List<ModuleEntity> moduleList) {
        if (moduleList == null || moduleList.size() == 0) return;
        for (ModuleEntity moduleEntity : moduleList) {
            DynamicModule dynamicModule = getModule(moduleEntity.getId());
            dynamicModule.setModuleEntity(moduleEntity);
            ModuleEntityDaoHelper.get().updateCurrentModule(moduleEntity);

            if (moduleEntity.getEnabled()) {
                dynamicModule.start();
                dynamicModule.login(UserInfoManager.getInstance().getToken());
            } else {
                dynamicModule.removeListener(this);
                dynamicModule.stop();
            }
            notifyAllListener(moduleEntity.getId());

        }
        setHasModuleChanged(true);
    }

    public void registeModuleChangedListener(ModuleChangedListener l) {
        // Skips a listener that is already registered, so each one is told once per change.
        if (!moduleChangedListeners.contains(l))
            moduleChangedListeners.add(l);
    }

    public void unRegistModuleChangedListener(ModuleChangedListener l) {
        moduleChangedListeners.remove(l);
    }

    public final void notifyAllListener(long moduleId) {
        // Listeners are called in registration order.
        for (ModuleChangedListener l : moduleChangedListeners) {
            l.onModuleChanged(moduleId);
        }
    }

    @Override
    public void onEvent(int type, Bundle data) {

    }

    public boolean isHasModuleChanged() {
        return hasModuleChanged;
    }

    public void setHasModuleChanged(boolean hasModuleChanged) {
        this.hasModuleChanged = hasModuleChanged;
    }

    /**
     * module enabled or disabled changed listener
     */
    public interface ModuleChangedListener {
        /**
         * Receives the id of the module whose enabled state was just applied.
         */
        void onModuleChanged(long moduleId);
    }
}
