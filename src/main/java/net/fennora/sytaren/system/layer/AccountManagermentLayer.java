/*
 * Shows the signed-in nickname and offers logout and account deletion, each behind a confirmation
 * dialog. Logout checks the network and a stored token, shows a loading indicator and posts a
 * logout request. On success and on failure alike, it clears local account state through
 * releaseAccount and pops this layer on the main thread. Deletion posts a log-off request, and it
 * clears state and goes back only on success. releaseAccount is public and static, so the teardown
 * can run without a layer instance.
 */
package net.fennora.sytaren.system.layer;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.httpapi.BaseJsonHttpResponseListener;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.ToastHttpCodeMessage;
import net.fennora.sytaren.common.httpapi.api.LoginOutHttp;
import net.fennora.sytaren.common.httpapi.request.BaseRequest;
import net.fennora.sytaren.common.httpapi.request.LoginOutReqeust;
import net.fennora.sytaren.common.httpapi.response.BaseResponse;
import net.fennora.sytaren.common.httpapi.response.CommonResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

public class AccountManagermentLayer extends SettingBaseLayer {

    private TextView item_destroy_account;
    private TextView item_login_out;
    /**
     * Kept so that showDialog can tell whether a deletion dialog is already on screen.
     */
    private MirrorStandardDialog confirmDialog;
    private TextView tvNickName;
    /**
     * Only receives a theme colour here, while tvNickName is the view that shows the stored name.
     */
    private TextView nick_name;

