package net.fennora.sytaren.speech.txz.tmp;

/**
 * Result of ITmpINav.doPathPlan.
 */
public interface ITmpPathPlanListener {
    void onChoice(ITmpDataPathPlanResult result);

    void onNoChoice();

    void onError(int code, String message);
}
