package net.fennora.sytaren.navi.presenter.inter.listener;

import net.fennora.sytaren.CBThreadPoolExecutor;

/**
 * Result of re-planning the active route. Callers use the final wrappers, which run the on*
 * methods on the main thread.
 */
public abstract class IAgainPlanRouteListener {

    public abstract void onPrePlan();

    public abstract void onAgainPlanSuccess();

    public abstract void onAgainPlanFailure(int errorCode, String errorDetail);

    public final void prePlan() {
        CBThreadPoolExecutor.runOnMainThread(this::onPrePlan);
    }

    public final void againPlanSuccess() {
        CBThreadPoolExecutor.runOnMainThread(this::onAgainPlanSuccess);
    }

    public final void againPlanFailure(int errorCode, String errorDetail) {
        CBThreadPoolExecutor.runOnMainThread(() -> onAgainPlanFailure(errorCode, errorDetail));
    }
}
