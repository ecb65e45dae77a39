/*
 * Updates one user profile field on the server and reports the outcome as an Observable delivered
 * on the main thread. Subscribing first checks connectivity with the stored Context and fails at
 * once with a ConnectException when there is no network. Otherwise it builds an
 * EditUserInfoRequest whose body shape depends on Config.isMotorGy, posts it through EditUserInfo,
 * and waits on the listener. A success that carries user info saves the user, third-party and
 * reward info through Accounts before emitting and completing; a failure is forwarded as an error
 * and logged.
 */
package net.fennora.sytaren.system.model.imodel.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;

import net.fennora.sytaren.common.httpapi.BaseJsonHttpResponseListener;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.EditUserInfo;
import net.fennora.sytaren.common.httpapi.request.ActionsEntity;
import net.fennora.sytaren.common.httpapi.request.EditUserInfoRequest;
import net.fennora.sytaren.common.httpapi.response.EditUserInfoResponse;
import net.fennora.sytaren.system.model.imodel.IImageClipModel;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

public class EditUserInfoModel implements IImageClipModel {
    public static final String TAG = EditUserInfoModel.class.getSimpleName();
    /**
     * Used only for the network check in subscribe, and kept for the lifetime of the model.
     */
    private Context activity;

    public EditUserInfoModel(Context activity) {
        this.activity = activity;
    }

    @Override
    public Observable<EditUserInfoResponse> getEditUserInfoResponse(final String fieldName, final String content) {
        Scheduler rxThreadPool = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<EditUserInfoResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<EditUserInfoResponse> emitter) {
                if (!emitter.isDisposed()) {
                    // Returning right after onError keeps the request from being built or posted
                    // while offline.
                    if (!NetUtils.isOpenNetWork(activity)) {
                        emitter.onError(new ConnectException());
                        return;
                    }
                    EditUserInfoRequest request = new EditUserInfoRequest();
                    request.setAction(fieldName);
                    // With isMotorGy the content is sent as a single data value next to the
                    // action. Otherwise it is wrapped in a one-element actions list that pairs the
                    // field name with the value; for example, fieldName "nick_name" and content
                    // "abc" become one ActionsEntity holding those two values.
                    if (Config.isMotorGy()) {
                        request.setData(content);
                    } else {
                        ArrayList<ActionsEntity> actions = new ArrayList<>();
                        final ActionsEntity actionsEntity = new ActionsEntity();
                        actionsEntity.setField_name(fieldName);
                        actionsEntity.setVal(content);
                        actions.add(actionsEntity);
                        request.setActions(actions);
                    }
                    HttpApiBase<EditUserInfoRequest, EditUserInfoResponse> stringRequest = new EditUserInfo();
                    stringRequest.setBody(request);
                    stringRequest.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<EditUserInfoResponse>() {
                        @Override
                        public void onSuccess(@NonNull EditUserInfoResponse response, String msg) {
                            // Saving and emitting both depend on user info being present; a
                            // response without it produces no onNext or onComplete from this
                            // listener.
                            if (response.getUser_info() != null) {
                                Accounts.saveUserInfo(response.getUser_info());
                                Accounts.saveUserThirdPartyInfo(response.getUser_third_party_info());
                                Accounts.saveUserRewardInfo(response.getUser_reward_info(), 5);
                                emitter.onNext(response);
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Throwable throwable, String s) {
                            // The base listener's failure handling runs first, then the error
                            // reaches the subscriber, and then the throwable message and the
                            // server text are logged.
                            super.onFailure(throwable, s);
                            emitter.onError(throwable);
                            L.d(TAG, "throwable : " + throwable.getMessage());
                            L.d(TAG, "onFailure : " + s);
                        }
                    });
                    stringRequest.post();
                }
            }
        }).subscribeOn(rxThreadPool)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
