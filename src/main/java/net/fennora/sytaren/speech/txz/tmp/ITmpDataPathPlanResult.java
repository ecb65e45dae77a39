package net.fennora.sytaren.speech.txz.tmp;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * The routes found for one ITmpINav.doPathPlan call.
 */
public class ITmpDataPathPlanResult {
    @NonNull
    private final ArrayList<ITmpDataPathPlan> pathPlans = new ArrayList<>();

    public ITmpDataPathPlanResult() {
    }

    public void addPathPlan(ITmpDataPathPlan pathPlan) {
        pathPlans.add(pathPlan);
    }

}
