/*
 * Holds one process-wide set of collection strategy settings in memory: three URLs, three
 * switches, a collect step, a vehicle log switch and a log level. It mirrors them to key-value
 * storage through SPHelper. init, reload and load each read every value back from storage, and
 * onSave writes every field out as a string under the same keys. applyStrategy overwrites the
 * fields from a StrategyBean only when that bean reports itself valid, and provideStrategy hands a
 * copy of the fields to a callback. Changes made by applyStrategy stay in memory until onSave
 * runs.
 */
package com.quariria.key.components.dependence.strategy.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quariria.key.cache.BaseCache;
import com.quariria.key.components.dependence.dharma.config.StrategyDefaults;
import com.quariria.key.components.dependence.dharma.config.StrategyKeys;
import com.quariria.key.components.implementation.http.response.bean.StrategyBean;
import com.quariria.key.tools.SPHelper;

public final class StrategyCache extends BaseCache {

  private String  baseCollectUrl               = "";
  private String  vehicleStatusCollectUrl      = "";
  private String  uploadStrategyUrl            = "";
  /**
   * These starting values hold only until a load. baseCollectSwitch and vehicleStatusCollectSwitch
   * start at enabledValue and logCollectSwitch at defaultValue, but loadFromPrefs falls back to
   * defaultSwitchValue for all three when a key is absent.
   */
  private int     baseCollectSwitch            = StrategyDefaults.enabledValue;
  private int     logCollectSwitch             = StrategyDefaults.defaultValue;
  private int     vehicleStatusCollectSwitch   = StrategyDefaults.enabledValue;
  private int     vehicleStatusCollectStep     = StrategyDefaults.maxCollectStep;
  private int     vehicleLogSwitch             = StrategyDefaults.reservedValue;
  private int     vehicleLogLevel              = StrategyDefaults.maxLogLevel;
  
  /**
   * The JVM initializes this holder on first access, so the instance is built once without
   * explicit locking.
   */
  public static final class SingletonHolder {
    private static StrategyCache instance = new StrategyCache();
    
    public static StrategyCache getInstance() {
      return instance;
    }
  }
  
  public static StrategyCache getInstance() {
    return SingletonHolder.getInstance();
  }
  
  @Override
  public BaseCache reload(@NonNull Context context) {
    return loadFromPrefs(context);
  }
  
  public final StrategyCache load(@NonNull Context context) {
    return loadFromPrefs(context);
  }
  
  /**
   * Each numeric field is stored as a string and parsed with Integer.parseInt. A stored value that
   * is not a decimal integer throws NumberFormatException and stops the load partway, leaving
   * earlier fields updated and later ones as they were.
   */
  private StrategyCache loadFromPrefs(@NonNull Context context) {
    baseCollectUrl = SPHelper
        .getIns(context)
        .getValue(StrategyKeys.baseCollectUrlKey, "");
    
    vehicleStatusCollectUrl = SPHelper
        .getIns(context)
        .getValue(StrategyKeys.vehicleStatusCollectUrlKey, "");
    
    uploadStrategyUrl = SPHelper
        .getIns(context)
        .getValue(StrategyKeys.configurationUrlKey, "");
    
    // A missing key falls back to the default turned into text and parsed back. For example, if
    // defaultSwitchValue is 0, the fallback "0" parses to 0. A stored "1" gives 1.
    baseCollectSwitch = Integer
        .parseInt(SPHelper
            .getIns(context)
            .getValue(StrategyKeys.baseCollectSwitchKey,
                String.valueOf(StrategyDefaults.defaultSwitchValue)));
    
    logCollectSwitch = Integer
        .parseInt(SPHelper
            .getIns(context)
            .getValue(StrategyKeys.baseLogCollectSwitchKey,
                String.valueOf(StrategyDefaults.defaultSwitchValue)));
    
    vehicleStatusCollectSwitch = Integer
        .parseInt(SPHelper
            .getIns(context)
            .getValue(StrategyKeys.vehicleStatusCollectSwitchKey,
                String.valueOf(StrategyDefaults.defaultSwitchValue)));
    
    vehicleStatusCollectStep = Integer
        .parseInt(SPHelper
            .getIns(context)
            .getValue(StrategyKeys.vehicleStatusCollectStepKey,
                String.valueOf(StrategyDefaults.maxCollectStep)));
    
    vehicleLogSwitch = Integer
        .parseInt(SPHelper
            .getIns(context)
            .getValue(StrategyKeys.vehicleLogSwitchKey,
                String.valueOf(StrategyDefaults.reservedValue)));
    
    vehicleLogLevel = Integer
        .parseInt(SPHelper
            .getIns(context)
            .getValue(StrategyKeys.vehicleLogLevelKey,
                String.valueOf(StrategyDefaults.maxLogLevel)));
    
    return this;
  }
  