    @Override
    public int getLayoutId() {
        if (OrientationManager.get().isLand(getContext())) {
            // Landscape splits further: mirror screen type 1 gets the wide landscape layout and
            // any other type gets the regular landscape one.
            if (OrientationManager.get().getMirrorScreenType() == 1) {
                return R.layout.layer_account_management_wide_land;
            }
            return R.layout.layer_account_management_land;
        } else {
            return R.layout.layer_account_management;
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        nick_name.setTextColor(theme.color(R.color.c_t12));

        tvNickName.setTextColor(theme.color(R.color.c_t13));
        item_login_out.setTextColor(theme.colorStateList(R.color.select_log_out_txt));
        item_login_out.setBackground(theme.drawable(getContext(),R.drawable.select_log_out));
        item_destroy_account.setTextColor(theme.colorStateList(R.color.select_destroy_account_txt));
        item_destroy_account.setBackground(theme.drawable(getContext(),R.drawable.select_destroy_account));
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        item_destroy_account = view.findViewById(R.id.item_destroy_account);
        item_destroy_account.setOnClickListener(listener);
        item_login_out = view.findViewById(R.id.item_login_out);
        item_login_out.setOnClickListener(listener);
        tvNickName = view.findViewById(R.id.tv_nick_name);
        nick_name = view.findViewById(R.id.nick_name);
        // Reads the persisted nickname. The empty default leaves the view blank when none is
        // stored.
        String nickname = SpUtil.getString(getContext(), "nick_name", "");
        tvNickName.setText(nickname);
    }

    private OnSingleClickListener listener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.item_destroy_account) {
                showDialog();
            } else if (v.getId() == R.id.item_login_out) {
                MirrorStandardDialog standerDialog = DialogFactory.createDialog(getContext(), MirrorStandardDialog.class);
                if (standerDialog != null) {
                    // The labels are placed crosswise: the enter slot says cancel and the cancel
                    // slot says exit, so onCancelClick is the path that confirms logout.
                    standerDialog.setEnterText(R.string.dialog_cancel);
                    standerDialog.setCancelText(R.string.exit);
                    standerDialog.setTitle("");
                    standerDialog.setContent(R.string.logout_reconfirm);
                    standerDialog.setActionListener(new StandardDialog.OnActionListener() {
                        @Override
                        public void onCancelClick() {
                            super.onCancelClick();
                            clickLoginOut();
                        }
                    });
                    standerDialog.show();
                }
            }
        }
    };

    private void clickLoginOut() {
        // Network is checked before the token, and neither failure shows a loading indicator, so
        // nothing needs dismissing on those paths.
        if (NetUtils.isOpenNetWork(getContext())) {
            String token = Accounts.getToken(MainApplication.getInstance());
            if (!TextUtils.isEmpty(token)) {
                // The loading indicator shown here is dismissed only inside handleLogoutResult,
                // once the request returns.
                MirrorLoadingUtils.show(getContext());
                loginOut();
            } else {
                MToast.show(R.string.error_info);
            }
        } else {
            MToast.show(R.string.stander_network_avoid);
        }
    }

    private void loginOut() {
        HttpApiBase apibasee = new LoginOutHttp();
        LoginOutReqeust reqeust = new LoginOutReqeust();
        reqeust.setAction("logout");
        apibasee.setBody(reqeust);
        apibasee.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<CommonResponse>() {

            @Override
            public void onSuccess(CommonResponse response, String raw) {
                // Success and failure run the same handler, so local account data is cleared even
                // if the server call fails.
                handleLogoutResult();
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                handleLogoutResult();
            }

            private void handleLogoutResult() {
                L.d(TAG(), "handle logout result");
                // Dismissing the loader, tearing down the account and popping the layer run on the
                // main thread, in that order, because they touch UI and layer state.
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    MirrorLoadingUtils.dismiss();
                    releaseAccount();
                    LayerManager.get().pop();
                });
            }
        });
        apibasee.post();
    }

    public void showDialog() {
        // A new dialog is built only when none exists or the previous one has closed, so repeated
        // taps never stack dialogs.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = DialogFactory.createDialog(getContext(), MirrorStandardDialog.class);
            if (confirmDialog != null) {
                confirmDialog.setTitle(R.string.system_personal_details_destroy_account_dialog_title);
                confirmDialog.setEnterText(R.string.dialog_cancel);
                // As with logout, the confirm label sits in the cancel slot, so onCancelClick is
                // the path that deletes the account.
                confirmDialog.setCancelText(R.string.system_personal_details_destroy_account_confirm);
                confirmDialog.setContent(R.string.system_personal_details_destroy_account_dialog_info);
                confirmDialog.setActionListener(new StandardDialog.OnActionListener() {

                    @Override
                    public void onCancelClick() {
                        // No loading indicator is shown here. The dialog's own dismissal is the
                        // only feedback until the response arrives.
                        DestroyAccountRequest request = new DestroyAccountRequest();
                        HttpApiBase base = new DestroyAccountHttp();
                        base.setBody(request);
                        base.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<Object>() {

                            @Override public void onSuccess(Object response, String raw) {
                                CToast.show(R.string.system_personal_details_destroy_account_success);
                                releaseAccount();
                                // Teardown runs before navigating back, so the screen the user
                                // returns to already sees the logged-out state.
                                LayerManager.get().pressMirrorBack();
                            }

                            @Override public void onFailure(Throwable throwable, String errorMsg) {
                                MToast.show(R.string.system_personal_details_destroy_account_failure);
                                // The failure toast is shown first, then the base listener handles
                                // the failure; account data stays untouched.
                                super.onFailure(throwable, errorMsg);
                            }
                        });
                        base.post();
                    }
                });
                confirmDialog.show();
            }
        }
    }

    /** 释放帐号 */
    public static void releaseAccount() {
        // The IM session is closed first, then the music collection is dropped through an EventBus
        // string event, the analytics profile is signed off, and cached user info, footmark
        // fields, sync login and pre-added app config are cleared. The change notification is sent
        // last, after all state is gone.
        ImDispatcher.get().onLogout();
        EventBus.getDefault().post("dropMusicCollection");
        removeUmenAccountStats();
        ToastHttpCodeMessage.clearUserInfo();
        FootMarkUiHelper.resetAllField();
        HttpSyncBridge.getImpl().loginOut();
        HttpSyncBridge.getImpl().clearPreAddAppsConfig();
        sendLoginOutByHand();
    }

    private static void removeUmenAccountStats() {
        MobclickAgent.onProfileSignOff();
    }

    private static void sendLoginOutByHand() {
        PersonalInfoChangeManager.get().notifyChange(13);
    }

    /**
     * Carries no fields of its own. The deletion request sends only what BaseRequest provides.
     */
    public class DestroyAccountRequest extends BaseRequest {

    }

    @Override
    public String TAG() {
        return "AccountManagermentLayer";
    }

    /**
     * Targets the log-off API and parses replies as BaseResponse.
     */
    public class DestroyAccountHttp extends HttpApiBase<DestroyAccountLayer.DestroyAccountRequest, Object> {

        @Nullable @Override public Class getClazz() {
            return BaseResponse.class;
        }

        @NonNull @Override public String getApiName() {
            return "log-off";
        }
    }
}
