/*
 * Holds one process-wide CryptoStrategy chosen from SDKConfigManager.getSecurityType. The AES and
 * PKI types each get their own engine, and any other type gets the pass-through
 * BasicCryptoStrategy.
 */
package com.quariria.key.security;

import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.sdk.KeySdkConfig;
import com.quariria.key.security.basic.BasicCryptoStrategy;
import com.quariria.key.engine.AesCryptoStrategy;
import com.quariria.key.engine.PkiCryptoStrategy;

/**
 * <b>加解密算法工厂类</b>
 */
public class StrategyFactory {

    private CryptoStrategy strategy;

    /**
     * volatile pairs with the double-checked lock in getInstance, so another thread never sees a
     * partly built factory.
     */
    private volatile static StrategyFactory instance;

    public static StrategyFactory getInstance() {
        if(instance == null){
            synchronized (StrategyFactory.class){
                if(instance == null){
                    instance = new StrategyFactory();
                }
            }
        }
        return instance;
    }

    private StrategyFactory() {
        selectStrategy();
    }

    private void selectStrategy(){
        switch (SDKConfigManager.getSecurityType()){
            case QuariRiaTA_AES:
                strategy = new AesCryptoStrategy();
                break;
            case QuariRiaTA_PKI:
                strategy = new PkiCryptoStrategy();
                break;
            default:
                strategy = new BasicCryptoStrategy();
                break;
        }
    }

    public final CryptoStrategy getStrategy() {
        if(strategy == null){
            selectStrategy();
        }
        return strategy;
    }

    /**
     * Rebuilds the strategy only when the configured type is PKI, replacing it with a fresh
     * PkiCryptoStrategy. For AES or any other type, the current instance is kept even if the
     * configured type has changed.
     */
    public final void refreshStrategy(){
        KeySdkConfig.SecurityType securityType = SDKConfigManager.getSecurityType();
        if (securityType == KeySdkConfig.SecurityType.QuariRiaTA_PKI) {
            selectStrategy();
        }
    }
}