  /**
   * Writes under exactly the keys loadFromPrefs reads, with each int turned into its decimal
   * string, so a save followed by a load restores the same values.
   */
  @Override
  public void onSave(@NonNull Context context) {
    SPHelper.getIns(context).setValue(StrategyKeys.baseCollectUrlKey, baseCollectUrl);
    SPHelper.getIns(context).setValue(StrategyKeys.vehicleStatusCollectUrlKey, vehicleStatusCollectUrl);
    SPHelper.getIns(context).setValue(StrategyKeys.configurationUrlKey, uploadStrategyUrl);
    SPHelper.getIns(context).setValue(StrategyKeys.baseCollectSwitchKey, String.valueOf(baseCollectSwitch));
    SPHelper.getIns(context).setValue(StrategyKeys.baseLogCollectSwitchKey, String.valueOf(logCollectSwitch));
    SPHelper.getIns(context).setValue(StrategyKeys.vehicleStatusCollectSwitchKey, String.valueOf(vehicleStatusCollectSwitch));
    SPHelper.getIns(context).setValue(StrategyKeys.vehicleStatusCollectStepKey, String.valueOf(vehicleStatusCollectStep));
    SPHelper.getIns(context).setValue(StrategyKeys.vehicleLogSwitchKey, String.valueOf(vehicleLogSwitch));
    SPHelper.getIns(context).setValue(StrategyKeys.vehicleLogLevelKey, String.valueOf(vehicleLogLevel));
  }
  
  /**
   * Builds a new bean on every call and invokes the callback on the calling thread before
   * returning.
   */
  public final void provideStrategy(@NonNull StrategyUpdateCallback callback){
    StrategyBean sb = new StrategyBean();
    sb.setBaseCollectUrl(baseCollectUrl);
    sb.setVehicleStatusCollectUrl(vehicleStatusCollectUrl);
    sb.setUploadStrategyUrl(uploadStrategyUrl);
    sb.setBaseCollectSwitch(baseCollectSwitch);
    sb.setLogCollectSwitch(logCollectSwitch);
    sb.setVehicleStatusCollectSwitch(vehicleStatusCollectSwitch);
    sb.setVehicleStatusCollectStep(vehicleStatusCollectStep);
    sb.setVehicleLogSwitch(vehicleLogSwitch);
    sb.setVehicleLogLevel(vehicleLogLevel);
    callback.accept(sb);
  }
  
  /**
   * Either all nine fields change or none do, because an invalid bean is ignored entirely. Nothing
   * reaches storage here, so call onSave to keep the new values across a reload.
   */
  public final StrategyCache applyStrategy(@NonNull StrategyBean sb){
    if (sb.isValid()) {
      baseCollectUrl = sb.getBaseCollectUrl();
      vehicleStatusCollectUrl = sb.getVehicleStatusCollectUrl();
      uploadStrategyUrl = sb.getUploadStrategyUrl();
      baseCollectSwitch = sb.getBaseCollectSwitch();
      logCollectSwitch = sb.getLogCollectSwitch();
      vehicleStatusCollectSwitch = sb.getVehicleStatusCollectSwitch();
      vehicleStatusCollectStep = sb.getVehicleStatusCollectStep();
      vehicleLogSwitch = sb.getVehicleLogSwitch();
      vehicleLogLevel = sb.getVehicleLogLevel();
    }
    return this;
  }
  
  /**
   * Same as reload and load: every field is reread from storage, and the cached instance is
   * returned.
   */
  @Override
  public BaseCache init(@NonNull Context context) {
    return loadFromPrefs(context);
  }
  
  public interface StrategyUpdateCallback {
    void accept(StrategyBean sb);
  }
}
