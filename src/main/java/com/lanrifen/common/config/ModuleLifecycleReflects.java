/*
 * Lists the names of the init classes that get loaded by reflection.
 */
package com.lanrifen.common.config;

import com.lanrifen.common.moduleinit.CommonModuleInit;

/**
 * 模块化初始化 -反射 调用地址集合
 * 建议方法名统一Init，便于调用
 */
public class ModuleLifecycleReflects {

    /**
     * Built with getName(), so renaming CommonModuleInit keeps the string correct.
     */
    public static final String BaseInit = CommonModuleInit.class.getName();

    /**
     * Holds one entry, BaseInit.
     */
    public static String[] initModuleNames = {
            BaseInit,
    };
}
