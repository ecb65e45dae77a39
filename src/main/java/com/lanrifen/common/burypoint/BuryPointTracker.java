package com.lanrifen.common.burypoint;

/**
 * Short calls for the statistics reports of BuryPointUtil.
 */
public class BuryPointTracker {

    /** Reports the event code with the default record id. */
    public static void track(int busiType) {
        BuryPointUtil.buryPoint(busiType);
    }

    /** Reports the event code for that record. */
    public static void track(int busiType, String recordId) {
        BuryPointUtil.buryPoint(busiType, recordId);
    }

    /**
     * Reports a contact with a planner or advisor: the event code, with the contacted person's
     * uflag and user type as the record.
     */
    public static void trackContact(int busiType, String uflag, int userType) {
        BuryPointUtil.buryPoint(busiType, uflag + "_" + userType);
    }
}
