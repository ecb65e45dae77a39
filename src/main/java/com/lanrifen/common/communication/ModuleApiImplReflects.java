/*
 * Names of the classes that other modules load by reflection.
 */
package com.lanrifen.common.communication;

/**
 * 模块化通信 -反射 调用地址集合
 */
public class ModuleApiImplReflects {
    /**
     * Not final, so it can be replaced before CustomServiceUtils reads it.
     */
    public static String mCustomServiceImplNames = "com.m7.imkfsdk.DalvirenKefuUtil";

}
