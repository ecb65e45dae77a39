/*
 * Keeps one Retrofit instance, lazily created with volatile double-checked locking, that uses a
 * default Gson converter, an RxJava2 call adapter and a fixed base URL.
 */
package app.net.http;

import app.network.client.NetworkClient;
import app.network.client.OkHttpSingleton;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Deprecated
public class RetrofitHolder {
    private static volatile RetrofitHolder instance = null;

    public static RetrofitHolder getInstance() {
        if (instance == null) {
            synchronized (RetrofitHolder.class) {
                if (instance == null) {
                    instance = new RetrofitHolder();
                }
            }
        }
        return instance;
    }

    private Retrofit retrofit;

    public RetrofitHolder() {

        // Retrofit's builder throws without a base URL, so one is always set; unlike
        // RetrofitFactory, Gson here keeps its default field naming and does not skip underscore
        // fields.
        retrofit = new Retrofit.Builder()
                .client(OkHttpSingleton.INSTANCE.getOkHttpClient())
                .client(new NetworkClient(null).getOkHttpClient())
                .baseUrl("http://www.baidu.com")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }


}
