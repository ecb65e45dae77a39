/*
 * Reports stream errors by mapping the exception type to a fixed message and logging it under the
 * concrete class name. For example, a `SocketTimeoutException` logs the server-timeout text after
 * "http error:". Subclasses handle `onNext`. `onSubscribe` and `onComplete` do nothing, and the
 * `Context` is held weakly so the observer does not keep it alive.
 */
package app.network.rx;

import android.content.Context;
import android.util.Log;

import app.util.AppContext;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public abstract class HttpErrorObserver<T> extends TypedObserver<T> {
    private WeakReference<Context> contextReference;

    public HttpErrorObserver() {
        contextReference = new WeakReference<Context>(AppContext.getContext());
    }

    public HttpErrorObserver(Context context) {
        contextReference = new WeakReference<Context>(context);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String tag = "mega_http_error";
        String message;
        // Checked in this order; any unmatched type falls through to a generic message that
        // includes `getMessage()`.
        if (e instanceof ConnectException) {
            message = "连接网络异常，请检查您的网络状态";
        } else if (e instanceof HttpException) {          //   HTTP错误
            message = "HTTP请求服务异常:" + e.getMessage();
        } else if (e instanceof UnknownHostException) {
            message = "域名无法解析";
        } else if (e instanceof SocketTimeoutException) {
            message = "连接服务器超时";
        } else if (e instanceof SSLHandshakeException) {
            message = "证书无效";
        } else {
            message = "异常提示:" + e.getMessage();
        }
        message = new StringBuffer().append("http error:").append(message).toString();
        Log.e(this.getClass().getName(), tag + ":" + message);

    }

    @Override
    public void onComplete() {

    }

}
