/*
 * Manages vehicle authorizations through the cloud. It can grant another user access to a vehicle
 * by account ID or by mobile number, list grants made and received, read one grant, revoke one,
 * and accept or refuse an offered grant. Each public method hands its request to VehicleAuthApi,
 * and in the callback CloudErrorHandler inspects the response and exception first. Only when the
 * handler returns false does the caller's callback get the payload. Granting runs two requests in
 * sequence: an encryption key is fetched, the PIN is encrypted with it, and only then is the grant
 * submitted.
 */
package vehicle.auth;

import app.account.api.UserAccountApi;
import app.account.api.VehicleAuthApi;
import app.carcontrol.session.CloudErrorHandler;
import app.cloud.errors.CloudErrorRegistry;
import app.network.rx.ApiCallback2;
import app.util.CryptoUtil;

import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.AddAuthorizationInfo;
import com.pribenia.megasdk.api.vehicle.entity.AuthorizationInfo;
import com.pribenia.megasdk.api.vehicle.entity.AuthorizedInfo;
import com.pribenia.megasdk.api.vehicle.entity.QueryAuthorizationInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.authorization.AddAuthorizationResponse;
import com.pribenia.megasdk.entity.http.response.authorization.AuthorizationListResponse;
import com.pribenia.megasdk.entity.http.response.authorization.AuthorizedListResponse;
import com.pribenia.megasdk.entity.http.response.authorization.QueryAuthorizationResponse;
import com.pribenia.megasdk.entity.http.response.response.EncryptInfo;
import com.pribenia.megasdk.entity.http.response.response.EncryptionResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;
import com.pribenia.megasdk.utils.NetworkUtil;

import java.util.List;
import java.util.Map;

public class VehicleAuthManagerImpl implements MegaVehicleAuthManager {

    /**
     * The registry's vehicle-error table, passed to CloudErrorHandler by the response handlers of
     * this class.
     */
    private final Map<String, CloudApiError> errorCodes = CloudErrorRegistry.obtain().getVehicleErrors();
    /**
     * The registry's auth-error table; only revokeAuthorization uses it, passing it ahead of
     * errorCodes to handleNormalErrorWithModule.
     */
    private final Map<String, CloudApiError> serverErrorCodes = CloudErrorRegistry.obtain().getAuthErrors();

    /**
     * Grants access by account ID: the account fills the account slot of the shared path while
     * country code and mobile go through as null.
     */
    @Override
    public void addAuthorizationUserByAccountId(String vehicleId, String accountId, List<String> permissions, String pinCode, long startTime, long endTime, int authCount, String grandType, MegaResponseCallback<AddAuthorizationInfo> megaResponseCallback) {
        this.addAuthorizationWithEncryption(vehicleId, accountId, null, null, permissions, pinCode, startTime, endTime, authCount, grandType, megaResponseCallback);
    }

    /**
     * Grants access by phone number: country code and mobile are filled in and the account slot
     * goes through as null; every other argument is forwarded unchanged.
     */
    @Override
    public void addAuthorizationUserByMobile(String vehicleId, String countryCode, String mobile, List<String> permissions, String pinCode, long startTime, long endTime, int authCount, String grandType, MegaResponseCallback<AddAuthorizationInfo> megaResponseCallback) {
        this.addAuthorizationWithEncryption(vehicleId, null, countryCode, mobile, permissions, pinCode, startTime, endTime, authCount, grandType, megaResponseCallback);
    }

    /**
     * Reads one grant by ID and hands the response's data field to the caller.
     */
    @Override
    public void getAuthorizationUserDetail(String authId, final MegaResponseCallback<QueryAuthorizationInfo> resultCallback) {
        VehicleAuthApi.getUserAuthDetail(authId, new ApiCallback2<QueryAuthorizationResponse>() {
            @Override
            public void done(QueryAuthorizationResponse queryAuthorizationResponse, MegaException e) {
                // The handler also receives the caller's callback; a true result ends the method
                // here, so the data line below is reached only after the handler returns false.
                if (CloudErrorHandler.handleNormalError(queryAuthorizationResponse, e, errorCodes, resultCallback)) return;
                // A null callback drops the result silently; the exception passed on is whatever
                // the handler let through.
                if (resultCallback != null) resultCallback.done(queryAuthorizationResponse.data, e);
            }
        });
    }

    /**
     * Lists the grants for one vehicle, forwarding the response's data list as the server returned
     * it.
     */
    @Override
    public void listAuthorization(String vehicleId, final MegaResponseCallback<List<AuthorizationInfo>> resultCallback) {
        VehicleAuthApi.getUserAuthList(vehicleId, new ApiCallback2<AuthorizationListResponse>() {
            @Override
            public void done(AuthorizationListResponse authListResponse, MegaException e) {
                if (CloudErrorHandler.handleNormalError(authListResponse, e, errorCodes, resultCallback)) return;
                if (resultCallback != null) resultCallback.done(authListResponse.data, e);
            }
        });
    }

    /**
     * Lists grants with no vehicle or user argument, so the request carries nothing chosen here.
     */
    @Override
    public void listAuthorized(final MegaResponseCallback<List<AuthorizedInfo>> resultCallback) {
        VehicleAuthApi.getAuthorizedList(new ApiCallback2<AuthorizedListResponse>() {
            @Override
            public void done(AuthorizedListResponse authorizedListResponse, MegaException e) {
                if (CloudErrorHandler.handleNormalError(authorizedListResponse, e, errorCodes, resultCallback)) return;
                if (resultCallback != null) resultCallback.done(authorizedListResponse.data, e);
            }
        });
    }

