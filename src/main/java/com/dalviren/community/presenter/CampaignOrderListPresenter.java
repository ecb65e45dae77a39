package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CampaignOrderBean;
import com.dalviren.community.service.HttpCampaignOrderService;

import java.util.HashMap;

import io.reactivex.Observable;

/** The campaigns the user signed up for, page by page. */
public class CampaignOrderListPresenter extends BaseListRAMPresenter<BaseListRAMView> {
    @Override
    public Observable<HttpResult<BaseItemRecordBean<CampaignOrderBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("current", String.valueOf(page));
        map.put("size", pageSize);
        return HttpServiceGenerator.create(HttpCampaignOrderService.class).getUserSignList(map);
    }
}
