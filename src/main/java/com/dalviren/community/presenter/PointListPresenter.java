/*
 * Loads a single, unpaged list of RedPointBean entries for the points channel. Unlike the paged
 * presenters, it sends no page or size, only a fixed type of 1, so every load requests the same
 * list.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.RedPointBean;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分频道列表控制器
 *
 */

public class PointListPresenter extends BaseListRAMPresenter {


    @Override
    public Observable<HttpResult<List<RedPointBean>>> onLoadDataHttpRequest() {
        Map<String, Object> map = new HashMap<>(1);
        // The type is put as the Integer 1, not as a string like the page values in the paged
        // presenters.
        map.put("type", 1);
        return HttpServiceGenerator.create(HttpMineService.class).getredRnvList(map);
    }
}
