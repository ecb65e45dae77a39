/*
 * Keeps three static in-memory lists of intent firewall rules, for activities, services and
 * broadcasts, and writes all of them as one JSON object into a text file under a VM's root
 * directory. addRules and addDefaultRules append to the lists and then call writeConfig, which
 * builds the JSON through putRules and overwrites the file. The lists are shared across every
 * vmId, so rules added for one VM are also written when another VM's config is written. Nothing
 * here removes rules or reads the file back.
 */
package com.galtator.core;

import android.content.Context;

import com.galtator.env.VMOSEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntentFirewallConfig {
    public static final boolean ENABLED = true;
    /**
     * Relative path, resolved against the VM root directory in writeConfig.
     */
    public static final String IFW_CONFIG_PATH = "data/misc/pkgs/vmos_ifw.txt";
    public static final String ACTIVITIES_KEY = "activities";
    public static final String SERVICES_KEY = "services";
    public static final String BROADCASTS_KEY = "broadcasts";
    /**
     * These lists only grow for the life of the process, and each writeConfig call serializes
     * their full contents.
     */
    public static List<FirewallRule> activityRules = new ArrayList<>();
    public static List<FirewallRule> serviceRules = new ArrayList<>();
    public static List<FirewallRule> broadcastRules = new ArrayList<>();

    /**
     * One rule entry; putRules writes its fields under the shorter JSON keys callerPkg,
     * componentPkg and componentClz.
     */
    public static class FirewallRule {
        public boolean allow = true;
        public String callerPackage;
        public boolean preventAllCallers = false;
        public boolean visible = true;
        public String componentPackage;
        public String componentClass;
        public String action;
        public String data;
        public int flag;

        @Override
        public String toString() {
            // Uses the same short key names as the JSON output, so a logged rule can be matched
            // against the written file.
            return "VmosWall{" +
                    "callerPkg='" + this.callerPackage + '\'' +
                    ", allow=" + this.allow +
                    ", preventAllCallers=" + this.preventAllCallers +
                    ", visible=" + this.visible +
                    ", componentPkg='" + this.componentPackage + '\'' +
                    ", componentClz='" + this.componentClass + '\'' +
                    ", action='" + this.action + '\'' +
                    ", data='" + this.data + '\'' +
                    ", flag=" + this.flag +
                    '}';
        }
    }

    /**
     * The argument order (activities, broadcasts, services) differs from the key order. A null
     * list is skipped. The whole config is rewritten even when nothing was added.
     */
    public static void addRules(Context context, int vmId, List<FirewallRule> activities, List<FirewallRule> broadcasts, List<FirewallRule> services) {
        if (activities != null) {
            activityRules.addAll(activities);
        }
        if (services != null) {
            serviceRules.addAll(services);
        }
        if (broadcasts != null) {
            broadcastRules.addAll(broadcasts);
        }
        writeConfig(context, vmId);
    }

    /**
     * The same rule instance goes into all three lists, so changing it later changes every list,
     * and calling this twice appends duplicates.
     */
    public static void addDefaultRules(Context context, int vmId) {
        FirewallRule firewallRule = new FirewallRule();
        firewallRule.callerPackage = "mark.via";
        firewallRule.componentPackage = "tv.danmaku.bili";
        firewallRule.componentClass = "tv.danmaku.bili.ui.intent.IntentHandlerActivity";
        firewallRule.action = "android.intent.action.VIEW";
        firewallRule.allow = false;
        firewallRule.preventAllCallers = false;
        activityRules.add(firewallRule);
        serviceRules.add(firewallRule);
        broadcastRules.add(firewallRule);
        FirewallRule firewallRule2 = new FirewallRule();
        firewallRule2.callerPackage = "com.android.launcher3";
        firewallRule2.componentPackage = "com.android.vending";
        firewallRule2.componentClass = "com.android.vending.AssetBrowserActivity";
        firewallRule2.action = "action:android.intent.action.MAIN";
        firewallRule2.allow = false;
        // Unlike the first rule, this one sets preventAllCallers to true.
        firewallRule2.preventAllCallers = true;
        activityRules.add(firewallRule2);
        serviceRules.add(firewallRule2);
        broadcastRules.add(firewallRule2);
        writeConfig(context, vmId);
    }

    public static void writeConfig(Context context, int vmId) {
        JSONObject jSONObject = new JSONObject();
        putRules(ACTIVITIES_KEY, activityRules, jSONObject);
        putRules(SERVICES_KEY, serviceRules, jSONObject);
        putRules(BROADCASTS_KEY, broadcastRules, jSONObject);
        FileOutputStream fileOutputStream = null;
        try {
            // The file ends up at the VM root followed by data/misc/pkgs/vmos_ifw.txt.
            File file = new File(VMOSEnvironment.getVmRootDir(vmId), IFW_CONFIG_PATH);
            // mkdir's result is not checked, so if the directory can't be created the failure
            // shows up as the IOException from opening the stream below.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            // FileOutputStream truncates the existing file, so every call replaces the whole
            // config instead of appending to it.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(jSONObject.toString().getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the array in list order, one object per rule. With org.json, putting a null value
     * removes the key, so null string fields such as data are left out, while the booleans and
     * flag (default 0) always appear.
     */
    public static void putRules(String key, List<FirewallRule> rules, JSONObject jSONObject) {
        try {
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < rules.size(); i++) {
                FirewallRule firewallRule = rules.get(i);
                JSONObject ruleJson = new JSONObject();
                ruleJson.put("callerPkg", firewallRule.callerPackage);
                ruleJson.put("allow", firewallRule.allow);
                ruleJson.put("preventAllCallers", firewallRule.preventAllCallers);
                ruleJson.put("visible", firewallRule.visible);
                ruleJson.put("componentPkg", firewallRule.componentPackage);
                ruleJson.put("componentClz", firewallRule.componentClass);
                ruleJson.put("action", firewallRule.action);
                ruleJson.put("data", firewallRule.data);
                ruleJson.put("flag", firewallRule.flag);
                jSONArray.put(ruleJson);
            }
            // If a JSONException is thrown in the loop, this put is never reached and the key is
            // missing from the output entirely.
            jSONObject.put(key, jSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
