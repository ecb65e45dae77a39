/*
 * Wraps one stored module record together with the live module object that ModuleFactory builds by
 * reflection from the record's class name. load and start create and start that object. start and
 * stop also save the enabled flag through ModuleEntityDaoHelper when it changes. The remaining
 * calls go to the module object and are dropped when there is none; most of them also need the
 * record to be enabled. The record has to be set through load or setModuleEntity before those
 * calls read its enabled flag.
 */
package com.lanrifen.nioapp.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.rentafen.it.database.daohelper.ModuleEntityDaoHelper;
import cn.rentafen.it.database.model.ModuleEntity;

import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.smartmodule.ISmartModule;
import com.rentafen.toolkit.app.AppInfoManager;

public class DynamicModule {

    /**
     * start() returns these itself only for a missing record or a class that yields no instance;
     * otherwise it passes on whatever the module's own start returns.
     */
    public static final int ERROR_CODE_OK = 0;
    public static final int ERROR_CODE_NULL_MODULE = -1;
    public static final int ERROR_CODE_WRONG_MODULE = -2;

    /**
     * Stored record; its enabled flag gates most of the forwarding calls below.
     */
    public ModuleEntity mBean;
    /**
     * Live instance: null until it is created, and null again after stop().
     */
    public ISmartModule mModule;

    /**
     * Only an enabled record gets its module built and started, using AppInfoManager's context,
     * and the start result is dropped. A null or disabled record leaves mModule as it was, so a
     * later start() builds it. Returns this so that calls can be chained.
     */
    public DynamicModule load(ModuleEntity ModuleEntity) {
        mBean = ModuleEntity;

        if (mBean != null && mBean.getEnabled()) {
            mModule = ModuleFactory.getModule(mBean.getClassName());
            if (mModule != null)
                mModule.start(AppInfoManager.getInstance().getContext());
        }

        return this;
    }

    /**
     * getMemo and getEntity return the same record object.
     */
    public ModuleEntity getMemo() {
        return mBean;
    }

    public ModuleEntity getEntity() {
        return mBean;
    }

    public void setModuleEntity(ModuleEntity moduleEntity) {
        mBean = moduleEntity;
    }

    /**
     * @return the module's start result, or an error code if there is no entity or no module
     */
    public int start() {
        if (mBean == null) return ERROR_CODE_NULL_MODULE;

        // Starting a disabled record first enables it and saves that change, so the stored flag
        // matches the running state.
        if (!mBean.getEnabled()) {
            mBean.setEnabled(true);
            ModuleEntityDaoHelper.get().updateCurrentModule(mBean);
        }

        // Reuses the instance from load(). A new one is built only when none exists, for example
        // after stop() or when the record was disabled at load time.
        if (mModule == null) {
            mModule = ModuleFactory.getModule(mBean.getClassName());
        }
        if (mModule == null) return ERROR_CODE_WRONG_MODULE;
        return mModule.start(AppInfoManager.getInstance().getAppContext());
    }

    /**
     * Disables the stored entity and stops and releases the running module.
     */
    public void stop() {
        // The database is written only when the flag actually flips, as in start().
        if (mBean != null && mBean.getEnabled()) {
            mBean.setEnabled(false);
            ModuleEntityDaoHelper.get().updateCurrentModule(mBean);
        }

        if (mModule != null) {
            mModule.stop();
            // Clearing the reference makes the next start() ask ModuleFactory for an instance
            // again.
            mModule = null;
        }
    }

    public void login(UserTokenBean token) {
        // A null token is ignored rather than forwarded.
        if (mModule != null && token != null) {
            mModule.login(token);
        }
    }

    public void loginOut() {
        if (mModule != null) {
            mModule.loginOut();
        }
    }

    public Fragment getMainUI() {
        if (mModule != null) {
            return mModule.getMainUI();
        }
        return null;
    }

    public void verifyPermission(Activity context) {
        // These forwarding calls need both a module object and an enabled record; login, loginOut
        // and getMainUI check only the module object.
        if (mModule != null && mBean.getEnabled()) {
            mModule.verifyPermission(context);
        }
    }

    public void sendPushMessage(Bundle b, String pushType) {
        if (mModule != null && mBean.getEnabled()) {
            mModule.sendPushMessage(b, pushType);
        }
    }

    public void addEventListener(ISmartModule.OnModuleEventListener listener) {
        if (mModule != null && mBean.getEnabled()) {
            mModule.addEventListener(listener);
        }
    }

    public void removeListener(ISmartModule.OnModuleEventListener listener) {
        if (mModule != null && mBean.getEnabled()) {
            mModule.removeListener(listener);
        }
    }

    public void notifyAllModuleListener(int event, Bundle data) {
        if (mModule != null && mBean.getEnabled()) {
            mModule.notifyAllModuleListener(event, data);
        }
    }
}
