package com.rentafen.dalviren.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.bean.EndChoiceBeen;
import com.rentafen.dalviren.service.DalvirenService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Paged list of finished selection topics; page and pageSize come from the list base class.
 */
public class PastSelectionPresenter extends BaseListRAMPresenter<BaseListRAMView> {
    @Override
    public Observable<HttpResult<BaseItemRecordBean<EndChoiceBeen>>> onLoadDataHttpRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("current", String.valueOf(page));
        map.put("size", pageSize);
        return HttpServiceGenerator.create(DalvirenService.class).endChoiceList(map);
    }
}
