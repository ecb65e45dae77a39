/*
 * Handles a personal details screen. Click handlers forward to IPersonalDetailsView, binding state
 * is read from SpUtil preferences, and third-party binding runs as a two-step flow. BindThird
 * starts authorization through UmengAccounts with this presenter as the listener, and
 * onLoginSuccess turns the returned map into a BindThirdRequest that requestHttp sends with code
 * 0. If the server answers with one of three conflict codes, showCoverBind asks for confirmation
 * and resends the same request with that code. Along the way, the shared loading dialog from
 * SytarenDialogUtil is shown and dismissed, and successful binds notify PersonalInfoChangeManager
 * with 3 or 4 depending on the platform.
 */
package net.fennora.sytaren.system.present.impl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Map;

import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.StandardNoTitleDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.BindThirdRequest;
import net.fennora.sytaren.common.httpapi.response.BindThirdResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.model.imodel.impl.BindThirdModel;
import net.fennora.sytaren.system.model.imodel.impl.HandleException;
import net.fennora.sytaren.system.present.BasePresent;
import net.fennora.sytaren.system.source_bean.StringBean;
import net.fennora.sytaren.system.view.sub_inter.IPersonalDetailsView;
import net.fennora.sytaren.umeng.UmengAccounts;
import net.fennora.sytaren.umeng.UmengLoginListener;
import net.fennora.sytaren.utils.SpUtil;

public class PersonalDetailsFragmentPresent implements BasePresent,UmengLoginListener {
    private IPersonalDetailsView view;
    public BaseActivity activity;
    /**
     * Source of localized strings. Its not-bind text also serves as the phone value that means no
     * phone is stored.
     */
    public StringBean mStringBean;
    @Nullable
    public PersonalInfoChangeManager receiver;
    public BindThirdModel model;
    public HandleException<BindThirdResponse> exception;
    public PersonalDetailsFragmentPresent(BaseActivity activity, IPersonalDetailsView view) {
        this.activity = activity;
        this.view = view;
        this.mStringBean = StringBean.getInstance(activity);
        model = new BindThirdModel();
        exception = new HandleException<>();
    }
    public void onClickTopLeftButton() {
        view.onClickTopLeftButton();
    }

    public void onClickListViewItem( int position) {
        view.onClickListViewItem(position);
    }

    public void clickAvatar() {
        view.clickAvatar();
    }

    public void clickDestroyAccount() {
        view.clickDestroyAccount();
    }

    public void clickNickName() {
        view.clickNickName();
    }
    /**
     * Returns true when getPhoneNum yields anything other than the not-bind placeholder. A missing
     * preference and an empty one both map to that placeholder.
     */
    public boolean isBindPhone(){
        getPhoneNum();
        return !getPhoneNum().equals(mStringBean.system_personal_details_not_bind_text);
    }
    @NonNull
    public String getPhoneNum(){
        // The placeholder is the default for a missing PHONE key, and the empty check below maps a
        // stored empty string to it too.
        String phone = SpUtil.getString(activity, "PHONE", mStringBean.system_personal_details_not_bind_text);
        if (TextUtils.isEmpty(phone)){
            phone = mStringBean.system_personal_details_not_bind_text;
        }
        return phone;
    }
    public void clickPhoneNum() {
        view.clickPhoneNum();
    }

