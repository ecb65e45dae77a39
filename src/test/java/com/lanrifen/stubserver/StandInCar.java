// Stand-in for the car's remote-parking unit and its MQTT broker: a Moquette broker on this machine's loopback
// and a car that answers the app's parking messages on the broker, for the runner and the tests.
package com.lanrifen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The broker listens on a free loopback port and {@link #start()} sets app.mqtt.url, which the parking
 * repository reads. The car reads what the app publishes on up/app/spa/{vin}/{kind} and answers on
 * down/app/spa/{vin}/{kind}: a parking session for a build request it can run (control cycle of 1 to 20
 * tenths of a second), the video room of its session, the verdict on the phone's link quality, and the
 * outcome of each manoeuvre; powering off or leaving ends the session.
 */
public final class StandInCar {
    /** The messages the car received: topic and payload. */
    public final List<String[]> received = new CopyOnWriteArrayList<>();
    /** vin -> the car's running parking session id */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final AtomicInteger nextSession = new AtomicInteger(1);
    private Server broker;

    /** Starts the broker and the car; returns the broker's url. */
    public String start() throws IOException {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "stand-in-car";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                try {
                    String payload = msg.getPayload().toString(StandardCharsets.UTF_8);
                    received(msg.getTopicName(), payload);
                } finally {
                    msg.getPayload().release();
                }
            }
        }));
        String url = "tcp://127.0.0.1:" + port;
        System.setProperty("app.mqtt.url", url);
        return url;
    }

    public void stop() {
        if (broker != null) broker.stopServer();
    }

    private void received(String topic, String json) {
        String[] t = topic.split("/");
        if (t.length != 5 || !"up".equals(t[0]) || !"spa".equals(t[2])) return;
        received.add(new String[]{topic, json});
        String vin = t[3];
        JsonObject in = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("payload");
        String spaId = in.has("spaId") && !in.get("spaId").isJsonNull() ? in.get("spaId").getAsString() : null;
        boolean mine = spaId != null && spaId.equals(sessions.get(vin));
        Map<String, Object> out = new LinkedHashMap<>();
        switch (t[4]) {
            case "build": {
                int cycle = in.get("actionCycle").getAsInt();
                if (cycle < 1 || cycle > 20) {
                    out.put("spaId", "");
                    out.put("result", 2);
                    out.put("msg", Collections.singletonList("控制周期不支持(" + cycle + ")"));
                } else {
                    String id = "spa-" + nextSession.getAndIncrement();
                    sessions.put(vin, id);
                    out.put("spaId", id);
                    out.put("result", 0);
                    out.put("msg", null);
                }
                break;
            }
            case "rts":
                if (!mine) return;
                out.put("spaId", spaId);
                // the video service's app id is a number (the app reads it as one): the car's, from its vin
                out.put("rtsAppId", String.valueOf(Integer.toUnsignedLong(vin.hashCode())));
                out.put("rtsRoom", "room-" + spaId);
                out.put("rtsUserId", "app-" + spaId);
                out.put("rtsToken", UUID.randomUUID().toString());
                out.put("tokenDurationTime", 3600);
                break;
            case "check": {
                if (!mine) return;
                // the car drives only while the phone's link is quick and whole enough
                int rtt = in.get("rtt").getAsInt();
                int lost = in.get("packageLose").getAsInt();
                List<String> faults = new ArrayList<>();
                if (rtt > 300) faults.add("网络延迟过高(" + rtt + "ms)");
                if (lost > 10) faults.add("网络丢包过多(" + lost + "%)");
                out.put("spaId", spaId);
                out.put("result", faults.isEmpty() ? 0 : 1);
                out.put("msg", faults.isEmpty() ? null : faults);
                break;
            }
            case "opt": {
                if (!mine) return;
                int action = in.get("action").getAsInt();
                if (action == 14) { // leave parking
                    sessions.remove(vin);
                    return;
                }
                if (action == 13) sessions.remove(vin); // power off and lock
                out.put("action", action);
                out.put("code", 0);
                out.put("result", 1);
                out.put("msg", new ArrayList<>());
                break;
            }
            default:
                return;
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", "id_" + System.currentTimeMillis());
        message.put("sendTime", System.currentTimeMillis());
        message.put("payload", out);
        byte[] bytes = gson.toJson(message).getBytes(StandardCharsets.UTF_8);
        broker.internalPublish(MqttMessageBuilders.publish().topicName("down/app/spa/" + vin + "/" + t[4])
                .retained(false).qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(bytes)).build(), "stand-in-car");
    }

    /** The kinds (build, rts, check, opt ...) of the messages received, in order. */
    public List<String> kinds() {
        List<String> kinds = new ArrayList<>();
        for (String[] r : received) kinds.add(Arrays.asList(r[0].split("/")).get(4));
        return kinds;
    }
}
