/*
 * Turns its own launch into a service start. The class name of the component it was launched as
 * selects one action string, which is sent as a service intent limited to this app's package. The
 * activity then finishes on every path without showing anything.
 */
package com.galtator.exsocket.sample.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

public class DelegateActivity extends Activity {
    public static final String TOOL_ACTIVITY = "com.galtator.romex.Tool";
    public static final String TUTORIAL_ACTIVITY = "com.galtator.romex.Tutorial";
    public static final String FILE_TRANS_ACTIVITY = "com.galtator.romex.FileTrans";
    //vm settings
    public static final String VM_SETTING_ACTIVITY = "com.galtator.romex.VMSetting";
    public static final String IMPORT_ACTIVITY = "com.galtator.romex.Import";
    public static final String CUSTOM_ACTIVITY = "com.galtator.romex.Custom";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentName componentName = getIntent().getComponent();
        String cls = componentName.getClassName();
        // Every branch tests exact equality except the last, which accepts any name beginning with
        // the custom prefix. For example, com.galtator.romex.Custom2 dispatches CUSTOM_CLICK with
        // that full name as the class_name extra, while a name matching no branch dispatches
        // nothing.
        if (TOOL_ACTIVITY.equals(cls)) {
            dispatchAction("com.galtator.exsocket.rom.TOOL_WIDGET_CLICK", null);
        } else if (TUTORIAL_ACTIVITY.equals(cls)) {
            dispatchAction("com.galtator.exsocket.rom.TUTORIAL_CLICK", null);
        } else if (FILE_TRANS_ACTIVITY.equals(cls)) {
            dispatchAction("com.galtator.exsocket.rom.FILE_TRANS_CLICK", null);
        } else if (VM_SETTING_ACTIVITY.equals(cls)) {
            dispatchAction("com.galtator.exsocket.rom.VMSETTING_CLICK", null);
        } else if (IMPORT_ACTIVITY.equals(cls)) {
            dispatchAction("com.galtator.exsocket.rom.IMPORT_CLICK", null);
        } else if (cls.startsWith(CUSTOM_ACTIVITY)) {
            dispatchAction("com.galtator.exsocket.rom.CUSTOM_CLICK", cls);
        }
        // Reached on every branch, including the one that dispatches nothing, so the activity
        // never stays on screen.
        finish();
    }

    public final void dispatchAction(String action, String tag) {
        Intent intent = new Intent();
        // Only the custom branch passes a tag, so only CUSTOM_CLICK intents carry the class_name
        // extra.
        if (tag != null) {
            intent.putExtra("class_name", tag);
        }
        intent.setAction(action);
        // Limits the start to services in this app's own package.
        intent.setPackage(getPackageName());
        startService(intent);
    }
}
