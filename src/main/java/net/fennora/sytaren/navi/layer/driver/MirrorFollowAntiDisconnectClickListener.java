/*
 * Opens the anti-disconnect web page in a new web-view layer on click, using the SDK-configured
 * address when there is one and the HTTP constant otherwise.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.NormalWebviewLayer;
import net.fennora.sytaren.common.httpapi.HttpConstants;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.utils.Config;

class MirrorFollowAntiDisconnectClickListener extends OnSingleClickListener {
    public MirrorFollowAntiDisconnectClickListener(MirrorFollowDriver driver) {
    }

    @Override
    public void onSingleClick(View v) {
        Bundle bundle = new Bundle();
        String url = KeyConfig.sdkConfig().getAntiDisconnection();
        // Outside SDK mode the configured address is always replaced; in SDK mode, a null or empty
        // one still falls back to the default.
        if (!Config.isSdk() || TextUtils.isEmpty(url)) {
            url = HttpConstants.getAntiDisconnectUrl();
        }
        bundle.putString("url", url);
        LayerManager.get().add(new NormalWebviewLayer(), bundle);
    }
}
