/*
 * Supplies the home-page request that the base list presenter runs for onLoadData(), plus a
 * separate popup check. The check parses the response into a JsonObject and reports its "popup"
 * boolean to the view together with the requested type. A failed request goes to the same
 * onHttpError and onHttpNetworkError handlers that the list load uses, so the fragment shows its
 * error state.
 */
package com.rentafen.dalviren.modularity;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.dalviren.bean.DalvirenGroupBean;
import com.rentafen.dalviren.iview.DalvirenNewView;
import com.rentafen.dalviren.service.DalvirenService;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

public class DalvirenNewPresenter extends BaseListRAMPresenter<DalvirenNewView> {
  @Override
  public Observable<HttpResult<List<DalvirenGroupBean>>> onLoadDataHttpRequest() {
    return HttpServiceGenerator.create(DalvirenService.class).dalvirenHomePage();
  }



  public void onUserPopupCheck(final int type) {
    HttpResultObserver observer = new HttpResultObserver() {
      @Override
      public void onHttpSuccess(Object data, String message) {
        JsonObject object = JsonUtil.fromJson(data, JsonObject.class);
        // A null object or a missing "popup" key produces no view callback at all, so the list is
        // neither loaded nor hidden.
        if (object != null && object.has("popup")) {
          boolean popup = object.get("popup").getAsBoolean();
          getView().onUserPopupCheckSuccess(type, popup);
        }
      }

      @Override
      public void onHttpFail(int errorCode, String errorMsg) {
        getView().onHttpError(errorCode, errorMsg);
      }

      @Override
      public void onNetWorkError(String message) {
        getView().onHttpNetworkError(message);
      }
    };
    onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).userPopupCheck(type), observer);
  }
}