    public boolean isBindQQ(){
        // Returns true when qq_open_id is missing or empty, since the default passed is an empty
        // string.
        return TextUtils.isEmpty(SpUtil.getString(activity, "qq_open_id", ""));
    }
    public void clickQQ() {
        view.clickQQ();
    }
    public boolean isBindWechat(){
        // Returns true when wechat_open_id is missing or empty, by the same empty-string default.
        return TextUtils.isEmpty(SpUtil.getString(activity, "wechat_open_id", ""));
    }
    public void clickWechat(){
        view.clickWechat();
    }
    public void clickCarModel() {
        view.clickCarModel();
    }
    public void clickSex() {
        view.clickSex();
    }
    public void clickAge() {
        view.clickAge();
    }
    /**
     * Sends the bind request with 0 as the first argument. A null sharePlatform means a successful
     * response sends no change notification.
     */
    public void requestHttp(BindThirdRequest bindThirdRequest, @Nullable SharePlatform sharePlatform){
        model.getHttpResponse(0, bindThirdRequest).subscribe(new Observer<BindThirdResponse>() {
            @Override
            public void onComplete() {
                SytarenDialogUtil.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // Codes 3004, 3005 and 3011 mean the account is already bound elsewhere and lead
                // to the cover-bind prompt. Other errors dismiss the loading dialog and show the
                // error message.
                if(e instanceof HttpApiBase.JsonHttpResponseException){
                    int code = ((HttpApiBase.JsonHttpResponseException) e).getCode();
                    if (code == 3004 ||
                            code == 3005 ||
                            code == 3011) {
                        // Returns without dismissing, so the loading dialog stays up until the
                        // cover-bind prompt's cancel or confirm handler dismisses it.
                        showCoverBind(code, bindThirdRequest);
                        return;
                    }
                }
                SytarenDialogUtil.dismiss();
                showError(e.getMessage());
            }

            @Override
            public void onNext(BindThirdResponse wrapper) {
                if(sharePlatform != null){
                    // SharePlatform.QQ notifies 3, and every other platform notifies 4.
                    PersonalInfoChangeManager.get().notifyChange(sharePlatform == SharePlatform.QQ ? 3 : 4);
                }
            }

            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }
        });
    }

    /**
     * The prompt text follows the conflict code. 3004 and 3005 each have their own message, and
     * any other code, including 3011, uses the phone message. Confirming resends the request
     * through a new BindThirdModel, passing the conflict code where requestHttp passes 0.
     */
    public void showCoverBind(Integer code, @Nullable BindThirdRequest request) {

        int msgRes;
        if (code == 3004) {
            msgRes = R.string.system_personal_details_cover_bind_qq_text;
        } else if (code == 3005) {
            msgRes = R.string.system_personal_details_cover_bind_wechat_text;
        } else {
            msgRes = R.string.system_personal_details_cover_bind_phone_text;
        }

        StandardNoTitleDialog noTitleDialog = VirtualDialogFactory.create(StandardNoTitleDialog.class);
        // VirtualDialogFactory may return null, and then no prompt appears.
        if(noTitleDialog != null) {
            noTitleDialog.setContent(msgRes);
            noTitleDialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onCancelClick() {
                    SytarenDialogUtil.dismiss();
                }

                @Override
                public void onEnterClick() {
                    // The loading text is replaced with the binding message before the resend.
                    // With a null activity the resend still runs, but without this dialog.
                    if (activity != null) {
                        SytarenDialogUtil.dismiss();
                        SytarenDialogUtil.show(activity.getResources().getString(R.string.system_binding));
                    }
                    new BindThirdModel().getHttpResponse(code, request).subscribe(new Observer<BindThirdResponse>() {
                        @Override
                        public void onComplete() {
                            SytarenDialogUtil.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            SytarenDialogUtil.dismiss();
                        }

                        @Override
                        public void onNext(BindThirdResponse wrapper) {
                            // A null request ends here with no notification. Otherwise third_name
                            // is compared with localized labels: the system_login_WECHAT label
                            // gives 4, the system_login_qq label gives 3, and any other name gives
                            // nothing.
                            if (request == null) {
                                return;
                            }
                            if (request.getThird_name().equals(activity.getString(R.string.system_login_WECHAT))) {
                                PersonalInfoChangeManager.get().notifyChange(4);
                            } else if (request.getThird_name().equals(activity.getString(R.string.system_login_qq))) {
                                PersonalInfoChangeManager.get().notifyChange(3);
                            }
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                        }
                    });
                }
            });
            noTitleDialog.show();
        }
    }
    /**
     * For SharePlatform.WEIXIN only, checks for a launch intent for the platform's client package
     * and stops with a toast if there is none. The verify dialog shown next stays up until a later
     * step dismisses it.
     */
    public void BindThird(@NonNull SharePlatform sharePlatform) {
        if (activity == null) return;
        if (sharePlatform == SharePlatform.WEIXIN) {
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            if (intent == null){

                CToast.show(net.fennora.sytaren.common.R.string.share_not_have_wechat_client);
                return;
            }
        }
        SytarenDialogUtil.show(activity.getResources().getString(R.string.oauth_verify));
        UmengAccounts.getInstance().bind(activity,sharePlatform, this);
    }

    private void showError(String msg) {
        CToast.show(msg);
    }

    @Override
    public void onLoginSuccess(@NonNull final SharePlatform plat, int action, @NonNull Map<String, String> data) {
        // Action 1 returns at once, so only other actions lead to a bind request.
        if (action == 1) {
            return;
        }
        if (activity != null) {
            // Posted through runOnUiThread so that the dialog is shown on the UI thread, whichever
            // thread delivers this callback.
            activity.runOnUiThread(() -> SytarenDialogUtil.show(activity.getResources().getString(R.string.system_binding)));
        }
        BindThirdRequest bindThirdRequest = new BindThirdRequest();
        // Fields are copied from the callback map under the keys uid, unionid, gender, name and
        // iconurl. An absent key leaves that field null, since Map.get returns null.
        bindThirdRequest.setThird_name(plat.typeName());
        bindThirdRequest.setThird_id(data.get("uid"));
        bindThirdRequest.setUnion_id(data.get("unionid"));
        bindThirdRequest.setThird_gender(data.get("gender"));
        bindThirdRequest.setThird_nick_name(data.get("name"));
        bindThirdRequest.setThird_avatar(data.get("iconurl"));
        requestHttp(bindThirdRequest, plat);
    }

    @Override
    public void onLoginFail(SharePlatform plat, int action, String msg) {
        showError(msg);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }
    @Override
    public void resume() {

    }
}
