/*
 * Supplies paged point-detail records for a list screen. Each load sends the inherited page number
 * as a string and pageSize as stored, in a two-entry map. The result is a paged BaseItemRecordBean
 * of PointDetailItem. The class extends the raw BaseListRAMPresenter type, so no specific view
 * interface is bound.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PointDetailItem;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分详情列表
 *
 */
public class PointDetailPresenter extends BaseListRAMPresenter {


    @Override
    public Observable<HttpResult<BaseItemRecordBean<PointDetailItem>>> onLoadDataHttpRequest() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("current", String.valueOf(page));
        map.put("size", pageSize);
        return HttpServiceGenerator.create(HttpMineService.class).getPointDetail(map);
    }
}
