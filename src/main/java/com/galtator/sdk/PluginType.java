/*
 * Lists the plugin kinds, each with the display name kept in pluginName.
 */
package com.galtator.sdk;

public enum PluginType {
    ROOT("ROOT"),
    XPOSED("Xposed"),
    ED_XPOSED("EdXposed"),
    GOOGLE_SERVICE("Google Service"),
    UNDEFINED("Undefined"),

    ;

    public final String pluginName;

    PluginType(String name) {
        this.pluginName = name;
    }
}
