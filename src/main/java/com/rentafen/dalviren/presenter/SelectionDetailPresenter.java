/*
 * Loads the detail of a selection vote by topicId and inherits the poster and invite calls; it
 * shares its view type with CarAppearanceDesignDetailPresenter.
 */
package com.rentafen.dalviren.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.dalviren.bean.EndChoiceBeen;
import com.rentafen.dalviren.iview.CarApprearanceDesignDetailView;
import com.rentafen.dalviren.service.DalvirenService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SelectionDetailPresenter extends BaseDetailSharePresenter<CarApprearanceDesignDetailView> {

    /**
     * Kept as a string and put into the query unchanged; null if setTopicId was never called.
     */
    public String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public Observable<HttpResult<EndChoiceBeen>> onLoadDataHttpRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        return HttpServiceGenerator.create(DalvirenService.class).getSelectionVoteDetial(map);
    }
}
