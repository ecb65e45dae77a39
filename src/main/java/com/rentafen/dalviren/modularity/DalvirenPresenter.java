/*
 * Exposes hotQuestion(), which sends the common hot-question request through onCallHttpRequest and
 * leaves all result handling to the observer the caller supplies. In this code, DalvirenFragment
 * passes an observer that updates one list row.
 */
package com.rentafen.dalviren.modularity;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.HotQuestionBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.rentafen.dalviren.bean.DalvirenItemBean;

import io.reactivex.Observable;

import java.util.List;

public class DalvirenPresenter extends BaseListRAMPresenter<BaseListRAMView> {

  @Override
  public Observable<HttpResult<List<DalvirenItemBean>>> onLoadDataHttpRequest() {
    return null;
  }

  public void hotQuestion(HttpResultObserver<HotQuestionBean> observer) {
    onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).hotQuestion(), observer);
  }

}
