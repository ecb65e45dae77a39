package app.network.client;

import static org.junit.Assert.assertEquals;

import app.network.request.Md5Utils;
import app.util.AppContext;

import com.pribenia.megasdk.utils.logger.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signing that NetworkClient's interceptors put on a request before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    @Test
    public void aSignedRequestWithoutQueryIsSentWithItsSignature() throws IOException {
        AppContext.init(RuntimeEnvironment.getApplication());
        LogUtil.init(false, false);
        ClientConfig config = new ClientConfig() {
            @Override public Map<String, String> getHeaders() { return Collections.emptyMap(); }
            @Override public Map<String, String> getParams() { return Collections.emptyMap(); }
            @Override public String getToken() { return null; }
            @Override public String getSignKey() { return "secret"; }
        };
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new NetworkClient(config, false).getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();

        Response response = client.newCall(new Request.Builder().url("http://127.0.0.1/api/status").build()).execute();

        assertEquals(200, response.code());
        assertEquals(Md5Utils.md5("GET/api/status?secret"), sent.get(0).header("KK-Sign"));
    }
}
