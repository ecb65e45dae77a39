/*
 * Manages authorizations on a vehicle. It can add a grant, read one grant's details, accept or
 * refuse it, list the user grants for a vehicle, fetch an auth list that takes no arguments, and
 * delete a grant. addUserAuth fills a request entity; every other method fills a header or param
 * map or sends nothing. Each method sets a cert type, host tag, path and method on
 * HttpRequestExecutor.Builder, then executes with a public request id so the result reaches the
 * ApiCallback2. Calls keyed only on auth_id (detail, accept and refuse) use CER_TYPE_NONE, while
 * add, delete and both list calls use CER_TYPE_REAL.
 */
package app.account.api;

import android.text.TextUtils;

import app.http.HttpRequestExecutor;
import app.network.api.ApiCall;
import app.network.rx.ApiCallback2;
import app.remote.api.ApiHosts;

import com.pribenia.megasdk.entity.http.request.vehicle.AddUserAuthRequestEntity;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.authorization.AddAuthorizationResponse;
import com.pribenia.megasdk.entity.http.response.authorization.AuthorizationListResponse;
import com.pribenia.megasdk.entity.http.response.authorization.AuthorizedListResponse;
import com.pribenia.megasdk.entity.http.response.authorization.QueryAuthorizationResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleAuthApi {
    /**
     * These are public, so other code can refer to the same ids that are passed to enqueue.
     */
    public static final String addUserAuthRequestId = "add_user_auth_request_id";
    public static final String getUserAuthDetailRequestId = "get_user_auth_detail_request_id";
    public static final String getUserAuthListRequestId = "get_user_auth_list_request_id";
    public static final String getAuthorizedListRequestId = "get_authorized_list_request_id";
    public static final String userAcceptAuthRequestId = "USER_ACCEPT_AUTH_REQUEST_ID";
    public static final String userRefuseAuthRequestId = "USER_REFUSE_AUTH_REQUEST_ID";
    public static final String deleteUserAuthRequestId = "delete_user_auth_request_id";

    public static void addUserAuth(String vehicleId, String deviceId, String accountId, String countryCode, String keyId, String mobile, List<String> permissions, String pinCode, long startTime, long endTime, int authCount, String grantType, ApiCallback2<AddAuthorizationResponse> callback) {
        AddUserAuthRequestEntity requestEntity = new AddUserAuthRequestEntity();
        requestEntity.vehicleId = vehicleId;
        requestEntity.accountId = accountId;
        requestEntity.countryCode = countryCode;
        requestEntity.device_id = deviceId;
        requestEntity.mobile = mobile;
        // Every given permission is copied into the entity's own list rather than the list being
        // stored.
        requestEntity.permissions.addAll(permissions);
        // pin_code and key_id are set together, and only for a non-empty pinCode. With a null or
        // empty pin, the keyId argument is dropped.
        if (!TextUtils.isEmpty(pinCode)) {
            requestEntity.pin_code = pinCode;
            requestEntity.key_id = keyId;
        }
        // The times, grant type and count are copied as given, with no range checks here.
        requestEntity.start_time = startTime;
        requestEntity.end_time = endTime;
        requestEntity.grant_type = grantType;
        requestEntity.auth_count = authCount;
        // The whole entity is sent as the request body instead of as a map.
        new HttpRequestExecutor.Builder<AddAuthorizationResponse>()
                .setCertType(ApiCall.CertType.CER_TYPE_REAL)
                .setBody(requestEntity)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/dolphin/vehicle/user/add_auth")
                .setMethod(ApiCall.HttpMethod.POST)
                .enqueue(addUserAuthRequestId, callback)
                .execute();
    }


    public static void getUserAuthDetail(String userAuthId, ApiCallback2<QueryAuthorizationResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        // Detail, accept and refuse each key the call on auth_id alone, without a vehicle id.
        headers.put("auth_id", userAuthId);
        new HttpRequestExecutor.Builder<QueryAuthorizationResponse>()
                .setCertType(ApiCall.CertType.CER_TYPE_NONE)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/dolphin/vehicle/user/auth_detail")
                .setMethod(ApiCall.HttpMethod.GET)
                .setHeaders(headers)
                .enqueue(getUserAuthDetailRequestId, callback)
                .execute();
    }


    public static void acceptUserAuth(String userAuthId, ApiCallback2<BaseResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_id", userAuthId);
        // Accept is a POST, so auth_id goes through addParams.
        new HttpRequestExecutor.Builder<BaseResponse>()
                .setCertType(ApiCall.CertType.CER_TYPE_NONE)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/dolphin/vehicle/user/accept_auth")
                .setMethod(ApiCall.HttpMethod.POST)
                .addParams(params)
                .enqueue(userAcceptAuthRequestId, callback)
                .execute();
    }

    public static void refuseUserAuth(String userAuthId, ApiCallback2<BaseResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_id", userAuthId);
        // Same request as acceptUserAuth except for the path and request id.
        new HttpRequestExecutor.Builder<BaseResponse>()
                .setCertType(ApiCall.CertType.CER_TYPE_NONE)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/dolphin/vehicle/user/refuse_auth")
                .setMethod(ApiCall.HttpMethod.POST)
                .addParams(params)
                .enqueue(userRefuseAuthRequestId, callback)
                .execute();
    }

    public static void getUserAuthList(String vehicleId, ApiCallback2<AuthorizationListResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("vehicle_id", vehicleId);
        // auth_type is fixed to "user", so only user grants for this vehicle are asked for.
        headers.put("auth_type", "user");
        new HttpRequestExecutor.Builder<AuthorizationListResponse>()
                .setCertType(ApiCall.CertType.CER_TYPE_REAL)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/dolphin/vehicle/auth")
                .setMethod(ApiCall.HttpMethod.GET)
                .setHeaders(headers)
                .enqueue(getUserAuthListRequestId, callback)
                .execute();
    }

    public static void getAuthorizedList(ApiCallback2<AuthorizedListResponse> callback) {
        // This call sends no parameters at all.
        new HttpRequestExecutor.Builder<AuthorizedListResponse>()
                .setCertType(ApiCall.CertType.CER_TYPE_REAL)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/dolphin/vehicle/user/auth_list")
                .setMethod(ApiCall.HttpMethod.GET)
                .enqueue(getAuthorizedListRequestId, callback)
                .execute();
    }

    public static void deleteUserAuth(String vehicleId, String userAuthId, ApiCallback2<BaseResponse> callback) {
        Map<String, String> requestParams = new HashMap<String, String>();
        // Deleting needs both the vehicle id and the auth id, unlike accept and refuse.
        requestParams.put("vehicle_id", vehicleId);
        requestParams.put("auth_id", userAuthId);
        new HttpRequestExecutor.Builder<BaseResponse>()
                .setCertType(ApiCall.CertType.CER_TYPE_REAL)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/dolphin/vehicle/user/delete_auth")
                .setMethod(ApiCall.HttpMethod.POST)
                .addParams(requestParams)
                .enqueue(deleteUserAuthRequestId, callback)
                .execute();
    }
}
