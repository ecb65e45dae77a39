/*
 * Pages through in-selection entries using the page state of the list base class, and submits a
 * selection vote whose result goes to a caller-given observer.
 */
package com.rentafen.dalviren.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.bean.InSelectionBean;
import com.rentafen.dalviren.iview.InSelectionView;
import com.rentafen.dalviren.service.DalvirenService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class InSelectionPresenter extends BaseListRAMPresenter<InSelectionView> {
    @Override
    public Observable<HttpResult<BaseItemRecordBean<InSelectionBean>>> onLoadDataHttpRequest() {
        Map<String, Object> map = new HashMap<>();
        //当前页，页面
        map.put("current", String.valueOf(page));
        //每页显示条数
        map.put("size", pageSize);
        return HttpServiceGenerator.create(DalvirenService.class).inSelectionList(map);
    }

    /**
     * 提交在选车型投票
     */
    public void onVoteSelection(int id, String ids, HttpResultObserver httpResultObserver) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", id);
        map.put("goodId", ids);
        RequestBody requestBody = JsonUtil.generateBody(map);
        // The observer is the caller's, so success and failure handling happen outside this
        // presenter.
        onCallHttpRequest(HttpServiceGenerator.create(DalvirenService.class).voteSelection(requestBody)
                , httpResultObserver);

    }
}
