/*
 * Declares the contract for a cancellable request handle and its fluent builder. A request is
 * configured through chained setters for method, URL, body, headers, params and certificate type,
 * then `enqueue` with a tag and typed callback returns the `ApiCall` handle.
 */
package app.network.api;

import app.network.request.UrlParam;
import app.network.rx.ApiCallback2;

import androidx.annotation.NonNull;

import java.util.Map;

public interface ApiCall {
    enum HttpMethod{
        GET,POST
    }
    enum CertType{
        CER_TYPE_NONE,CER_TYPE_DUMMY,CER_TYPE_REAL
    }
    void execute();
    void cancel();

    interface RequestBuilder2<T>{
        RequestBuilder2 setCertType(CertType certType );

        RequestBuilder2 setMethod(HttpMethod method);

        RequestBuilder2 setBody(Object body);

        RequestBuilder2 setUrl(String url);

        RequestBuilder2 addHeader(String key, UrlParam urlParam);

        RequestBuilder2 setHeaders(Map<String, String> header);
        ApiCall enqueue(@NonNull String tag,ApiCallback2<T> apiCallback2);

        RequestBuilder2 setTag(String tag);

        RequestBuilder2 addParams(Map<String, String> params);

    }

}
