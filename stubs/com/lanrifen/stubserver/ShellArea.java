// Stand-in for the shell's back-end paths (update check, feature switches, account bindings and status,
// the message tab's unread count, the power service switch, car colour pictures, usage statistics, the slide check of the
// sign-in), beside StubServer; answers computed from what requests and /stub setup calls put here.
package com.lanrifen.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

/**
 * Setup calls: POST /stub/appVersion (a released version: versionCode, versionName, updateContent,
 * updateLevel, optional apk text for the package), /stub/openStatusConfig ({key: value}),
 * /stub/accountBinding (phone, providerId, code), /stub/accountStatus (phone, applyStatus, applyReason,
 * failReason), /stub/powerService ({"open": true|false}), /stub/colorPic ({mtco: {pic_0 ... pic_5, backColorCode}}),
 * /stub/vehicleColour ([{carSeries, carColourDetails}]), /stub/logTask (phone, taskId, logStartTime, logEndTime,
 * sysPlate, upStatus: 1 waiting for the app's logs), /stub/operationsPopup (id, jumpUrl, popPicUrl, type),
 * /stub/notice (bizCode, title, content, msgType).
 */
public class ShellArea implements StubServer.Area {
    private final StubServer s;
    private final SecureRandom random = new SecureRandom();
    /** released app versions, as set up (versionCode, versionName, updateContent, updateLevel, apkKey) */
    final List<JsonObject> versions = new CopyOnWriteArrayList<>();
    /** the app's feature switches: config key -> value */
    final Map<String, String> openStatus = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    /** phone -> third-party accounts bound (id, providerId, code) */
    final Map<String, List<Map<String, Object>>> bindings = new ConcurrentHashMap<>();
    /** phone -> the account's closing application (id, applyStatus, applyReason, failReason, createTime) */
    final Map<String, Map<String, Object>> accountStatus = new ConcurrentHashMap<>();
    /** phone -> the app log recall tasks for that phone's app (taskId, logStartTime, logEndTime, sysPlate, upStatus) */
    final Map<String, List<Map<String, Object>>> logTasks = new ConcurrentHashMap<>();
    /** the operations popup of the home page for signed-in users (id, jumpUrl, popPicUrl, type), null when none is set up */
    private volatile JsonObject operationsPopup;
    /** recorded usage statistics: busiType -> count */
    final Map<String, Integer> statistics = new ConcurrentHashMap<>();
    /** slide check uuid -> {phone, x}: the gap's left edge in the 590-wide picture */
    final Map<String, Object[]> slides = new ConcurrentHashMap<>();
    private volatile boolean powerServiceOpen;
    /** the car pictures per colour code (mtco -> pic_0 ... pic_5, backColorCode) and the colours per car series, as set up */
    private volatile JsonObject colorPics = new JsonObject();
    private volatile com.google.gson.JsonArray vehicleColours = new com.google.gson.JsonArray();
    private int nextBindingId = 1;
    private int nextApplyId = 1;
    private int nextNoticeId = 1;

    /** widths of the slide check's pictures, as the app's captcha dialog scales them (590 wide) */
    static final int SLIDE_WIDTH = 590;
    static final int SLIDE_HEIGHT = 300;
    static final int PIECE = 90;
    /** how far the slider may stop from the gap and still pass, in picture pixels */
    static final int SLIDE_TOLERANCE = 8;

    public ShellArea(StubServer s) {
        this.s = s;
    }

