/*
 * Supplies the update library's network layer: the version check goes through
 * HttpAuthService.checkAppUpdate and the APK download through GacFileDownLoader. Before each check
 * it tags the request with the user's car-owner status from the locally cached car list, then
 * hands the server result back to the library as a JSON string, which AppUpdateService.parseJson
 * reads.
 */
package com.lanrifen.nioapp.update;

import androidx.annotation.NonNull;

import cn.rentafen.it.database.daohelper.CommonEntityDaoHelper;

import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.car.model.CarModelItemBean;
import com.lanrifen.nioapp.download.GacFileDownLoader;
import com.rentafen.toolkit.rx.MainThread;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalviren.community.service.HttpAuthService;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.vector.update_app.HttpManager;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Map;

public class okHttpUpdate implements HttpManager {

    /**
     * Event source for RxLifecycle in asyncGet; the request is disposed once it emits DESTROY.
     */
    private final BehaviorSubject lifecycleSubject;

    public okHttpUpdate() {
        lifecycleSubject = BehaviorSubject.create();
    }

    /**
     * The url argument is unused; the endpoint comes from HttpAuthService.checkAppUpdate.
     */
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        ArrayList<CarModelItemBean> carModelList;
        // Cached car list for the current user, or null when nothing is stored.
        Object object = CommonEntityDaoHelper.get().getCommonData("007_CARLIST", UserInfoManager.getInstance().getUserId(), new TypeToken<ArrayList<CarModelItemBean>>() {
        }.getType());
        if (object != null) {
            carModelList = (ArrayList<CarModelItemBean>) object;
            // Any owned car gives 007_CAR_OWNER, a non-empty list with none owned gives
            // 007_AUTH_USER, and an empty or missing list gives NO.
            if (carModelList.size() != 0) {
                if (carModelList.stream().anyMatch(CarModelItemBean::isCarOwner)) {
                    params.put("userIdentity", "007_CAR_OWNER");
                } else {
                    params.put("userIdentity", "007_AUTH_USER");
                }
            } else {
                params.put("userIdentity", "NO");
            }
        } else {
            params.put("userIdentity", "NO");
        }
        HttpAuthService service = HttpServiceGenerator.create(HttpAuthService.class);
        service.checkAppUpdate(params)
                .compose(MainThread.io())
                .compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
                .subscribe(new HttpResultObserver() {
                    @Override
                    public void onHttpSuccess(Object o, String msg) {
                        Log.d("app_update", "check for update success: " + msg);
                        // The result object is serialized back to JSON because the library
                        // callback takes a string; a null result leaves the callback uncalled.
                        if (o != null) {
                            Gson gson = new Gson();
                            String json = gson.toJson(o);
                            callBack.onResponse(json);
                        }
                    }

                    @Override
                    public void onHttpFail(int i, String msg) {
                        // The failure message goes to the library unchanged.
                        callBack.onError(msg);
                        Log.d("app_update", "check for update error: " + msg);
                    }
                });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {

    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull FileCallback callback) {
        // Delegates the APK download, passing the library's FileCallback through unchanged.
        GacFileDownLoader.downLoadSingle(url, path, fileName, callback);
    }
}
