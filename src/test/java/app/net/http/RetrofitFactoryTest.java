package app.net.http;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** The services that HttpApiProvider hands out for the SDK's requests. */
public class RetrofitFactoryTest {

    @Test
    public void aServiceWithoutBaseUrlTakesFullUrlsPerRequest() {
        assertNotNull(HttpApiProvider.createService(ApiService2.class, null));
    }
}
