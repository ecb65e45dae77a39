/*
 * Handles the confirm action of a dialog for a third-party account, choosing the path from a code
 * read from the view. That code either rebinds through BindThirdModel or unbinds through
 * UnBindThirdModel. A successful unbind clears the stored identifiers for that account type in
 * preferences, notifies PersonalInfoChangeManager and closes the view; the view also closes when
 * the unbind fails. Both requests are RxJava Observables whose Disposables are ignored in
 * onSubscribe, so nothing here cancels them.
 */
package net.fennora.sytaren.system.present.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.request.BindThirdRequest;
import net.fennora.sytaren.common.httpapi.request.ReleaseThirdReqeust;
import net.fennora.sytaren.common.httpapi.response.BindThirdResponse;
import net.fennora.sytaren.common.httpapi.response.CommonResponse;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.system.model.imodel.impl.BindThirdModel;
import net.fennora.sytaren.system.model.imodel.impl.UnBindThirdModel;
import net.fennora.sytaren.system.present.BasePresent;
import net.fennora.sytaren.system.view.sub_inter.IUnBindThirdView;
import net.fennora.sytaren.utils.SpUtil;

public class UnBindThirdPresent implements BasePresent {

    public UnBindThirdModel model;
    @Nullable
    public BaseActivity activity;
    public BindThirdModel thirdModel;
    private IUnBindThirdView view;

    public UnBindThirdPresent(BaseActivity activity, IUnBindThirdView view) {
        this.activity = activity;
        this.view = view;
        this.model = new UnBindThirdModel();
        this.thirdModel = new BindThirdModel();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Only the activity reference is dropped; the view stays referenced, so a response arriving
     * after destroy still calls view.close().
     */
    @Override
    public void destroy() {
        activity = null;
    }

    /**
     * The view's code decides the path: 3004, 3005 and 3011 send the view's bind request to
     * coverBind and return, and every other code unbinds the account named by type. The code is
     * unboxed for the switch, so the view must return a non-null value.
     */
    public void clickBtnSure(@NonNull final String type) {
        Integer code = view.getCode();
        switch (code) {
            case 3004:
            case 3005:
            case 3011:
                coverBind(code, view.getBindThirdRequest());
                return;
        }
        ReleaseThirdReqeust reqeust = new ReleaseThirdReqeust();
        reqeust.setThird_name(type);
        model.getUnBindThirdResponse(reqeust).subscribe(new Observer<CommonResponse>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(CommonResponse bindThirdResponse) {
                // type is compared case-sensitively with QQ, WECHAT and PHONE, and each of these
                // clears its own preference key and sends its own change number. Any other type
                // skips this block but still reaches the generic clear and close below.
                if (type.equals("QQ")) {
                    //解绑QQ
                    SpUtil.put(MainApplication.getInstance(), "qq_open_id", "");
                    PersonalInfoChangeManager.get().notifyChange(3);
                } else if (type.equals("WECHAT")) {
                    //解绑微信
                    SpUtil.put(MainApplication.getInstance(), "wechat_open_id", "");
                    PersonalInfoChangeManager.get().notifyChange(4);
                } else if (type.equals("PHONE")) {
                    //解绑手机
                    SpUtil.put(MainApplication.getInstance(), "PHONE", "");
                    PersonalInfoChangeManager.get().notifyChange(2);
                }
                // Also clears the preference named by the type itself; for PHONE this is the same
                // key already cleared above.
                SpUtil.put(MainApplication.getInstance(), type, "");
                view.close();
            }

            @Override
            public void onError(Throwable e) {
                view.close();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    //改绑

    public void coverBind(Integer integer, BindThirdRequest request) {
        // Only a successful response has an effect: it sends change number 2 and closes the view.
        // A failure does nothing.
        thirdModel.getHttpResponse(integer, request).subscribe(new Observer<BindThirdResponse>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(BindThirdResponse bindThirdResponse) {
                PersonalInfoChangeManager.get().notifyChange(2);
                view.close();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
