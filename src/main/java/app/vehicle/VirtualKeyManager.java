/*
 * Fetches, checks and toggles the virtual key for the vehicle bound to one shared instance.
 * getVirtualKey loads the vehicle info first, then requests the owner key or, for a non-owner, the
 * user key under the info's authId. It stores the returned encrypted data locally, keyed by
 * current user id, vehicle id and authId. checkVirtualKeyExist answers from that local store
 * without a network call, while the enable-status methods go straight to VehicleApi. Cloud
 * responses are first offered to CloudErrorHandler with the vehicle error map, and when it returns
 * true the method stops there.
 */
package app.vehicle;

import app.account.api.VehicleApi;
import app.carcontrol.session.CloudErrorHandler;
import app.cloud.errors.CloudErrorRegistry;
import app.network.rx.ApiCallback2;
import app.vehicle.virtualkey.VirtualKeyStore;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager;
import com.pribenia.megasdk.api.vehicle.entity.GetVirtualKeyEnableStatus;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.entity.http.response.authorization.GetVirtualKeyEnableStatusResponse;
import com.pribenia.megasdk.entity.http.response.response.VirtualKeyResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;
import com.pribenia.megasdk.utils.NetworkUtil;
import com.pribenia.megasdk.utils.logger.LogUtil;

import java.util.Map;

public class VirtualKeyManager implements MegaVirtualKeyManager {
    private String vehicleId;
    /**
     * The map reference is read once, when the singleton is built.
     */
    private final Map<String, CloudApiError> cloudApiErrors = CloudErrorRegistry.obtain().getVehicleErrors();

