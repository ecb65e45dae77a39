/*
 * Saves an edited profile, optionally uploading a new avatar image first. onLoadDataHttpRequest
 * uploads userUri when it is set, and only after a successful upload calls getReleaseObservable,
 * which writes the avatar into simpleUser and sends it to updateUserInfo. Without a uri, the
 * update goes out at once with the current stored avatar. simpleUser must be set before the load
 * runs, while userUri is optional.
 */
package com.lanrifen.nioapp.presenter;

import android.net.Uri;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.http.observer.HycanBizNetworkException;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.UploadPhotoBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.HttpUtil;
import com.dalviren.community.bean.SimpleUser;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class UserInfoPresenter extends BaseDetailPresenter<BaseDetailView> {

    /**
     * Local image chosen as the new avatar; when null, the load skips the upload step entirely.
     */
    public Uri userUri;

    public void setUserUri(Uri userUri) {
        this.userUri = userUri;
    }

    /**
     * Profile to save; getReleaseObservable writes the avatar into it and serialises the whole
     * object as the update body.
     */
    public SimpleUser simpleUser;

    public void setSimpleUser(SimpleUser simpleUser) {
        this.simpleUser = simpleUser;
    }

    public SimpleUser getSimpleUser() {
        return simpleUser;
    }

    @Override
    public Observable<HttpResult<HttpResult>> onLoadDataHttpRequest() {
        Observable<HttpResult> observable;
        if (userUri != null) {
            List<Uri> uris = new ArrayList<>();
            uris.add(userUri);
            // A one-element list is streamed so the upload can run through flatMap and then
            // toList, which gives getReleaseObservable a list whose only entry is this upload;
            // upms is passed as-is to the upload helper.
            observable = Observable.fromIterable(uris).flatMap(new Function<Uri, ObservableSource<HttpResult<UploadPhotoBean>>>() {
                @Override
                public ObservableSource<HttpResult<UploadPhotoBean>> apply(Uri uri) throws Exception {
                    return HttpUtil.getPhotoObserableFromUri("upms", uri);
                }
            }).map(new Function<HttpResult<UploadPhotoBean>, HttpResult<UploadPhotoBean>>() {
                @Override
                public HttpResult<UploadPhotoBean> apply(HttpResult<UploadPhotoBean> uploadPhotoBeanHttpResult) throws Exception {
                    // A non-zero upload code ends the chain here, so the profile is not saved;
                    // onLoadData's observer shows the error and ends the loading, as it does when the
                    // upload request itself fails.
                    if (uploadPhotoBeanHttpResult.getCode() != 0) {
                        throw new HycanBizNetworkException(uploadPhotoBeanHttpResult.getCode(), uploadPhotoBeanHttpResult.getMsg());
                    }
                    return uploadPhotoBeanHttpResult;
                }
            }).toList().flatMapObservable(new Function<List<HttpResult<UploadPhotoBean>>, ObservableSource<HttpResult>>() {
                @Override
                public ObservableSource<HttpResult> apply(List<HttpResult<UploadPhotoBean>> httpResults) throws Exception {
                    // The profile update starts only once the upload list completes, so the save
                    // always follows a successful upload.
                    return getReleaseObservable(httpResults);
                }
            });
        } else {
            observable = getReleaseObservable(null);
        }

        // Raw cast so the HttpResult stream matches the declared nested generic return type.
        return (Observable) observable;
    }

    public final Observable getReleaseObservable(List<HttpResult<UploadPhotoBean>> httpResults) {
        if (httpResults != null) {
            // The uploaded file's name from the first result becomes the new avatar.
            simpleUser.setAvatar(httpResults.get(0).getData().getFilename());
        } else {
            // Without a new photo, the stored user's current avatar is copied in, so the update
            // sends that value instead of whatever simpleUser held before.
            simpleUser.setAvatar(UserInfoManager.getInstance().getUserInfo().getAvatar());
        }
        RequestBody body = HttpUtil.generateBody(simpleUser);

        return HttpServiceGenerator.create(HttpMineService.class).updateUserInfo(body);
    }

    public void getUserInfo(HttpResultObserver observer) {
        // The caller's observer receives the fetched user info; nothing here touches simpleUser or
        // userUri.
        onCallHttpRequest(HttpServiceGenerator
                        .create(HttpAuthService.class)
                        .getUserInfo()
                , observer);
    }

}
