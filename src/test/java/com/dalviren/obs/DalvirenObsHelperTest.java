package com.dalviren.obs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.stubserver.StubServer;
import com.obs.services.model.PutObjectResult;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uploading a video or file as the post and article pages do (DalvirenObsHelper): the format is
 * checked, an upload token names where the file goes in the object store, the file is put there and
 * the back end's address for it is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class DalvirenObsHelperTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
        // the shared HTTP client keeps the base url it was first built with (another test may have built it)
        HttpUrl base = HttpServiceGenerator.create().getRetrofit().baseUrl();
        if (!base.toString().equals(System.getProperty("app.server.url"))) {
            server.stop();
            server = new StubServer();
            server.start(base.port());
        }
    }

    @After
    public void stopServer() {
        UserInfoManager.getInstance().logout();
        server.stop();
    }

    private static void signIn(String phone) throws Exception {
        HttpAuthService auth = HttpServiceGenerator.create(HttpAuthService.class);
        auth.getNewSmsCode(phone).blockingFirst();
        HttpUrl sms = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/sms?phone=" + phone);
        String body = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(sms).build())
                .execute().body().string();
        String code = JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
        UserTokenBean token = auth.loginByPhoneCode(Map.of("grant_type", "mobile", "mobile", phone, "code", code)).blockingFirst();
        UserInfoManager.getInstance().setToken(token);
        UserInfoManager.getInstance().login();
    }

    private static File file(String name, String content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void aVideoIsPutInTheStoreAndItsAddressHandedBack() throws Exception {
        signIn("13300000001");
        File video = file("trip.mp4", "not really a video, but bytes all the same");
        PutObjectResult uploaded = DalvirenObsHelper.INSTANCE.uploadVideo(video.getAbsolutePath(), null).blockingFirst();

        assertEquals(1, server.objects.size());
        String key = server.objects.keySet().iterator().next();
        assertTrue(key, key.endsWith("/trip.mp4"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.objects.get(key));
        assertEquals(System.getProperty("app.server.url") + "obs-stub/" + key, uploaded.getObjectUrl());
        assertEquals(video, PutObjectResultExtKt.getLocalFile(uploaded));
    }

    @Test
    public void nothingIsPutWhenTheFileCannotGoThere() throws Exception {
        // no file named at all
        assertThrows(RuntimeException.class, () -> DalvirenObsHelper.INSTANCE.uploadFilePath("", null));
        // signed out: no upload token is given
        File doc = file("notes.txt", "行程记录");
        assertThrows(RuntimeException.class, () -> DalvirenObsHelper.INSTANCE.uploadFilePath(doc.getAbsolutePath(), null).blockingFirst());
        // a video format the back end does not take is refused before a token is asked for
        signIn("13300000002");
        server.requests.clear();
        File avi = file("trip.avi", "avi bytes");
        RuntimeException refused = assertThrows(RuntimeException.class, () ->
                DalvirenObsHelper.INSTANCE.uploadVideo(avi.getAbsolutePath(), null).blockingFirst());
        assertEquals("不支持的文件格式", refused.getMessage());
        assertFalse(server.requests.contains("POST /hycanapp/file/simpleAuth/front/ssn/token/get"));
        assertTrue(server.objects.isEmpty());
    }
}
