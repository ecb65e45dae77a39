/*
 * A single enum instance sends GET and JSON POST requests and downloads and uploads files over
 * Retrofit, OkHttp and Rx. For a GET or POST it first resolves an SSLContext for the requested
 * certificate type in prepareSslContext, passing a GetCallback or PostJsonCallback as the
 * continuation. That callback forwards a certificate error to the caller. Otherwise it builds an
 * ApiRequest2 subclass whose createObservable uses either a plain service on the given URL or a
 * TLS service on that URL with ":4430" appended and the context's socket factory. Downloads and
 * uploads adapt the app's listeners to TransferListener and hand off to OkDownloadUtils and
 * MultipartUploader.
 */
package app.network.request;

import app.account.impl.AccountManagerImpl;
import app.config.FlavorChecker;
import app.config.cert.CertificateFiles;
import app.config.cert.DummyCertificateStore;
import app.config.cert.RealCertificateStore;
import app.carcontrol.session.SessionManager;
import app.net.http.ApiService2;
import app.net.http.HttpApiProvider;
import app.net.transfer.MultipartUploader;
import app.net.transfer.OkDownloadUtils;
import app.network.transfer.listener.TransferListener;
import app.network.api.ApiCall.CertType;
import app.network.rx.ApiCallback2;
import app.network.rx.transfer.DownloadListener2;
import app.network.rx.transfer.SimpleDownloadListener;
import app.util.JsonUtils2;
import app.util.StringUtils2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.megarxhttp.transfer.model.DownLoadFileResponse;
import com.pribenia.megasdk.utils.logger.LogUtil;

import io.reactivex.Observable;

import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 基于Rx和Retrofit2的网络请求快捷封装
 *
 */
public enum HttpClient {

    INSTANCE;

    private static final String REAL_SUFFIX = "real";
    private static final String DUMMY_SUFFIX = "dummy";


    @NonNull
    final String buildUrl(String url, String path, Map<String, Object> getParamMap) {
        String paramString = QueryBuilder.buildQuery(getParamMap);
        StringBuffer stringBuffer = new StringBuffer(url);
        if (!StringUtils2.isEmpty(path)) {
            stringBuffer.append(path);
        }
        stringBuffer.append(paramString);
        return stringBuffer.toString();
    }

    @Nullable
    private String appendCertSuffix(CertType certType, String baseUrl) {
        if (certType == CertType.CER_TYPE_DUMMY) {
            return baseUrl + DUMMY_SUFFIX;
        } else if (certType == CertType.CER_TYPE_REAL) {
            return baseUrl + REAL_SUFFIX;
        }
        return null;
    }

    /**
     * 根据不同的证书类型，创建SSLContext
     *
     * @param certType 证书类型
     * @param callback SSLContext的回调
     */
    @Nullable
    private void prepareSslContext(CertType certType, MegaResponseCallback<SSLContext> callback) {
        LogUtil.d("getSslContext");
        // With no callback there is nowhere to deliver a context, so nothing is prepared.
        if (callback == null) {
            return;
        }
        // A null type means no TLS setup: the callback gets a null context and a null error.
        if (certType == null) {
            callback.done(null, null);
            return;
        }
        // The dummy context is built synchronously and delivered before this method returns.
        if (certType == CertType.CER_TYPE_DUMMY) {
            callback.done(DummyCertificateStore.getInstance().createSslContext(), null);
        } else if (certType == CertType.CER_TYPE_REAL) {
            // The callback is handed to the session check. When the check reports true, this
            // method returns at once without calling the callback itself.
            boolean isInProgress = SessionManager.getInstance().checkLoginForNormal(
                    callback
            );
            if (isInProgress) {
                return;
            }

            // A local certificate file is required only when the build flavor needs a device
            // certificate. If the file is missing, it is fetched first and the context is built
            // inside the fetch callback, so delivery is asynchronous and a fetch error reaches the
            // caller instead of a context.
            if (FlavorChecker.requiresDeviceCert() && !CertificateFiles.hasLocalCertificate()) {
                //本地没有证书时，先获取设备证书
                AccountManagerImpl.getInstance().getUserDeviceCert("", new MegaNormalCallback() {
                    @Override
                    public void done(MegaException e) {
                        if (e != null) {
                            callback.done(null, e);
                        } else {
                            callback.done(RealCertificateStore.getInstance().createSslContext(), null);
                        }
                    }
                });
            } else {
                callback.done(RealCertificateStore.getInstance().createSslContext(), null);
            }
        } else {
            // Any other type, such as NONE, gets a null context. The request classes take the
            // non-TLS branch for NONE and never read it.
            callback.done(null, null);
        }

    }

    /**
     * 请求通用方法 底层方法
     * 先准备SSL证书，再执行请求
     *
     * @param requestId   服务id
     * @param url         请求url
     * @param path        请求后面的path
     * @param getParamMap 请求get参数
     * @param cerType     证书类型，Real Dummy None
     * @param megaHttpCallback                 回调
     * @param <T>         返回的数据实体
     */
    public <T> void getRequestCommon(final String requestId, final String url, final String path
            , final Map<String, Object> getParamMap, final CertType cerType
            , final ApiCallback2<T> megaHttpCallback) {

        //提取 SSL证书相关逻辑
        prepareSslContext(cerType, new GetCallback(this, megaHttpCallback, cerType, url, path, getParamMap, requestId));

    }

