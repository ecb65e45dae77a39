/*
 * Decides, for a connecting head unit, whether a pro check must run first, and clears the unit
 * from the refuse list when it may be used. updateClientInfo records the unit and sets proMode. A
 * later refresh with state 11 runs checkPro on a pool thread. checkPro either hands off to the
 * current activity's ProActionListener, with this object as the result listener, or calls
 * onSupportUse directly. The selected projection type is static, loaded from SpUtil, and reloaded
 * by resetSelectType. A separate static list lets listeners be told to reset their selected mode.
 */
package net.fennora.sytaren.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.inter.ProActionListener;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

public class CarConnectConfirmPresenter implements PersonalInfoChangeManager.RefreshListener,
        ProActionListener.OnCheckResultListener {

    /**
     * Static and shared across instances. Listeners must not add or remove listeners inside
     * onResetSelectMode, because the list is iterated directly.
     */
    private static final List<OnConnectModeResetListener> resetListeners = new ArrayList<>();

    public static final int MODE_NONE = 0;
    /**
     * Falls back to STANDARD when nothing has been saved under this key.
     */
    private static ProjectionType selectedType =
        ProjectionType.convertType(SpUtil.getInt(MainApplication.getInstance(),
                "KEY_SELECT_PROJECTION_SCREEN_TYPE_62",
        ProjectionType.STANDARD.value()));
    private boolean proMode = false;

    private String huid;
    private String channel;

    /**
     * With no network, or with proMode off, the unit is treated as usable at once. If the front
     * activity is not a BaseActivity, nothing happens at all.
     */
    private void checkPro() {
        boolean isOpenNetWork = NetUtils.isOpenNetWork(MainApplication.getInstance());
        if (isOpenNetWork) {
            Activity mActivity = CheckFrontAppUtils.getCurrentActivity();
            if (!(mActivity instanceof BaseActivity)) {
                return;
            }
            ProActionListener mProActionListener = ((BaseActivity) mActivity).getProActionListener();
            int type = MODE_NONE;
            if (proMode) {
                type = 4;
            }
            if (type != MODE_NONE && mProActionListener != null) {
                L.d("CarConnectConfirmPresenter", "checkPro");
                // Passes this object as the callback, so the check's result comes back through
                // onSupportUse and the other listener methods.
                ProActionListener.CheckProEntity ProEntity = new ProActionListener.CheckProEntity(this);
                ProEntity.setType(type);
                ProEntity.setChannel(channel);
                ProEntity.setmHuid(huid);
                ProEntity.setHideLastRemand(true);
                ProEntity.setSource(1);
                mProActionListener.checkPro(mActivity, ProEntity);
            } else {
                onSupportUse();
            }
        } else {
            onSupportUse();
        }
    }

    public CarConnectConfirmPresenter(Context context) {
        // Registers for refresh events only when there is no account token. With a token,
        // onRefresh is never triggered through PersonalInfoChangeManager.
        if (!TextUtils.isEmpty(Accounts.getToken(context))) {
            return;
        }
        PersonalInfoChangeManager.get().addListener(this);
    }

    /**
     * Checks with contains, so a listener registered twice is notified only once.
     */
    public static void addResetListener(OnConnectModeResetListener resetListener) {
        if (!resetListeners.contains(resetListener)) {
            resetListeners.add(resetListener);
        }
    }

    public static void notifyResetConnectMode() {
        for (OnConnectModeResetListener resetListener : resetListeners) {
            resetListener.onResetSelectMode();
        }
    }

    public static void removeResetListener(OnConnectModeResetListener resetListener) {
        resetListeners.remove(resetListener);
    }

    public static void resetSelectType() {
        selectedType =
            ProjectionType.convertType(SpUtil.getInt(MainApplication.getInstance(),
                    "KEY_SELECT_PROJECTION_SCREEN_TYPE_62",
                    ProjectionType.STANDARD.value()));
    }

    @Override
    public void onNotSupportUse(int pType) {

    }

    @Override
    public void onSupportUse() {
        if (!TextUtils.isEmpty(huid)) {
            ClientVerify.removeRefuseList(huid);
        }
    }

    @Override
    public void onShowDialog(int pType) {

    }

    @Override
    public void onDismiss() {

    }

    public void updateClientInfo(@NonNull ECP_C2P_CLIENT_INFO clientInfo) {
        // In STANDARD mode, channel "21304" or no screen-touch support sets proMode. Nothing in
        // this branch sets it back to false, so once true it stays true for this instance.
        if (selectedType == ProjectionType.STANDARD) {
            if ("21304".equalsIgnoreCase(clientInfo.getChannel()) || !clientInfo.isSupportScreenTouch()) {
                proMode = true;
            }
        } else {
            // Any other type gives proMode true only for TRUE_MIRROR.
            proMode = selectedType == ProjectionType.TRUE_MIRROR;
        }
        this.huid = clientInfo.getHUID();
        this.channel = clientInfo.getChannel();
    }


    @Override
    public boolean onRefresh(int refreshState) {
        if (refreshState == 11) {
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(this::checkPro);
            return true;
        } else if (refreshState == 15) {
            return true;
        }
        return false;
    }

    public interface OnConnectModeResetListener {
        void onResetSelectMode();
    }
}
