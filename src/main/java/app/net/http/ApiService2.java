/*
 * Generic Retrofit endpoints that take the URL on each call and return the raw response body as an
 * RxJava Observable.
 */
package app.net.http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService2 {

    @GET
    Observable<ResponseBody> get(@Url String url);

    /**
     * Each params entry is sent as a URL-encoded form field in the request body.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> params);

    @POST
    Observable<ResponseBody> postBody(@Url String url, @Body RequestBody body);
}
