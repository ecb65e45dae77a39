/*
 * Adds progress reporting to OkHttp traffic. For downloads it returns a new client built from the
 * given one with an interceptor that swaps each response body for a ProgressResponseBody bound to
 * the listener. The original client is left unchanged. For uploads it wraps a request body in a
 * MultipartProgressBody with the same kind of listener.
 */
package app.net.transfer;

import app.net.transfer.listener.ProgressRequestListener;
import app.net.transfer.model.MultipartProgressBody;
import app.net.transfer.model.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ProgressHelper {

    /**
     * ProgressRequestListener 下载进度监听回调
     * @param okhttpClient 请求client
     * @param listener ProgressRequestListener
     * @return 返回一OkHttpClient对象
     */
    public static OkHttpClient addProgressInterceptor(OkHttpClient okhttpClient, final ProgressRequestListener listener){
        //为okhttpClient增加拦截器，用ProgressResponseBody包装响应体实现进度监听
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The request is forwarded unchanged; only the body of the response that comes
                // back is replaced, keeping the original status and headers.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), listener))
                        .build();
            }
        };
        // newBuilder() keeps the source client's settings and adds this interceptor, so every call
        // made on the returned client gets a progress-wrapped body.
        return okhttpClient.newBuilder().addInterceptor(interceptor).build();
    }

    public static MultipartProgressBody createProgressBody(RequestBody body, ProgressRequestListener listener) {
        return new MultipartProgressBody(body, listener);
    }


}
