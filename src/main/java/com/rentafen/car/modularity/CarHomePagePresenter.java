/*
 * Presenter for the car home page that wraps its HTTP calls: invite code as the default load,
 * poster URL, car orders, share link, the UspPhotoService photo and the uploadPagePoint upload.
 * Each method builds its request from a service interface made by ApiFactory and hands it, with an
 * observer, to onCallHttpRequest, so results reach the caller's HttpObserver. pointPagePost is the
 * only one that supplies its own observer. As in the other presenters, each method first lets
 * PatchProxy run a loaded patch from changeQuickRedirect in its place.
 */
package com.rentafen.car.modularity;

import com.bigkoo.kataframework.bean.HttpResponse;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.PointPageUploadBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.ApiFactory;
import com.lanrifen.common.service.ApiService;
import com.lanrifen.commonui.ExceptionFormat;
import com.rentafen.car.carpurchase.bean.InviteCodeBean;
import com.rentafen.car.carpurchase.services.UspPhotoService;
import com.rentafen.car.carpurchase.services.CarOrderApi;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CarHomePagePresenter extends BaseDetailPresenter<TelematicsView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Observable<HttpResponse<InviteCodeBean>> onLoadDataHttpRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11235, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(UspPhotoService.class).getInviteCode();
    }

    public void getPosterUrl(Map<String, Object> map, HttpObserver<UrlBean> httpObserver) {
        if (PatchProxy.isSupport(new Object[]{map, httpObserver}, this, changeQuickRedirect, false, 11236, new Class[]{Map.class, HttpObserver.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{map, httpObserver}, this, changeQuickRedirect, false, 11236, new Class[]{Map.class, HttpObserver.class}, Void.TYPE);
            return;
        }
        // ExceptionFormat.toRequestBody turns the map into the request body before it is posted,
        // and the observer receives a UrlBean.
        RequestBody body = ExceptionFormat.toRequestBody(map);
        onCallHttpRequest(ApiFactory.create(ApiService.class).getPosterUrl(body), httpObserver);
    }

    /**
     * 获取订单车辆数
     */
    public void carOrders(HttpObserver httpObserver) {
        if (PatchProxy.isSupport(new Object[]{httpObserver}, this, changeQuickRedirect, false, 11237, new Class[]{HttpObserver.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{httpObserver}, this, changeQuickRedirect, false, 11237, new Class[]{HttpObserver.class}, Void.TYPE);
        } else {
            // The observer is raw-typed, and CarHomePageFragment passes one typed for
            // CarOrderDataBean. Unlike BaseTelematicsPresenter.carOrders, this method stores
            // nothing and leaves all handling of the result to the caller.
            onCallHttpRequest(ApiFactory.create(CarOrderApi.class).getCarOrders(), httpObserver);
        }
    }

    /**
     * 获取分享连接
     */
    public void postShareLink(PostShareBean postShareBean, HttpObserver<HsdBean> httpObserver) {
        if (PatchProxy.isSupport(new Object[]{postShareBean, httpObserver}, this, changeQuickRedirect, false, 11238, new Class[]{PostShareBean.class, HttpObserver.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{postShareBean, httpObserver}, this, changeQuickRedirect, false, 11238, new Class[]{PostShareBean.class, HttpObserver.class}, Void.TYPE);
            return;
        }
        // The bean is serialised to JSON with Gson and sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postShareBean));
        onCallHttpRequest(ApiFactory.create(ApiService.class).postShareLink(body), httpObserver);
    }

    /**
     * 获取首页图
     */
    public void getUspPhoto(HttpObserver httpObserver) {
        if (PatchProxy.isSupport(new Object[]{httpObserver}, this, changeQuickRedirect, false, 11239, new Class[]{HttpObserver.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{httpObserver}, this, changeQuickRedirect, false, 11239, new Class[]{HttpObserver.class}, Void.TYPE);
        } else {
            // Results go straight to the caller's raw-typed observer; this presenter keeps nothing
            // from the response.
            onCallHttpRequest(ApiFactory.create(UspPhotoService.class).getUspPhoto(), httpObserver);
        }
    }

    public void pointPagePost(PointPageUploadBean pointPageUploadBean) {
        if (PatchProxy.isSupport(new Object[]{pointPageUploadBean}, this, changeQuickRedirect, false, 11240, new Class[]{PointPageUploadBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{pointPageUploadBean}, this, changeQuickRedirect, false, 11240, new Class[]{PointPageUploadBean.class}, Void.TYPE);
            return;
        }
        // Uses the same Gson-to-JSON body as postShareLink. The caller gets no callback, and each
        // override below only passes the result on to HttpObserver's own handling after the patch
        // check.
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(pointPageUploadBean));
        onCallHttpRequest(ApiFactory.create(ApiService.class).uploadPagePoint(body), new HttpObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHttpSuccess(Object obj, String str) {
                if (PatchProxy.isSupport(new Object[]{obj, str}, this, changeQuickRedirect, false, 11241, new Class[]{Object.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{obj, str}, this, changeQuickRedirect, false, 11241, new Class[]{Object.class, String.class}, Void.TYPE);
                } else {
                    super.onHttpSuccess(obj, str);
                }
            }

            @Override
            public void onHttpFail(int i, String str) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 11242, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 11242, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                } else {
                    super.onHttpFail(i, str);
                }
            }

            @Override
            public void onNetWorkError(String str) {
                if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 11243, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{str}, this, changeQuickRedirect, false, 11243,
                            new Class[]{String.class}, Void.TYPE);
                } else {
                    super.onNetWorkError(str);
                }
            }
        });
    }
}
