package net.fennora.sytaren.speech.txz.tmp;

import org.json.JSONObject;

/**
 * Navigation the app offers the voice engine.
 */
public interface ITmpINav {
    boolean isNavRunning();

    void doAction(int actionId);

    /**
     * @return the text to speak when the action cannot run now, or null/empty when it can
     */
    String getDisableReason(int actionId, boolean inChoose);

    ITmpCancelableTask doPathPlan(ITmpDataPathPlanRequest request, ITmpPathPlanListener listener);

    void cancelPathPlan(ITmpCancelableTask task);

    void startNav(ITmpDataPathPlan pathPlan);

    ITmpDataPathPlanInfo queryPlan(int actionId);

    /**
     * @param type 1 home, 2 company
     */
    boolean hasProfileConfig(int type);

    void updateProfileConfig(int type, JSONObject config);
}
