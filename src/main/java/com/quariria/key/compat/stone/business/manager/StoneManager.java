package com.quariria.key.compat.stone.business.manager;

import android.content.Context;

import com.quariria.key.compat.stone.business.bean.VckParameter;

/**
 * Entry of the VCK ("stone") compatibility layer: InitBusiness starts it once the SDK config is
 * loaded, handing over the application context and, when the VCK caller set one, its parameter.
 */
public final class StoneManager {

    private static final StoneManager instance = new StoneManager();

    private Context context;

    private VckParameter parameter;

    private boolean initialized;

    private StoneManager() {
    }

    public static StoneManager getInstance() {
        return instance;
    }

    /**
     * Keeps the application context and the VCK parameter (may be null) for the compat layer.
     */
    public synchronized void init(Context context, VckParameter parameter) {
        if (context != null) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
        this.parameter = parameter;
        this.initialized = true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized VckParameter getParameter() {
        return parameter;
    }
}