    @Override // com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager
    public void getVirtualKey(final String pinCode, final MegaNormalCallback megaNormalCallback) {
        LogUtil.i("switch_account:getVirtualKey:vehicleId= " + this.vehicleId);
        VehicleImpl.createForVehicle(this.vehicleId).fetchVehicleInfo(new MegaResponseCallback<MegaVehicleInfo>() {
            @Override
            public void done(MegaVehicleInfo megaVehicleInfo, MegaException megaException) {
                // The callback is called without a null check on every path, so callers must pass
                // one.
                if (megaException != null) {
                    megaNormalCallback.done(megaException);
                } else if (megaVehicleInfo.isOwner) {
                    // vehicleId is read again when this request starts and again when its response
                    // arrives, so rebinding the instance in between stores the key under the newer
                    // id.
                    VehicleApi.getInstance().getOwnerVirtualKey(VirtualKeyManager.this.vehicleId, pinCode, NetworkUtil.getDeviceId(), new ApiCallback2<VirtualKeyResponse>() {
                        @Override // app.network.rx.ApiCallback2
                        public void done(VirtualKeyResponse virtualKeyResponse, MegaException megaException2) {
                            if (CloudErrorHandler.getInstance().handleNormalError(virtualKeyResponse, megaException2, VirtualKeyManager.this.cloudApiErrors, megaNormalCallback)) {
                                return;
                            }
                            VirtualKeyManager.this.storeVirtualKey(VirtualKeyManager.this.vehicleId, "", virtualKeyResponse);
                            megaNormalCallback.done(null);
                        }
                    });
                } else {
                    // Captured once so that the request and the stored key use the same authId.
                    final String authId = megaVehicleInfo.authId;
                    VehicleApi.getInstance().getUserVirtualKey(authId, VirtualKeyManager.this.vehicleId, pinCode, NetworkUtil.getDeviceId(), new ApiCallback2<VirtualKeyResponse>() {
                        @Override // app.network.rx.ApiCallback2
                        public void done(VirtualKeyResponse virtualKeyResponse, MegaException megaException2) {
                            if (CloudErrorHandler.getInstance().handleNormalError(virtualKeyResponse, megaException2, VirtualKeyManager.this.cloudApiErrors, megaNormalCallback)) {
                                return;
                            }
                            VirtualKeyManager.this.storeVirtualKey(VirtualKeyManager.this.vehicleId, authId, virtualKeyResponse);
                            megaNormalCallback.done(null);
                        }
                    });
                }
            }
        });
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager
    public void checkVirtualKeyExist(MegaResponseCallback<Boolean> megaResponseCallback) {
        if (megaResponseCallback == null) {
            return;
        }
        // The lookup uses the authId of GuardedVehicleManager's current vehicle, or an empty one
        // when there is none. getVirtualKey stored the key under fetchVehicleInfo's authId, or an
        // empty one for owners. The key is found only when these agree and this.vehicleId matches
        // too.
        MegaVehicleInfo currentVehicleInfo = GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo();
        String authId = "";
        if (currentVehicleInfo != null) {
            authId = currentVehicleInfo.authId;
        }
        // The result comes from local storage, and the exception argument is always null.
        megaResponseCallback.done(VirtualKeyStore.getInstance().hasVirtualKey(UserInfo.getInstance().userId, this.vehicleId, authId), null);
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager
    public void getVirtualKeyEnableStatus(final MegaResponseCallback<Boolean> megaResponseCallback) {
        VehicleApi.getInstance().getVirtualKeyEnableStatus(this.vehicleId, new ApiCallback2<GetVirtualKeyEnableStatusResponse>() {
            @Override // app.network.rx.ApiCallback2
            public void done(GetVirtualKeyEnableStatusResponse getVirtualKeyEnableStatusResponse, MegaException megaException) {
                if (CloudErrorHandler.getInstance().handleNormalError(getVirtualKeyEnableStatusResponse, megaException, VirtualKeyManager.this.cloudApiErrors, megaResponseCallback)) {
                    return;
                }
                // Missing data counts as disabled; otherwise the response's isEnabled decides.
                GetVirtualKeyEnableStatus data = getVirtualKeyEnableStatusResponse.data;
                boolean enabled = false;
                if (data == null) {
                    enabled = false;
                } else if (data.isEnabled.booleanValue()) {
                    enabled = true;
                }
                // The exception is passed through as received rather than replaced with null.
                megaResponseCallback.done(Boolean.valueOf(enabled), megaException);
            }
        });
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager
    public void setVirtualKeyEnableStatus(boolean enabled, final MegaNormalCallback megaNormalCallback) {
        // The requested state is sent as is. Success is reported with a null exception, and no
        // confirmation of the new state is read from the response.
        VehicleApi.getInstance().setVirtualKeyEnableStatus(this.vehicleId, enabled, new ApiCallback2<BaseResponse>() {
            @Override // app.network.rx.ApiCallback2
            public void done(BaseResponse baseResponse, MegaException megaException) {
                if (CloudErrorHandler.getInstance().handleNormalError(baseResponse, megaException, VirtualKeyManager.this.cloudApiErrors, megaNormalCallback)) {
                    return;
                }
                megaNormalCallback.done(null);
            }
        });
    }

    // Saves the received key, or clears the stored one when the response carries none.
    private void storeVirtualKey(String vehicleId, String authId, VirtualKeyResponse virtualKeyResponse) {
        // Keys are stored per current UserInfo userId, so keys for one vehicle stay separate for
        // each account.
        if (virtualKeyResponse != null && virtualKeyResponse.getData() != null) {
            String encryptData = virtualKeyResponse.getData().getEncryptData();
            VirtualKeyStore.getInstance().saveVirtualKey(UserInfo.getInstance().userId, vehicleId, authId, encryptData);
        } else {
            VirtualKeyStore.getInstance().clearVirtualKey(UserInfo.getInstance().userId, vehicleId, authId);
        }
    }

    public static void setVehicleId(String vehicleId) {
        VirtualKeyManagerHolder.getInstance().vehicleId = vehicleId;
    }

    public static MegaVirtualKeyManager forVehicle(String vehicleId) {
        VirtualKeyManager instance = VirtualKeyManagerHolder.getInstance();
        // Writes the field directly, with the same effect as setVehicleId; the last binding wins
        // for every caller.
        instance.vehicleId = vehicleId;
        return instance;
    }

    public static class VirtualKeyManagerHolder {
        /**
         * Built when the holder loads; setVehicleId, forVehicle and getInstance all use this
         * object.
         */
        private static VirtualKeyManager instance = new VirtualKeyManager();

        private VirtualKeyManagerHolder() {
        }

        public static VirtualKeyManager getInstance() {
            return instance;
        }
    }
}
