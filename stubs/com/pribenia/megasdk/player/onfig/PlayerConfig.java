package com.pribenia.megasdk.player.onfig;

import com.pribenia.megasdk.player.data.DecoderPlan;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the bundled player's global settings: the registered decoder plans by id, the
 * default plan, whether the default network event producer is used and whether play records are
 * kept.
 */
public class PlayerConfig {
    private static final Map<Integer, DecoderPlan> plans = new LinkedHashMap<>();
    private static int defaultPlanId;
    private static boolean useDefaultNetworkEventProducer;
    private static boolean playRecord;

    public static synchronized void addDecoderPlan(DecoderPlan plan) {
        plans.put(plan.getIdNumber(), plan);
    }

    public static synchronized void setDefaultPlanId(int planId) {
        defaultPlanId = planId;
    }

    public static synchronized void setUseDefaultNetworkEventProducer(boolean use) {
        useDefaultNetworkEventProducer = use;
    }

    public static synchronized void playRecord(boolean open) {
        playRecord = open;
    }
}
