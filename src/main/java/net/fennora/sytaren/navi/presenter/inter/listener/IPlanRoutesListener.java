/*
 * Route-planning listener: the planner calls the final prePlan, planSuccess and planFailure
 * methods, and each passes the matching overridable hook to CBThreadPoolExecutor.runOnMainThread
 * instead of calling it directly. The multiPlan flag is fixed at construction and defaults to
 * false.
 */
package net.fennora.sytaren.navi.presenter.inter.listener;

import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.navi.driver.bean.RouteData;

public abstract class IPlanRoutesListener {

    public abstract void onPlanSuccess(List<RouteData> routeDataList);

    public abstract void onPlanFailure(int errorCode,String errorDesc);

    private boolean multiPlan;

    public IPlanRoutesListener() {
        this(false);
    }

    public IPlanRoutesListener(boolean isMultiPlan) {
        this.multiPlan = isMultiPlan;
    }

    public boolean isMultiPlan() {
        return multiPlan;
    }

    /**
     * These wrappers are final, so subclasses change behaviour only through onPrePlan,
     * onPlanSuccess and onPlanFailure.
     */
    public final void prePlan() {
        CBThreadPoolExecutor.runOnMainThread(this::onPrePlan);
    }

    /**
     * The lambda captures the list reference, not a copy.
     */
    public final void planSuccess(List<RouteData> routeDataList) {
        CBThreadPoolExecutor.runOnMainThread(() -> onPlanSuccess(routeDataList));
    }

    public final void planFailure(int errorCode,String errorDesc) {
        CBThreadPoolExecutor.runOnMainThread(() -> onPlanFailure(errorCode, errorDesc));

    }

    public void onPrePlan() {

    }
}
