/*
 * Static helpers that the speech layer uses for map state and route strategy. Two methods pass
 * their calls to the VoiceBridge implementation, and one returns the current address from the
 * location provider proxy. The strategy methods work as a pair: impPathByStrategy writes route
 * flags onto a PathStrategy, and isCurrentStrategy reads the same flags back from the stored car
 * or motorcycle settings. Both switch on CMDNAVI.ordinal(), so reordering the enum's constants
 * silently changes which branch runs.
 */
package net.fennora.sytaren.navi.speech.helper;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.regex.Pattern;

import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.entity.MotoPathStrategy;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.speech.CMDNAVI;

public class MapHelper {

    public static final  String KEY_HEAD                      = "head";
    public static final  String KEY_LOCK_CAR                  = "lock";
    public static final  String KEY_MAP_NAVI_OR_FOLLOW       = "map";
    /**
     * With find(), the HIGH_FIRST alternative also matches inside NOT_HIGH_FIRST. With matches(),
     * only whole tokens such as FREE or CHEAPEST count.
     */
    public static final  Pattern ROUTE_CONDITION_AVOID_JAM   = Pattern.compile("AVOID_ROUND");
    public static final  Pattern ROUTE_CONDITION_AVOID_HIGH_WAY   = Pattern.compile("NOT_HIGH_FIRST");
    public static final  Pattern ROUTE_CONDITION_AVOID_COST   = Pattern.compile("FREE|CHEAPEST");
    public static final  Pattern ROUTE_CONDITION_HIGH_WAY   = Pattern.compile("HIGH_FIRST|FASTEST");
    public static final int NEAR_BY_CENTER = 50000;


    /**
     * The result is annotated non-null, so callers iterate it without a null check and rely on the
     * bridge implementation never returning null.
     */
    @NonNull
    public static Map<String , Boolean> getTopFollowOrNavMap() {
        return VoiceBridge.getImpl().getTopFollowOrNavMap();
    }

    public static String getCurrentLocation(){
        return LocationProviderProxy.get().getAddress();
    }

    /**
     * Mutates the caller's strategy in place and touches only the flags named in each branch.
     * Ordinal 18 turns high-speed priority on and clears avoid-high-speed and avoid-cost. Ordinal
     * 17 sets avoid-high-speed and clears priority. Ordinal 19 sets avoid-cost and clears priority
     * but leaves avoid-high-speed as it was. Ordinal 16 only adds congestion avoidance. Any other
     * ordinal leaves the strategy unchanged.
     */
    public static void impPathByStrategy(PathStrategy pathStrategy, CMDNAVI cmdNavi) {
        switch (cmdNavi.ordinal()) {
            case 16:
                pathStrategy.setAvoidCongestion(true);
                break;
            case 17:
                pathStrategy.setAvoidHighSpeed(true);
                pathStrategy.setPriorityHighSpeed(false);
                break;
            case 18:
                pathStrategy.setAvoidHighSpeed(false);
                pathStrategy.setAvoidCost(false);
                pathStrategy.setPriorityHighSpeed(true);
                break;
            case 19:
                pathStrategy.setAvoidCost(true);
                pathStrategy.setPriorityHighSpeed(false);                                                        break;
            default:
                break;
        }
    }

    public static boolean isContainMap(boolean includeFollow) {
        return VoiceBridge.getImpl().isContainMap(includeFollow);
    }

    /**
     * 是否是当前换线策略
     * @param cmd CMDNAVI
     * @return boolean
     */
    public static boolean isCurrentStrategy(CMDNAVI cmd){
        // Reads the persisted settings on every call, so the answer follows the vehicle type that
        // is active right now.
        NavigationSetting setting = NaviDataManager.get().getNavigationSetting();
        // The motorcycle strategy has no congestion case, so ordinal 16 falls to default and
        // returns false for motorcycles.
        if (setting.isMotoType()){
            MotoPathStrategy pathStrategy = setting.getMotoSettings().getPathStrategy();
            switch (cmd.ordinal()){
                case 17:
                    return pathStrategy.isAvoidHighSpeed();
                case 18:
                    return pathStrategy.isPriorityHighSpeed();
                case 19:
                    return pathStrategy.isAvoidCost();
                default:
                    return false;
            }
        }else{
            PathStrategy pathStrategy = setting.getCarSettings().getPathStrategy();
            switch (cmd.ordinal()){
                case 16:
                    return pathStrategy.isAvoidCongestion();
                case 17:
                    return pathStrategy.isAvoidHighSpeed();
                case 18:
                    return pathStrategy.isPriorityHighSpeed();
                case 19:
                    return pathStrategy.isAvoidCost();
                default:
                    return false;
            }
        }
    }
}
