/*
 * Points requests at the environment's CMS URL under a fixed v1.0 path and signs that same path,
 * while keeping HttpApiBase's bodies, headers and reply handling.
 */
package net.fennora.sytaren.common.httpapi;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;

public abstract class HttpApiCmsBase<R, T> extends HttpApiBase<R, T> {

  /** cms 接口版本 */
  public final static String VERSION = "v1.0";

  @NonNull @Override public String getSign() {
    // Same path as the suffix getURL builds, for example "/v1.0/news.json" for API name "news".
    String url = "/" + VERSION + "/" + getApiName() + ".json";
    long time = System.currentTimeMillis() / 1000;
    String verify = getToken() + AppUtil.getImei(
        MainApplication.getInstance()) + "abc123" + url + time;
    L.v(TAG, "request Sign:" + url + "," + time);
    return MD5Utils.Md5(verify).toUpperCase() + "," + time;
  }

  @NonNull @Override public String getURL() {
    // Base URL comes from Config, so getBaseUrl and getVersion do not apply here.
    return Config.get().getEnvironment().getUrlCms() + "/" + VERSION + "/" + getApiName() + ".json";
  }
}
