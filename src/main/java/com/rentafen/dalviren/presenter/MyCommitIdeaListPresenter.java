/*
 * Pages through idea items using only the inherited page and pageSize, sent as two separate
 * arguments rather than a map.
 */
package com.rentafen.dalviren.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.bean.IdeaItemBean;
import com.rentafen.dalviren.service.DalvirenService;

import io.reactivex.Observable;

public class MyCommitIdeaListPresenter extends BaseListRAMPresenter<BaseListRAMView> {
    @Override
    public Observable<HttpResult<BaseItemRecordBean<IdeaItemBean>>> onLoadDataHttpRequest() {
        // No user id is sent; the request carries only the paging values.
        return HttpServiceGenerator.create(DalvirenService.class).getUserIdeaListByUserId(page, pageSize);
    }
}