    @Override
    public Object[] answer(StubServer.Call c) {
        String phone = c.user == null ? null : s.users.get(c.user);
        switch (c.path) {
            case "/stub/notice": {
                // a system notice to a channel's users (bizCode COMMUNITY: the messages tab; VCP: the car page's), newest first
                Map<String, Object> n = new LinkedHashMap<>();
                synchronized (this) {
                    n.put("id", 1000 + nextNoticeId++);
                }
                n.put("title", c.params.getOrDefault("title", ""));
                n.put("content", c.params.getOrDefault("content", ""));
                n.put("msgType", Integer.parseInt(c.params.getOrDefault("msgType", "1")));
                n.put("timeName", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ').substring(0, 16));
                n.put("openStatus", 0);
                s.notices.computeIfAbsent(c.params.getOrDefault("bizCode", "COMMUNITY"), k -> new CopyOnWriteArrayList<>()).add(0, n);
                return new Object[]{null, n};
            }
            case "/stub/operationsPopup":
                operationsPopup = JsonParser.parseString(c.body).getAsJsonObject();
                return new Object[]{null, null};
            case "/content/home/front/showOperationsPopup":
                return new Object[]{null, operationsPopup};
            case "/stub/logTask": {
                Map<String, Object> task = new LinkedHashMap<>();
                for (String k : new String[]{"taskId", "logStartTime", "logEndTime", "sysPlate"}) task.put(k, c.params.getOrDefault(k, ""));
                task.put("upStatus", Integer.parseInt(c.params.getOrDefault("upStatus", "1")));
                logTasks.computeIfAbsent(c.params.get("phone"), k -> new CopyOnWriteArrayList<>()).add(task);
                return new Object[]{null, task};
            }
            case "/vcp/logManager/simpleAuth/front/ssn/v3.2.13/callback/task":
                // the log recall tasks of the phone asked about
                return new Object[]{null, logTasks.getOrDefault(c.params.getOrDefault("phone", ""), List.of())};
            case "/vcp/logManager/simpleAuth/front/ssn/v3.2.13/update/callback/task/status": {
                JsonObject in = JsonParser.parseString(c.body).getAsJsonObject();
                for (Map<String, Object> task : logTasks.getOrDefault(phone == null ? "" : phone, List.of())) {
                    if (String.valueOf(task.get("taskId")).equals(in.get("taskId").getAsString())) {
                        task.put("upStatus", in.get("upStatus").getAsInt());
                        return new Object[]{null, null};
                    }
                }
                return new Object[]{1001, "任务不存在"};
            }
            case "/stub/appVersion": {
                JsonObject v = JsonParser.parseString(c.body).getAsJsonObject();
                String name = v.get("versionName").getAsString();
                if (v.has("apk")) {
                    String key = "app/" + name + ".apk";
                    s.objects.put(key, v.remove("apk").getAsString().getBytes(StandardCharsets.UTF_8));
                    v.addProperty("apkKey", key);
                }
                versions.add(v);
                return new Object[]{null, null};
            }
            case "/stub/openStatusConfig":
                JsonParser.parseString(c.body).getAsJsonObject().entrySet()
                        .forEach(e -> openStatus.put(e.getKey(), e.getValue().getAsString()));
                return new Object[]{null, null};
            case "/stub/accountBinding": {
                Map<String, Object> b = bind(c.params.get("phone"), c.params.get("providerId"), c.params.get("code"));
                return b == null ? new Object[]{1001, "该账号已绑定"} : new Object[]{null, b};
            }
            case "/stub/accountStatus": {
                Map<String, Object> a = new LinkedHashMap<>();
                synchronized (this) {
                    a.put("id", nextApplyId++);
                }
                a.put("applyStatus", c.params.getOrDefault("applyStatus", ""));
                a.put("applyReason", c.params.getOrDefault("applyReason", ""));
                a.put("failReason", c.params.getOrDefault("failReason", ""));
                a.put("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                accountStatus.put(c.params.get("phone"), a);
                return new Object[]{null, null};
            }
            case "/stub/powerService":
                powerServiceOpen = Boolean.parseBoolean(c.params.getOrDefault("open", "false"));
                return new Object[]{null, null};
            case "/stub/colorPic":
                colorPics = JsonParser.parseString(c.body).getAsJsonObject();
                return new Object[]{null, null};
            case "/stub/vehicleColour":
                vehicleColours = JsonParser.parseString(c.body).getAsJsonArray();
                return new Object[]{null, null};
            case "/admin/car/colorPic": {
                JsonObject r = new JsonObject();
                r.add("mtco", colorPics.deepCopy());
                return new Object[]{null, r};
            }
            case "/admin/car/vehicleColour":
                return new Object[]{null, vehicleColours.deepCopy()};
            case "/admin/app/checkUpdate":
                return new Object[]{null, update(c)};
            case "/admin/config/selectAllCommonOpenStatusConfig": {
                List<Map<String, Object>> list = new ArrayList<>();
                synchronized (openStatus) {
                    openStatus.forEach((k, v) -> {
                        Map<String, Object> e = new LinkedHashMap<>();
                        e.put("configKey", k);
                        e.put("configValue", v);
                        list.add(e);
                    });
                }
                return new Object[]{null, list};
            }
            case "/statistics/data/noAuth/front/v3.1.1/point":
            case "/statistics/data/noAuth/front/v3.1.4/pointPage":
            case "/statistics/data/noAuth/front/v3.1.4/pointPagePost": {
                // usage statistics are counted by business type (a page visit counts under its page)
                String type = c.params.containsKey("busiType") ? c.params.get("busiType") : c.params.getOrDefault("pageName", "page");
                int count = statistics.merge(type, 1, Integer::sum);
                return new Object[]{null, java.util.Collections.singletonMap("count", count)};
            }
            case "/community/online4sshopUserAction/simpleAuth/front/v3.2.4/action": {
                // the cloud showroom's user actions are counted by action type
                String type = "showroom " + JsonParser.parseString(c.body).getAsJsonObject().get("actionType");
                return new Object[]{null, java.util.Collections.singletonMap("count", statistics.merge(type, 1, Integer::sum))};
            }
        }
        if (!c.path.startsWith("/admin/userbind/") && !c.path.equals("/user/account/front/getAccountStatus")
                && !c.path.equals("/community/notification/simpleAuth/front/v3.1.3.5/getAllUnreadNum")
                && !c.path.equals("/outserver/pensc/simpleAuth/front/ssn/v3.2.12/check")) {
            return null;
        }
        if (phone == null) return new Object[]{401, "未登录"};
        switch (c.path) {
            case "/admin/userbind/getAccountBindings":
                return new Object[]{null, new ArrayList<>(bindings.getOrDefault(phone, new ArrayList<>()))};
            case "/admin/userbind/bind": {
                // a third-party sign-in's code binds that provider's account to the user
                String code = c.params.getOrDefault("code", "");
                if (code.isEmpty()) return new Object[]{1001, "授权失败"};
                Map<String, Object> b = bind(phone, c.params.get("providerId"), code);
                return b == null ? new Object[]{1001, "该账号已绑定"} : new Object[]{null, b};
            }
            case "/admin/userbind/unbind": {
                List<Map<String, Object>> mine = bindings.getOrDefault(phone, new ArrayList<>());
                boolean removed = mine.removeIf(b -> String.valueOf(b.get("id")).equals(c.params.get("id")));
                return removed ? new Object[]{null, null} : new Object[]{1001, "绑定关系不存在"};
            }
            case "/user/account/front/getAccountStatus": {
                Map<String, Object> a = accountStatus.get(phone);
                return new Object[]{null, a == null ? null : new LinkedHashMap<>(a)};
            }
            case "/outserver/pensc/simpleAuth/front/ssn/v3.2.12/check":
                return new Object[]{null, java.util.Collections.singletonMap("result", powerServiceOpen)};
            default: {
                // the message tab's unread items: system notices of the channel (all channels when
                // none is named), others' comments and likes on the user's posts, packets not yet opened
                String biz = c.params.get("bizCode");
                long notices = s.notices.entrySet().stream().filter(e -> biz == null || biz.equals(e.getKey()))
                        .flatMap(e -> e.getValue().stream()).filter(n -> !Integer.valueOf(1).equals(n.get("openStatus"))).count();
                Map<String, Object> r = new LinkedHashMap<>();
                CommunityArea community = s.area(CommunityArea.class);
                r.put("unreadNum", (int) notices + community.interactions(c.user) + community.unreadPacks(c.user).size());
                return new Object[]{null, r};
            }
        }
    }

    private synchronized Map<String, Object> bind(String phone, String providerId, String code) {
        List<Map<String, Object>> mine = bindings.computeIfAbsent(phone, k -> new CopyOnWriteArrayList<>());
        if (mine.stream().anyMatch(b -> b.get("providerId").equals(providerId))) return null;
        for (List<Map<String, Object>> other : bindings.values()) {
            if (other.stream().anyMatch(b -> b.get("providerId").equals(providerId) && b.get("code").equals(code))) return null;
        }
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", nextBindingId++);
        b.put("providerId", providerId);
        b.put("code", code);
        mine.add(b);
        return b;
    }

    /**
     * The update check: the newest version set up that is newer than the app's versionCode (and meant for
     * the user's identity when it names one) is offered; else the answer says there is none.
     */
    private Map<String, Object> update(StubServer.Call c) {
        int current = Integer.parseInt(c.params.getOrDefault("versionCode", "0"));
        JsonObject newest = null;
        for (JsonObject v : versions) {
            if (v.has("userIdentity") && !v.get("userIdentity").getAsString().equals(c.params.get("userIdentity"))) continue;
            if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) newest = v;
        }
        boolean update = newest != null && newest.get("versionCode").getAsInt() > current;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("isUpdate", update);
        r.put("versionCode", update ? newest.get("versionCode").getAsInt() : current);
        r.put("versionName", update ? newest.get("versionName").getAsString() : "");
        r.put("updateContent", update && newest.has("updateContent") ? newest.get("updateContent").getAsString() : "");
        String level = update && newest.has("updateLevel") ? newest.get("updateLevel").getAsString() : "UPDATE_POP";
        r.put("updateLevel", level);
        r.put("isForce", "FORCE_UPDATE_POP".equals(level) ? 1 : 0);
        r.put("isForceUpdate", "FORCE_UPDATE_POP".equals(level));
        r.put("isToast", update ? 1 : 0);
        r.put("minAppVersionCode", update && newest.has("minAppVersionCode") ? newest.get("minAppVersionCode").getAsInt() : current);
        String apk = update && newest.has("apkKey") ? "http://" + c.headers.getFirst("Host") + "/obs-stub/" + newest.get("apkKey").getAsString() : "";
        r.put("apkUrl", apk);
        r.put("apk32Url", apk);
        return r;
    }

    /**
     * A slide check for this phone: a picture with a gap at a random place and the piece that fills it,
     * kept in the object store; the answer the sign-in page shows (picCode 1).
     */
    Map<String, Object> slide(String phone, String host) {
        String uuid = UUID.randomUUID().toString();
        int x = PIECE + random.nextInt(SLIDE_WIDTH - 3 * PIECE);
        int y = 20 + random.nextInt(SLIDE_HEIGHT - PIECE - 40);
        slides.put(uuid, new Object[]{phone, x});
        BufferedImage bg = new BufferedImage(SLIDE_WIDTH, SLIDE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        for (int i = 0; i < SLIDE_WIDTH; i += 30) {
            g.setColor(new Color(60 + random.nextInt(120), 90 + random.nextInt(120), 120 + random.nextInt(120)));
            g.fillRect(i, 0, 30, SLIDE_HEIGHT);
        }
        BufferedImage piece = bg.getSubimage(x, y, PIECE, PIECE);
        BufferedImage slide = new BufferedImage(PIECE, SLIDE_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D p = slide.createGraphics();
        p.drawImage(piece, 0, y, null);
        p.dispose();
        g.setColor(new Color(0, 0, 0, 140));
        g.fillRect(x, y, PIECE, PIECE);
        g.dispose();
        s.objects.put("captcha/" + uuid + "/bg.png", png(bg));
        s.objects.put("captcha/" + uuid + "/slide.png", png(slide));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("picCode", 1);
        r.put("uuid", uuid);
        r.put("bgImgUrl", "http://" + host + "/obs-stub/captcha/" + uuid + "/bg.png");
        r.put("slideImgUrl", "http://" + host + "/obs-stub/captcha/" + uuid + "/slide.png");
        return r;
    }

    /**
     * The phone whose slide check this answer ({uuid, code: where the piece was let go, in picture
     * pixels}) passes, or null; a passed check is used up.
     */
    String slidePassed(Map<String, String> p) {
        Object[] slide = slides.get(p.getOrDefault("uuid", ""));
        if (slide == null) return null;
        int code;
        try {
            code = Integer.parseInt(p.getOrDefault("code", ""));
        } catch (NumberFormatException e) {
            return null;
        }
        if (Math.abs(code - (Integer) slide[1]) > SLIDE_TOLERANCE) return null;
        slides.remove(p.get("uuid"));
        s.objects.remove("captcha/" + p.get("uuid") + "/bg.png");
        s.objects.remove("captcha/" + p.get("uuid") + "/slide.png");
        return (String) slide[0];
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
