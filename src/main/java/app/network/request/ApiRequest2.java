/*
 * Runs one HTTP call as an Rx stream and turns its outcome into a single call on an ApiCallback2.
 * A subclass supplies createObservable, and execute subscribes it through RxHelper with the
 * observer built by createObserver. A response body goes to parseResponse, which reads it as text,
 * parses it as JSON into the callback's real type, and reports either the entity or a
 * MegaException. A stream error is mapped by exception type to a code and message, sent to
 * GlobalErrorManager, and then sent to the callback.
 */
package app.network.request;

import app.net.rx.RxHelper;
import app.network.api.ApiCall;
import app.network.rx.ApiCallback2;
import app.network.rx.HttpErrorObserver;
import app.account.impl.AccountManagerImpl;
import app.config.cert.RealCertificateStore;
import app.event.global.GlobalErrorManager;
import app.util.JsonUtils2;

import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

public abstract class ApiRequest2<T> {

    /**
     * 创建请求接口
     * <p>
     * 子类实现创建接口方法
     */
    public abstract Observable<ResponseBody> createObservable();

    /**
     * 执行请求
     */
    public void execute(String requestId, ApiCallback2<T> megaHttpCallback
            , ApiCall.CertType certType) {
        //创建接口，执行请求
        RxHelper.subscribe(createObservable(), createObserver(megaHttpCallback, certType));
    }


    /**
     * 创建观察者
     * 处理请求后的回调
     *
     * @param megaHttpCallback 自定义的回调接口
     * @param certType         请求的服务端证书类型
     */
    public HttpErrorObserver createObserver(final ApiCallback2<T> megaHttpCallback
            , final ApiCall.CertType certType) {
        HttpErrorObserver<ResponseBody> observer = new HttpErrorObserver<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Without a callback the body is neither read nor parsed.
                if (megaHttpCallback != null) {
                    //解析返回的数据
                    parseResponse(responseBody, megaHttpCallback);
                }
            }

            @Override
            public void onError(Throwable t) {
                // super.onError runs first, so HttpErrorObserver's own handling happens before the
                // mapping below. The code stays 1000053 in every case except an SSL handshake
                // failure with a real certificate, which sets 1000060.
                super.onError(t);
                String errorMsg = "网络请求失败，请检查wi-fi或移动数据网络是否正常";
                int code = 1000053;
                if (t instanceof ConnectException) {
                    //服务端连接异常
                    errorMsg = "网络请求失败，请检查wi-fi或移动数据网络是否正常";
                } else if (t instanceof HttpException) {
                    //服务端传输异常
                    HttpException httpException = (HttpException) t;
                    String httpErrorMessage = httpException.getMessage();
                    // The exception's own message is appended to a fixed prefix, so the caller
                    // sees the HTTP failure text.
                    errorMsg = "HTTP请求服务异常:" + httpErrorMessage;
                } else if (t instanceof UnknownHostException
                        || t instanceof SocketTimeoutException) {
                    //网络连接异常，请检查您的wifi或移动数据网络是否正常
                    errorMsg = "网络请求超时，请检查wi-fi或移动数据网络是否正常";
                } else if (t instanceof SSLHandshakeException) {

                    // A null certType, or a type other than real or dummy, gets the timeout
                    // message and keeps the default code.
                    if (certType != null) {
                        switch (certType) {
                            case CER_TYPE_REAL:
                                errorMsg = "网络请求失败，Real证书无效";
                                //https校验失败时，先清除本地的real证书，再重新获取一份real证书
                                RealCertificateStore.deleteCertificate();
                                code = 1000060;
                                // The stored real certificate was deleted just above, and a new
                                // device certificate is requested here without waiting for it.
                                // This failed call is still reported with code 1000060.
                                AccountManagerImpl.getInstance().getUserDeviceCert("", new MegaNormalCallback() {
                                    @Override
                                    public void done(MegaException e) {

                                    }
                                });
                                break;
                            case CER_TYPE_DUMMY:
                                errorMsg = "网络请求失败，Dummy证书无效";
                                break;
                            default:
                                errorMsg = "网络请求超时，请wi-fi或移动数据网络是否正常";
                                break;
                        }
                    } else {
                        errorMsg = "网络请求超时，请wi-fi或移动数据网络是否正常";
                    }

                } else {
                    //其他错误提示
                    errorMsg = "网络请求失败，请检查wi-fi或移动数据网络是否正常";
                }
                // The original throwable is kept as the cause, so callers can inspect the
                // underlying exception.
                MegaException networkException = new MegaException(code, errorMsg, t);

                //通用的回调错误通知
                GlobalErrorManager.getInstance().notifyError(networkException);

                //给外部提供回调接口，做特殊错误处理用的
                if (megaHttpCallback != null) {
                    // Every error reaches the global manager even when no callback was given. The
                    // callback, if present, gets a null entity.
                    megaHttpCallback.done(null, networkException);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }
        };
        return observer;
    }


    /**
     * 解析返回结果
     *
     * @param responseBody     服务返回数据
     * @param megaHttpCallback 回调数据结果
     * @param <T>              数据实体类型
     */
    private <T> void parseResponse(ResponseBody responseBody, ApiCallback2<T> megaHttpCallback) {
        if (responseBody == null) {
            megaHttpCallback.done(null, new MegaException(1000605, "返回结果为空"));
            return;
        }
        String result = null;
        // If reading the body fails, result stays null, so the emptiness check below reports code
        // 1000605 instead of throwing.
        try {
            result = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(result)) {
            //服务端返回空数据
            megaHttpCallback.done(null, new MegaException(1000605, "返回结果为空"));
            return;
        }
        //对结果进行解析，按照指定类的类型来解析
        T t = null;
        try {
            // getRealType tells the JSON helper which entity type to build, so each callback
            // decides its own result type.
            t = JsonUtils2.fromJsonType(result, megaHttpCallback.getRealType());
        } catch (Exception e) {
            e.printStackTrace();
            //服务端返回数据json解析失败
            megaHttpCallback.done(null,
                    new MegaException(1000606
                            , "服务端返回数据 json 格式异常:" + e.getMessage()));
            return;
        }
        // A body that parses without error but yields null is reported as empty with code 1000605.
        if (t == null) {
            //服务端返回空数据
            megaHttpCallback.done(null, new MegaException(1000605, "服务端返回数据 为空"));
        } else {
            // On success the same text is parsed again with the same type, and that result goes to
            // the callback with a null error.
            megaHttpCallback.done(JsonUtils2.fromJsonType(result, megaHttpCallback.getRealType()), null);
        }
    }

}
