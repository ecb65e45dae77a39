package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.CarG05ActBean;
import com.lanrifen.common.bean.OfflineStoreModel;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.lanrifen.business.common.model.CarHomeBean;
import com.rentafen.car.carpurchase.bean.OnLinePickResult;
import com.rentafen.car.carpurchase.bean.RequestVideoModel;
import com.lanrifen.common.bean.OuterBean;

import java.util.List;

/**
 * View contract of the car tab's purchase pages (the USP page NormalCarFragment and the order
 * page OrderStatusFragment, both on BaseCarHomePageFragment). The two pages name some sections
 * differently (showCarHome / bindHomeImages ...): the show* methods hand over to the bind* ones,
 * so NormalCarPresenter reports each section once and either page gets it.
 */
public interface NormalCarView extends BaseDetailView {

    void onOuterBeanSelected(OuterBean outerBean);

    void onCarColorSelected(CarColor carColor);

    void onLinePickUpdated(OnLinePickResult result);

    void onLinePicked(OnLinePickResult result);

    void handleVideoRequest(RequestVideoModel requestVideoModel, int resQueryFlag, String roomId, String targetUserId, String targetUserName);

    void onDataLoaded(Object data);

    void onDataRefreshed(Object data);

    default void showCarHome(CarHomeBean carHomeBean) {
        bindHomeImages(carHomeBean);
    }

    default void bindHomeImages(CarHomeBean carHomeBean) {
    }

    default void showG05Act(CarG05ActBean activityBean) {
        bindG05Entrance(activityBean);
    }

    default void bindG05Entrance(CarG05ActBean activityBean) {
    }

    default void showTopicIntoConfigLists(List<TopicIntoConfigList> list) {
        bindTopicList(list);
    }

    default void bindTopicList(List<TopicIntoConfigList> list) {
    }

    default void showOfflineStore(OfflineStoreModel offlineStoreModel) {
        bindOfflineStore(offlineStoreModel);
    }

    default void bindOfflineStore(OfflineStoreModel offlineStoreModel) {
    }

    default void showCarColor(CarColor color) {
    }

    default void openBigOrderDetail(Object data) {
    }
}
