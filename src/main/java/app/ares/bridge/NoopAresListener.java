/*
 * Implements the analytics interface with every method left empty, so events, user fields and
 * configuration passed to it are discarded and nothing is sent or stored.
 */
package app.ares.bridge;

import com.quariria.ares.core.AresAnalyticsApi;
import com.quariria.ares.encrypt.EncryptCallBack;

import java.util.Map;

public final class NoopAresListener implements AresAnalyticsApi {
    @Override
    public final void addClickEvent(String module, Map<String, String> events, String eventname) {

    }

    @Override
    public final void addExecuteEvent(String module, Map<String, String> event, String keyId) {

    }

    @Override
    public final void addPvEvent(String module, Map<String, String> event, String content_id) {

    }

    @Override
    public final void addVehicleInfoEvent(String module, Map<String, String> event, String content_id) {

    }

    @Override
    public final void setAnalyticsTelephone(String telephone) {

    }

    @Override
    public final void setAnalyticsVckVersion(String vck_version) {

    }

    @Override
    public final void setAnalyticsUserId(String user_id) {

    }

    @Override
    public final void setAnalyticsVin(String vin) {

    }

    @Override
    public final void setAnalyticsLat(String latitude) {

    }

    @Override
    public final void setAnalyticsKeyId(String key_Id) {

    }

    @Override
    public final void setAnalyticsLng(String longitude) {

    }

    @Override
    public final void setAnalyticsExt(String ext) {

    }

    @Override
    public final void setAnalyticsCity(String city) {

    }

    /**
     * Token, endpoint and app credentials are ignored; no analytics client is created or updated.
     */
    @Override
    public final void updateAres(String dkToken, String cUrl, String appId, String appSecret) {

    }

    /**
     * No remote configuration is fetched.
     */
    @Override
    public final void reloadRemoteConfig() {
    }

    /**
     * The callback is not kept, so none of its methods are ever called from here.
     */
    @Override
    public final void setEncryptCallBack(EncryptCallBack encryptCallBack) {

    }
}
