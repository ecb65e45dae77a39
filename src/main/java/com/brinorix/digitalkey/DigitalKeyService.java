/*
 * Concrete singleton service that wires up the web layer. initWeb configures the shared Retrofit
 * manager with the base URL, a timeout of 10 and two interceptors, then builds KeyWebApi from the
 * context that init stored just before.
 */
package com.brinorix.digitalkey;

import com.brinorix.common.web.RetrofitManger;
import com.brinorix.digitalkey.web.HYCWebInterceptor;
import com.brinorix.digitalkey.web.KeyWebApi;
import com.brinorix.digitalkey.web.WebInterceptor;

public class DigitalKeyService extends BaseDigitalKeyService{

    private DigitalKeyService() {
        super();
    }

    /**
     * Holder class idiom: the instance is created when Holder is first loaded, and the JVM loads a
     * class only once.
     */
    public static DigitalKeyService getInstance() {
        return Holder.service;
    }

    @Override
    public void initWeb(String userId, String token, String baseUrl) {
        RetrofitManger.getInstance().init(
                new RetrofitManger.Config().setBaseUrl(baseUrl).setTimeout(10)
                        .addWebInterceptor(new WebInterceptor(userId))
                        .addWebInterceptor(new HYCWebInterceptor(token)));
        keyWebApi = new KeyWebApi(context);
    }

    public static class Holder {
        private static final DigitalKeyService service = new DigitalKeyService();

        private Holder() {
        }
    }

}
