// Stand-in back end (part of StubServer) for AMap's places and its address lookup (reverse geocoding): named places
// with their coordinates, address and city; a point is given the address of the nearest place near it.
package com.lanrifen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The places set up through POST /stub/places (one object or an array: {"uid","name","address","province","city",
 * "district","adcode","location":{"lat","lng"}}), which the map's searches find ({@link AfterSalesArea}) and whose
 * addresses other areas ask for with {@link #addressNear} (through {@code server.area(MapArea.class)}).
 * The served AMap search SDK asks its hosts ({@link #HOSTS}: /v3/geocode/regeo) only over https on this device
 * (SDK 35, targetSdkVersion 34: its HttpsDecisionUtil), checking their certificates against the platform's trusted
 * ones: the device's proxy selector (VehicleCloud.route) sends those hosts to {@link #tunnel}, which ends the TLS
 * with {@link #KEY_FILE}'s certificate, the one the device trusts (testing/Device); the lookup is answered here in
 * the shape the SDK's parser (com.amap.api.col.s.aq) reads. Its key check (/v3/iasdkauth) and any other path of
 * those hosts are refused (the app ships no AMap key; the lookup is sent without one).
 */
public final class MapArea implements StubServer.Area {
    /** how far a place may be from a point and still give it its address, in km */
    static final double NEAR_KM = 0.5;
    /** AMap's lookup hosts, reached through {@link #tunnel} */
    public static final Set<String> HOSTS = Set.of("restsdk.amap.com", "dualstack-arestapi.amap.com");
    /** the key and certificate for {@link #HOSTS} (keytool, PKCS12, valid 2020-2119), relative to the project */
    public static final String KEY_FILE = "stubs/com/lanrifen/stubserver/amap-hosts.p12", KEY_PASSWORD = "stubserver";
    /** the places, in the order set up */
    final List<JsonObject> places = new CopyOnWriteArrayList<>();

    @Override
    public Object[] answer(StubServer.Call call) {
        if (HOSTS.contains(String.valueOf(call.headers.getFirst("Host")).replaceFirst(":\\d+$", ""))) {
            // the lookup; the rest (the key check /v3/iasdkauth, the privacy report /sdk/compliance/params ...) is
            // refused as for the app's empty key
            return call.path.equals("/v3/geocode/regeo") ? regeo(call.params.getOrDefault("location", "").split(","))
                    : Areas.ok(new StubServer.Raw("{\"status\":\"0\",\"info\":\"INVALID_USER_KEY\",\"infocode\":\"10001\"}"));
        }
        if (!call.path.equals("/stub/places")) return null;
        places.addAll(Areas.objects(call));
        return Areas.ok(places.size());
    }

    /** The address of the nearest place within {@link #NEAR_KM} of the point, null when none is near. */
    public String addressNear(double lat, double lng) {
        JsonObject nearest = nearest(lat, lng);
        return nearest == null ? null : Areas.string(nearest, "address");
    }

    private JsonObject nearest(double lat, double lng) {
        JsonObject nearest = null;
        double best = NEAR_KM;
        for (JsonObject p : places) {
            JsonObject at = p.getAsJsonObject("location");
            double km = Areas.distance(lat, lng, Areas.number(Areas.string(at, "lat")), Areas.number(Areas.string(at, "lng")));
            if (km <= best) {
                best = km;
                nearest = p;
            }
        }
        return nearest;
    }

    /**
     * The SDK's lookup of a point ("lng,lat"): status ok, the nearest place's address and its province, city,
     * district and adcode; empty ([]) as for a point with nothing there when no place is near.
     */
    private Object[] regeo(String[] location) {
        JsonObject place = location.length < 2 ? null : nearest(Areas.number(location[1]), Areas.number(location[0]));
        JsonObject component = new JsonObject();
        for (String key : new String[]{"province", "city", "district", "adcode"}) {
            String value = place == null ? null : Areas.string(place, key);
            if (value == null) component.add(key, new JsonArray()); else component.addProperty(key, value);
        }
        JsonObject regeocode = new JsonObject();
        if (place == null) regeocode.add("formatted_address", new JsonArray());
        else regeocode.addProperty("formatted_address", Areas.string(place, "address"));
        regeocode.add("addressComponent", component);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("info", "OK");
        answer.addProperty("infocode", "10000");
        answer.add("regeocode", regeocode);
        return Areas.ok(new StubServer.Raw(answer.toString()));
    }

    /**
     * The HTTP proxy for {@link #HOSTS}' https: takes CONNECT for those hosts only, ends the TLS with
     * {@link #KEY_FILE}'s certificate and hands the request inside to the server, whose areas answer it.
     */
    static ServerSocket tunnel(InetSocketAddress server) throws IOException {
        SSLContext tls;
        try (InputStream in = new FileInputStream(KEY_FILE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, KEY_PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        ServerSocket proxy = new ServerSocket(0, 50, server.getAddress());
        daemon(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    daemon(() -> connect(client, tls, server));
                } catch (IOException e) {
                    // closed with the server
                }
            }
        });
        return proxy;
    }

    private static void connect(Socket client, SSLContext tls, InetSocketAddress server) {
        try (client) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int b; !head.toString().endsWith("\r\n\r\n"); head.append((char) b)) {
                if ((b = in.read()) < 0) return;
            }
            String[] line = head.toString().split(" ", 3);
            boolean ours = line.length == 3 && line[0].equals("CONNECT") && HOSTS.contains(line[1].replaceFirst(":443$", ""));
            OutputStream out = client.getOutputStream();
            out.write((ours ? "HTTP/1.1 200 Connection established\r\n\r\n" : "HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.flush();
            if (!ours) return;
            try (SSLSocket inside = (SSLSocket) tls.getSocketFactory().createSocket(client, client.getInetAddress().getHostAddress(), client.getPort(), true);
                 Socket plain = new Socket(server.getAddress(), server.getPort())) {
                inside.setUseClientMode(false);
                daemon(() -> pipe(plain, inside));
                pipe(inside, plain);
            }
        } catch (IOException e) {
            // the client or the server hung up
        }
    }

    /** Copies one way until it ends, then closes both ways. */
    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other way closed them
        }
    }

    private static void daemon(Runnable run) {
        Thread t = new Thread(run, "map-tunnel");
        t.setDaemon(true);
        t.start();
    }
}
