/*
 * Sends two driver-profile requests through the HttpRequestExecutor builder, each tagged with the
 * sync base URL and paired with a fixed request ID and a caller-supplied ApiCallback2 typed to its
 * response. The sync call posts a request entity as the body and selects the real certificate
 * type. The query call puts three values in a map and passes them with setHeaders on a GET. The
 * class keeps no state beyond its two constants, and results reach the caller through the
 * callback, not a return value.
 */
package app.account.api;

import com.pribenia.megasdk.entity.http.request.user.SyncUserProfileRequestEntity;
import com.pribenia.megasdk.entity.http.response.user.QueryUserProfileResponse;
import com.pribenia.megasdk.entity.http.response.user.SyncUserProfileResponse;

import java.util.HashMap;
import java.util.Map;

import app.remote.api.ApiHosts;
import app.http.HttpRequestExecutor;
import app.network.api.ApiCall;
import app.network.rx.ApiCallback2;

public class DriverProfileApi {

    /**
     * Request IDs handed to enqueue alongside the callback; each method has its own.
     */
    private static final String syncDriverProfileRequestId = "PROFILE_DRIVER_DATA_SYNC_REQUEST_ID";
    private static final String queryDriverProfileRequestId = "PROFILE_DRIVER_DATA_QUERY_REQUEST_ID";

    public static void syncDriverProfile(SyncUserProfileRequestEntity syncUserProfileRequestEntity,
                                         ApiCallback2<SyncUserProfileResponse> megaHttpCallback) {
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setCertType(ApiCall.CertType.CER_TYPE_REAL)
                .setUrl("/api/1/profile/driver_data/sync")
                .setBody(syncUserProfileRequestEntity)
                .enqueue(syncDriverProfileRequestId, megaHttpCallback)
                .execute();
    }

    public static void queryDriverProfile(String userId, String vehicleId, String type,
                                          ApiCallback2<QueryUserProfileResponse> megaHttpCallback) {
        // Every key is always put, so a null argument is stored as a null value, which HashMap
        // allows.
        Map<String, String> params = new HashMap<>();
        params.put("account_id", userId);
        params.put("vehicle_id", vehicleId);
        params.put("type", type);

        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/profile/driver_data")
                .setHeaders(params)
                .enqueue(queryDriverProfileRequestId, megaHttpCallback)
                .execute();
    }

}