    /**
     * 以Json格式来传递RequestBody
     *
     * @param requestId   服务id
     * @param url         请求url
     * @param path        请求后面的path
     * @param getParamMap 请求get参数
     * @param paramObject           Post请求，Json格式的 param参数
     * @param cerType     证书类型，Real Dummy None
     * @param megaHttpCallback             回调
     * @param <T>         返回的数据实体
     */
    public <T> void postRequestByJson(final String requestId, final String url, final String path
            , @Nullable final Map<String, Object> getParamMap, final Object paramObject
            , final CertType cerType, final ApiCallback2<T> megaHttpCallback) {
        //提取 SSL证书相关逻辑
        prepareSslContext(cerType, new PostJsonCallback(this, megaHttpCallback, paramObject, cerType, url, path, getParamMap, requestId));
    }

    public void cancelRequest(String requestId) {

    }

    /**
     * 按照dataClassModel解析返回的Json 数据，传递模型
     *
     * @param downloadFileUrl  下载文件的完整url
     * @param destFileDir      文件下载完后保存的目标路径
     * @param saveFileName     下载完后，保存的文件名
     * @param downloadListener 下载的回调，T是需要按照的模型
     */
    public <T extends DownLoadFileResponse> void downloadFile(String downloadFileUrl, String destFileDir
            , String saveFileName, final DownloadListener2<T> downloadListener) {

        TransferListener<T> listener = new TransferListener<T>() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                // Progress is forwarded with the total length first and the bytes so far second,
                // which reverses the order TransferListener receives them in.
                downloadListener.onProgress(contentLength, currentBytes);
            }

            @Override
            public void onSuccess(T t) {
                // A null result is dropped, so the download listener gets neither a success nor a
                // failure for it.
                if (t == null) {
                    return;
                }
                downloadListener.onSuccess(t);
            }

