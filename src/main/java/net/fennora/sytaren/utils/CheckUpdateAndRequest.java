/*
 * Starts a server update check unless an APK download is already running, and hands a successful
 * response to UpdateApk.
 */
package net.fennora.sytaren.utils;

import android.content.Context;

import net.fennora.sytaren.common.UpdateApk;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.CheckUpdate;
import net.fennora.sytaren.common.httpapi.response.CheckUpdateResponse;

public class CheckUpdateAndRequest {

    /**
     * Holds the application context, so this object does not keep a reference to the caller's own
     * context.
     */
    private Context appContext;

    public CheckUpdateAndRequest(Context context) {
        appContext = context.getApplicationContext();
    }

    public void checkupdate() {
        if (UpdateApk.isDownloading()) {
            return;
        }

        // The UpdateApk is built before the request so the success callback can reuse it; a
        // failure is only logged, and nothing retries.
        final UpdateApk updateApk = new UpdateApk(appContext);
        HttpApiBase<Object, CheckUpdateResponse> checkUpdate = new CheckUpdate();
        checkUpdate.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {
            @Override
            public void onFailure(Throwable throwable, String responseString) {
                L.e("CheckUpdateAndRequest", "onFailure:throwable:");
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                // The untyped response is cast to CheckUpdateResponse, and true is passed as the
                // second argument.
                updateApk.checkUpdateContext((CheckUpdateResponse) o,
                        true);
            }
        });
        checkUpdate.post();

    }

}
