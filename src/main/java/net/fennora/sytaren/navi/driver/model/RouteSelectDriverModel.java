/*
 * Prepares route choices for display and provides a per-second ticker. executeMultipleRoutes marks
 * the first route as recommended and labels the routes from the route-preference flags, unless the
 * current car type is MOTO or BICYCLE. It then sets two display flags uniformly on every route,
 * mutating and returning the same list. getCountDown is an instance method, unlike the static
 * helper, and gives an interval stream that never ends.
 */
package net.fennora.sytaren.navi.driver.model;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.state.CarType;

public class RouteSelectDriverModel {

    /**
     * 设置路线方案文字，并计算是否要显示红绿灯数量和收费
     *
     */
    @NonNull
    public static List<RouteData> executeMultipleRoutes(@NonNull List<RouteData> routeLines,
                                                        @NonNull List<Boolean> routeSelectInfo) {
        // routeLines must be non-empty. The first route is marked recommended even for MOTO and
        // BICYCLE, where no labels are set.
        RouteData firstRoute = routeLines.get(0);
        firstRoute.setRecommend(true);
        if (NaviDataManager.setting().getCurrentCarType() != CarType.MOTO && NaviDataManager.setting().getCurrentCarType() != CarType.BICYCLE) {
            // When labels apply, routeSelectInfo needs at least four entries, read in the order
            // haveHighWay, noHighWay, noTolls, hightSpeed. The entries are unboxed, so each must
            // be non-null.
            Boolean haveHighWay = routeSelectInfo.get(0);
            Boolean noHighWay = routeSelectInfo.get(1);
            Boolean noTolls = routeSelectInfo.get(2);
            Boolean hightSpeed = routeSelectInfo.get(3);

            // The first true flag in that order picks the branch. The first route gets that
            // branch's own label only if none of the later flags is also true; otherwise it gets
            // 推荐路线. For example, noHighWay and noTolls together give 推荐路线, while noHighWay alone
            // gives 不走高速.
            if (haveHighWay) {
                if (noHighWay || noTolls || hightSpeed) {
                    firstRoute.setStrategyText("推荐路线");
                } else {
                    firstRoute.setStrategyText("躲避拥堵");

                }
                // Every other route is labelled 方案 plus its 1-based position, so index 1 gives 方案2
                // and index 2 gives 方案3.
                for (int i = 1; i < routeLines.size(); i++) {
                    routeLines.get(i).setStrategyText("方案" + (i + 1));
                }
            } else if (noHighWay) {
                if (noTolls || hightSpeed) {
                    firstRoute.setStrategyText("推荐路线");
                } else {
                    firstRoute.setStrategyText("不走高速");

                }
                for (int i = 1; i < routeLines.size(); i++) {
                    RouteData routeLine = routeLines.get(i);
                    routeLine.setStrategyText("方案" + (i + 1));
                }
            } else if (noTolls) {
                if (hightSpeed) {
                    firstRoute.setStrategyText("推荐路线");
                } else {
                    firstRoute.setStrategyText("避免收费");
                }
                for (int i = 1; i < routeLines.size(); i++) {
                    RouteData routeLine = routeLines.get(i);
                    routeLine.setStrategyText("方案" + (i + 1));
                }
            } else if (hightSpeed) {
                // hightSpeed is last in the order, so reaching this branch means it is the only
                // flag set, and there is no combined case.
                firstRoute.setStrategyText("高速优先");
                for (int i = 1; i < routeLines.size(); i++) {
                    RouteData routeLine = routeLines.get(i);
                    routeLine.setStrategyText("方案" + (i + 1));
                }
            } else {
                // With no flag set, the first route gets 推荐路线 and the rest get the numbered
                // labels, as in the other branches.
                for (int i = 0; i < routeLines.size(); i++) {
                    if (i == 0) {
                        routeLines.get(0).setStrategyText("推荐路线");

                    } else {
                        RouteData blRouteLine = routeLines.get(i);
                        blRouteLine.setStrategyText("方案" + (i + 1));

                    }
                }
            }
        }

        boolean showTrafficLightCount = false;
        boolean showTollCost = false;
        // The flags are decided across all routes and then applied to each one, so every route
        // shows the same items. A single route with getAllDistance() below 100000 turns
        // traffic-light counts on for all routes; for example, distances 150000 and 90000 show the
        // counts on both. A single route with a positive toll does the same for tolls.
        for (RouteData routeLine : routeLines) {
            if (showTrafficLightCount || routeLine.getAllDistance() < 100000) {
                showTrafficLightCount = true;
            }
            if (showTollCost || routeLine.getTollCost() > 0) {
                showTollCost = true;
            }
        }
        for (RouteData routeLine : routeLines) {
            routeLine.setShowTrafficLightCount(showTrafficLightCount);
            routeLine.setShowTollCost(showTollCost);
        }
        return routeLines;
    }

    public Observable<Long> getCountDown() {
        // Emits 0, 1, 2 and so on, one value per second, starting one second after subscription.
        // It ticks on the io scheduler and delivers on the main thread. It never completes, so the
        // subscriber must dispose it to stop.
        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