            @Override
            public void onFailure(MegaException exception) {
                downloadListener.onFailure(exception);
            }
        };
        if (downloadListener != null) {
            listener.setEntityClass(downloadListener.getEntityClass());
        }
        OkDownloadUtils.downloadFileWithCleanup(saveFileName, downloadFileUrl, destFileDir, listener);
    }

    /**
     * 上传 底层方法
     *
     * @param url         上传url
     * @param fileName    文件path
     * @param paramMap    文件传输的param集合
     * @param mediaType   文件类型
     * @param uploadListener 文件传输结果回调
     * @param <T>         返回的数据实体
     */
    public <T> void upload(String url, final String fileName, Map<String, String> paramMap
            , MediaType mediaType, final SimpleDownloadListener<T> uploadListener) {
        // The upload builds its own OkHttpClient from HttpApiProvider instead of going through
        // prepareSslContext, so no certificate type applies here.
        OkHttpClient customHttpClient = HttpApiProvider.createClient(false);

        TransferListener<T> listener = new TransferListener<T>() {
            @Override
            public void onSuccess(T downLoadFileResponse) {
                // The super calls run before the upload listener, which may be null and is checked
                // on each event.
                super.onSuccess(downLoadFileResponse);
                if (uploadListener != null) {
                    uploadListener.onSuccess(downLoadFileResponse);
                }
            }

            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                // The arguments are swapped the same way as for downloads: total length first,
                // then bytes sent.
                if (uploadListener != null) {
                    uploadListener.onProgress(contentLength, currentBytes);
                }
            }

            @Override
            public void onFailure(MegaException exception) {
                super.onFailure(exception);
                if (uploadListener != null) {
                    uploadListener.onFailure(exception);
                }
            }
        };

        if (uploadListener != null) {
            listener.setEntityClass(uploadListener.getEntityClass());
        }

        MultipartUploader.uploadFile(customHttpClient, url, fileName, paramMap, mediaType, listener);
    }

    /**
     * Takes the same URL that was given to downloadFile, and passes the callback on to
     * OkDownloadUtils.
     */
    public void cancelDownload(String downloadUrl, @NonNull MegaNormalCallback callback) {
        OkDownloadUtils.cancelDownload(downloadUrl, callback);
    }


    /**
     * get请求的 SSL成功后的回调
     */
    public class GetCallback extends ApiCallback2<SSLContext> {

        /**
         * This is a raw ApiCallback2, so the caller's entity type is not checked here. It receives
         * either the parsed result or an error.
         */
        private final ApiCallback2 megaHttpCallback;
        private final CertType cerType;
        private final HttpClient mRequestClient;
        private final String url;
        private final String path;
        private final Map<String, Object> getParamMap;
        private final String requestId;

        /**
         * Captures every request argument so the request can be built later, once the SSL context
         * arrives, which can be after an asynchronous certificate fetch.
         */
        public GetCallback(HttpClient mRequestClient, ApiCallback2 megaHttpCallback, CertType cerType, String url, String path, Map<String, Object> getParamMap, String requestId) {
            this.megaHttpCallback = megaHttpCallback;
            this.cerType = cerType;
            this.mRequestClient = mRequestClient;
            this.url = url;
            this.path = path;
            this.getParamMap = getParamMap;
            this.requestId = requestId;
        }

        @Override
        public void done(SSLContext sslContext, MegaException e) {
            // A certificate error ends the request here, and no network call is made.
            if (e != null) {
                megaHttpCallback.done(null, e);
                return;
            }
            //执行网络请求
            new GetRequest(this, sslContext).execute(requestId, megaHttpCallback, cerType);
        }

        /**
         * get请求实现
         */
        public class GetRequest extends ApiRequest2 {
            private final GetCallback getCallback;
            private final SSLContext sslContext;

            public GetRequest(GetCallback getCallback, SSLContext sslContext) {
                this.getCallback = getCallback;
                this.sslContext = sslContext;
            }

            @Override
            public Observable<ResponseBody> createObservable() {
                Observable<ResponseBody> observable;
                // NONE talks to the given URL directly and never touches the SSL context. Every
                // other type goes to the same URL with ":4430" appended and uses the context's
                // socket factory.
                if (getCallback.cerType == CertType.CER_TYPE_NONE) {
                    String realUrl = mRequestClient.buildUrl(getCallback.url, getCallback.path, getCallback.getParamMap);
                    observable = HttpApiProvider.createService(ApiService2.class, getCallback.url).get(realUrl);

                } else {
                    String realUrl = mRequestClient.buildUrl(getCallback.url + ":4430", getCallback.path, getCallback.getParamMap);
                    String suffix = mRequestClient.appendCertSuffix(getCallback.cerType, getCallback.url);
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                    observable = HttpApiProvider.createService(ApiService2.class, getCallback.url + ":4430", sslSocketFactory, suffix).get(realUrl);

                }
                return observable;
            }
        }
    }

    /**
     * Post请求的 SSL成功后的回调
     */
    public class PostJsonCallback extends ApiCallback2<SSLContext> {

        private final ApiCallback2 megaHttpCallback;
        private final CertType cerType;
        private final HttpClient httpClient;
        private final String url;
        private final String path;
        private final Map<String, Object> getParamMap;
        private final String requestId;
        /**
         * Serialized to JSON only when the request is built, so changes made to this object before
         * the SSL context is ready are included in the body.
         */
        private final Object objParam;


        public PostJsonCallback(HttpClient httpClient, ApiCallback2 megaHttpCallback
                , Object paramObject, CertType cerType, String url, String path
                , Map<String, Object> getParamMap, String requestId) {
            this.megaHttpCallback = megaHttpCallback;
            this.cerType = cerType;
            this.httpClient = httpClient;
            this.url = url;
            this.path = path;
            this.getParamMap = getParamMap;
            this.requestId = requestId;
            this.objParam = paramObject;
        }

        @Override
        public void done(SSLContext sslContext, MegaException e) {
            // As for GET, a certificate error goes straight to the caller, and the body is never
            // serialized.
            if (e != null) {
                megaHttpCallback.done(null, e);
                return;
            }
            //执行网络请求
            new PostJsonRequest(this, sslContext).execute(requestId, megaHttpCallback, cerType);
        }

        /**
         * post请求实现
         */
        public class PostJsonRequest extends ApiRequest2 {
            private final PostJsonCallback postJsonCallback;
            private final SSLContext sslContext;

            public PostJsonRequest(PostJsonCallback postJsonCallback, SSLContext sslContext) {
                this.postJsonCallback = postJsonCallback;
                this.sslContext = sslContext;
            }

            @Override
            public Observable<ResponseBody> createObservable() {
                Observable<ResponseBody> observable;
                String json = JsonUtils2.toJson(postJsonCallback.objParam);
                // The body is sent as UTF-8 JSON with this content type whatever the certificate
                // type.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

                // Chooses the URL and port the same way as GetRequest, but calls postBody instead
                // of get.
                if (postJsonCallback.cerType == CertType.CER_TYPE_NONE) {
                    String realUrl = httpClient.buildUrl(postJsonCallback.url, postJsonCallback.path, postJsonCallback.getParamMap);

                    observable =
                            HttpApiProvider.createService(ApiService2.class, postJsonCallback.url)
                                    .postBody(realUrl, body);
                } else {
                    String realUrl = httpClient.buildUrl(postJsonCallback.url + ":4430", postJsonCallback.path, postJsonCallback.getParamMap);
                    String suffix = httpClient.appendCertSuffix(postJsonCallback.cerType, postJsonCallback.url);
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                    observable =
                            HttpApiProvider.createService(ApiService2.class, postJsonCallback.url + ":4430", sslSocketFactory, suffix).postBody(realUrl, body);
                }

                return observable;
            }
        }
    }


}