    @Override
    public void revokeAuthorization(String vehicleId, String authId, final MegaNormalCallback resultCallback) {
        VehicleAuthApi.deleteUserAuth(vehicleId, authId, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse baseResponse, MegaException e) {
                // Unlike the other handlers in this class, this one checks against two tables, the
                // auth errors first and then the vehicle errors.
                if (CloudErrorHandler.handleNormalErrorWithModule(baseResponse, e, serverErrorCodes, errorCodes, resultCallback)) return;
                // Forwards e rather than null, so the caller receives whatever exception the
                // handler let pass.
                if(resultCallback != null)resultCallback.done(e);
            }
        });
    }

    @Override
    public void userAcceptAuth(String authId, MegaNormalCallback resultCallback) {
        VehicleAuthApi.acceptUserAuth(authId, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse baseResponse, MegaException e) {
                // Accepting reports success as done(null) once the handler returns false.
                if (CloudErrorHandler.handleNormalError(baseResponse, e, errorCodes, resultCallback)) return;
                if(resultCallback != null)resultCallback.done(null);
            }
        });
    }

    @Override
    public void userRefuseAuth(String authId, MegaNormalCallback resultCallback) {
        VehicleAuthApi.refuseUserAuth(authId, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse baseResponse, MegaException e) {
                // Refusing follows the same pattern as accepting: handler check first, then
                // done(null) on success.
                if (CloudErrorHandler.handleNormalError(baseResponse, e, errorCodes, resultCallback)) return;
                if(resultCallback != null)resultCallback.done(null);
            }
        });
    }

    /**
     * The shared path behind both grant methods. Control runs fetchEncryptionKey, then RSA
     * encryption of the PIN, then VehicleAuthApi.addUserAuth, and each step starts only inside the
     * callback of the step before. The time bounds, count and period are forwarded untouched.
     */
    private void addAuthorizationWithEncryption(final String vehicleId,
                                                final String account,
                                                final String mobileAreaCode,
                                                final String mobile, final
                                                List<String> limits, final String pin,
                                                long startTimeMillis,
                                                long endTimeMillis,
                                                int circle,
                                                final String period,
                                                final MegaResponseCallback<AddAuthorizationInfo> resultCallback) {
        // The PIN is encrypted with a server-issued key before the authorization is submitted.
        fetchEncryptionKey(new MegaResponseCallback<EncryptionResponse>() {
            @Override
            public void done(EncryptionResponse encryptionResponse, MegaException e2) {
                // Checks against a freshly obtained vehicle-error table rather than the errorCodes
                // field; a true result stops the grant before any PIN is encrypted.
                if (CloudErrorHandler.handleNormalError(encryptionResponse, e2, CloudErrorRegistry.obtain().getVehicleErrors(), resultCallback)) return;

                EncryptInfo encryptInfo = encryptionResponse.encryptInfo;

                // The key encrypts the PIN, and keyId travels with the request beside the
                // encrypted value; the plain pin is never passed to addUserAuth.
                String key = encryptInfo.key;
                String keyId = encryptInfo.keyId;
                final String encryptPin = CryptoUtil.rsaEncryptHashed(key, pin);
                // Client information from NetworkUtil goes in as the second argument, ahead of the
                // account and contact fields.
                VehicleAuthApi.addUserAuth(vehicleId,
                        NetworkUtil.getClientInfo(),
                        account, mobileAreaCode, keyId, mobile, limits, encryptPin, startTimeMillis, endTimeMillis, circle, period, new ApiCallback2<AddAuthorizationResponse>() {
                            @Override
                            public void done(AddAuthorizationResponse addAuthorizationResponse, MegaException e3) {
                                // The third error check in the chain, applied to the submission
                                // result itself.
                                if (CloudErrorHandler.handleNormalError(addAuthorizationResponse, e3, errorCodes, resultCallback)) return;
                                if (resultCallback != null)resultCallback.done(addAuthorizationResponse.data, e3);
                            }
                        });
            }
        });
    }


    /**
     * Wraps UserAccountApi.getEncryptionKey. On success it passes the whole response onward with a
     * null exception, leaving the caller to read encryptInfo.
     */
    private void fetchEncryptionKey(final MegaResponseCallback<EncryptionResponse> resultCallback) {
        UserAccountApi.getEncryptionKey(new ApiCallback2<EncryptionResponse>() {
            @Override
            public void done(EncryptionResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, CloudErrorRegistry.obtain().getVehicleErrors(), resultCallback)) return;
                if (resultCallback != null)resultCallback.done(response, null);
            }
        });
    }

    /**
     * Delegates to the holder, whose static field is created when the holder class is first
     * initialized, on the first call here.
     */
    public static MegaVehicleAuthManager getInstance() {
        return VehicleAuthManagerHolder.getInstance();
    }

    // Holds the shared instance.
    public static class VehicleAuthManagerHolder {
        /**
         * Built once during holder class initialization, which the JVM serializes, so concurrent
         * first calls see the same object.
         */
        private static VehicleAuthManagerImpl instance = new VehicleAuthManagerImpl();

        private VehicleAuthManagerHolder() {}

        public static VehicleAuthManagerImpl getInstance() {
            return instance;
        }
    }
}
