// Stand-in for the chat robot's back end ("小CAN", /chat/xiaocanChat/...): home, teachings, trainings, chat.
package com.lanrifen.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Users teach the robot (a teaching waits for review until a reviewer passes it through /stub/xiaocan/audit;
 * /stub/xiaocan/teach hands one in for a user), train it for themselves, and chat with it: a question is
 * answered by the asker's own training of that question, else by a passed teaching of it (whose teacher is
 * named and can be liked), else by saying it does not know yet (the page then offers to teach it). The home
 * shows the banners and question groups set through /stub/xiaocan/home and the passed teachings. There is no
 * speech recogniser behind this stand-in: a recorded question is refused.
 */
public class XiaoCanArea implements StubServer.Area {
    private static final String BASE = "/chat/xiaocanChat/";
    private final StubServer server;
    /** banners, question groups and the teachings' section title, as set through /stub/xiaocan/home */
    private JsonObject home = new JsonObject();
    /** every teaching, oldest first: id, user, question, answer, auditStatus (0 waiting, 1 passed, 2 refused), createTime, corpusId, questionMatch */
    public final List<Map<String, Object>> teachings = new ArrayList<>();
    /** teaching id -> the users who liked it */
    private final Map<Integer, Set<String>> likes = new LinkedHashMap<>();
    /** user -> trainings, oldest first: id, question, answer, status, questionId, answerId */
    public final Map<String, List<Map<String, Object>>> trainings = new LinkedHashMap<>();
    /** chat id -> {user, matchId} of the answer given */
    private final Map<Integer, Object[]> chats = new LinkedHashMap<>();
    /** the community post that explains training (null: none set) */
    private Integer introductionPostId;
    private int nextId = 1;

    public XiaoCanArea(StubServer server) {
        this.server = server;
    }

    @Override
    public synchronized Object[] answer(StubServer.Call c) {
        Map<String, String> p = c.params;
        switch (c.path) {
            case "/stub/xiaocan/home":
                home = JsonParser.parseString(c.body).getAsJsonObject();
                return new Object[]{null, null};
            case "/stub/xiaocan/teach": {
                // a teaching another user handed in, waiting for review like one handed in from the app
                String question = p.getOrDefault("question", "").trim();
                String answer = p.getOrDefault("answer", "").trim();
                if (question.isEmpty() || answer.isEmpty()) return new Object[]{1, "问题和答案不能为空"};
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", nextId++);
                t.put("user", server.area(CommunityArea.class).userOf(p.get("phone")));
                t.put("question", question);
                t.put("answer", answer);
                t.put("auditStatus", 0);
                t.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                t.put("corpusId", 0);
                t.put("questionMatch", 0);
                teachings.add(t);
                return new Object[]{null, java.util.Collections.singletonMap("id", t.get("id"))};
            }
            case "/stub/xiaocan/audit":
                for (Map<String, Object> t : teachings) {
                    if (t.get("id").equals(Integer.parseInt(p.get("id")))) t.put("auditStatus", Integer.parseInt(p.get("auditStatus")));
                }
                return new Object[]{null, null};
            case "/stub/xiaocan/introduction":
                introductionPostId = Integer.parseInt(p.get("postId"));
                return new Object[]{null, null};
        }
        if (!c.path.startsWith(BASE)) return null;
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        if (c.path.contains("/simpleAuth/") && c.user == null) return new Object[]{401, "未登录"};
        switch (name) {
            case "homePage": {
                Map<String, Object> teach = new LinkedHashMap<>();
                teach.put("title", home.has("teachTitle") ? home.get("teachTitle").getAsString() : null);
                List<Object> passed = passed();
                teach.put("list", passed.subList(0, Math.min(3, passed.size())));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("bannerList", home.get("bannerList"));
                data.put("recommendList", home.get("recommendList"));
                data.put("userTeach", teach);
                return new Object[]{null, data};
            }
            case "moreTeachList":
                return new Object[]{null, page(passed(), p)};
            case "myTeachList": {
                List<Object> mine = new ArrayList<>();
                for (int i = teachings.size() - 1; i >= 0; i--) {
                    Map<String, Object> t = teachings.get(i);
                    if (!c.user.equals(t.get("user"))) continue;
                    Map<String, Object> row = new LinkedHashMap<>(t);
                    row.remove("user");
                    row.put("questionText", row.remove("question"));
                    row.put("answerText", row.remove("answer"));
                    mine.add(row);
                }
                return new Object[]{null, page(mine, p)};
            }
            case "myTrainList": {
                List<Object> rows = new ArrayList<>();
                List<Map<String, Object>> list = trainings.getOrDefault(c.user, new ArrayList<>());
                for (int i = list.size() - 1; i >= 0; i--) {
                    Map<String, Object> t = list.get(i);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", t.get("id"));
                    row.put("status", t.get("status"));
                    row.put("questionList", List.of(Map.of("id", t.get("questionId"), "questionText", t.get("question"))));
                    row.put("answerList", List.of(Map.of("id", t.get("answerId"), "answerText", t.get("answer"))));
                    rows.add(row);
                }
                return new Object[]{null, page(rows, p)};
            }
            case "saveTrain": {
                String question = p.getOrDefault("question", "").trim();
                String answer = p.getOrDefault("answer", "").trim();
                if (question.isEmpty() || answer.isEmpty()) return new Object[]{1, "问题和答案不能为空"};
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", nextId++);
                t.put("question", question);
                t.put("answer", answer);
                t.put("status", Integer.parseInt(p.getOrDefault("status", "0")));
                t.put("questionId", nextId++);
                t.put("answerId", nextId++);
                trainings.computeIfAbsent(c.user, k -> new ArrayList<>()).add(t);
                return new Object[]{null, t.get("id")};
            }
            case "deleteTrain": {
                List<Map<String, Object>> list = trainings.getOrDefault(c.user, new ArrayList<>());
                String id = p.getOrDefault("trainId", "");
                return list.removeIf(t -> String.valueOf(t.get("id")).equals(id)) ? new Object[]{null, null} : new Object[]{1, "训练不存在"};
            }
            case "saveTeach": {
                String question = p.getOrDefault("question", "").trim();
                String answer = p.getOrDefault("answer", "").trim();
                if (question.isEmpty() || answer.isEmpty()) return new Object[]{1, "问题和答案不能为空"};
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", nextId++);
                t.put("user", c.user);
                t.put("question", question);
                t.put("answer", answer);
                t.put("auditStatus", 0);
                t.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                t.put("corpusId", Integer.parseInt(p.getOrDefault("trainId", "0")));
                t.put("questionMatch", 0);
                teachings.add(t);
                return new Object[]{null, true};
            }
            case "trainIntroduction":
                return introductionPostId == null ? new Object[]{1, "暂无训练说明"} : new Object[]{null, introductionPostId};
            case "textChat":
                return new Object[]{null, chat(c.user, p.getOrDefault("question", "").trim())};
            case "voiceChat":
                return new Object[]{1, "语音识别不可用"};
            case "praise": {
                int id = Integer.parseInt(p.getOrDefault("matchId", "0"));
                if (teaching(id) == null) return new Object[]{1, "内容不存在"};
                Set<String> users = likes.computeIfAbsent(id, k -> new HashSet<>());
                if (!users.add(c.user)) return new Object[]{1, "已经点过赞了"};
                return new Object[]{null, users.size()};
            }
            case "shareChat": {
                Object[] chat = chats.get(Integer.parseInt(p.getOrDefault("chatId", "0")));
                if (chat == null || !c.user.equals(chat[0])) return new Object[]{1, "对话不存在"};
                return new Object[]{null, chat[1]};
            }
            default:
                return null;
        }
    }

    /** The answer to a question: the asker's own training, else a passed teaching, else none (match 1). */
    private Map<String, Object> chat(String user, String question) {
        Map<String, Object> m = new LinkedHashMap<>();
        int chatId = nextId++;
        m.put("chatId", chatId);
        m.put("questionContent", question);
        int matchId = 0;
        for (Map<String, Object> t : trainings.getOrDefault(user, new ArrayList<>())) {
            if (t.get("question").equals(question)) {
                matchId = (Integer) t.get("id");
                m.put("answerContent", t.get("answer"));
                m.put("questionId", t.get("questionId"));
                m.put("answerId", t.get("answerId"));
                m.put("questionMatch", 3);
            }
        }
        if (matchId == 0) {
            for (Map<String, Object> t : teachings) {
                if (!t.get("question").equals(question) || !Integer.valueOf(1).equals(t.get("auditStatus"))) continue;
                matchId = (Integer) t.get("id");
                m.put("answerContent", t.get("answer"));
                m.put("questionMatch", 2);
                m.put("userProvide", 1);
                m.put("userName", nickname((String) t.get("user")));
                Set<String> users = likes.getOrDefault(matchId, new HashSet<>());
                m.put("praise", users.size());
                m.put("hasPraise", users.contains(user) ? 1 : 0);
            }
        }
        if (matchId == 0) {
            // not taught: the robot says it does not know yet, and the page offers to teach or train it
            m.put("answerContent", "“" + question + "”我还不会回答，教教我吧");
            m.put("questionMatch", 1);
        }
        m.put("matchId", matchId);
        chats.put(chatId, new Object[]{user, matchId});
        return m;
    }

    private Map<String, Object> teaching(int id) {
        for (Map<String, Object> t : teachings) if (t.get("id").equals(id)) return t;
        return null;
    }

    /** The passed teachings, newest first, as the home and the "more" list show them. */
    private List<Object> passed() {
        List<Object> list = new ArrayList<>();
        for (int i = teachings.size() - 1; i >= 0; i--) {
            Map<String, Object> t = teachings.get(i);
            if (!Integer.valueOf(1).equals(t.get("auditStatus"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("questionText", t.get("question"));
            row.put("userName", nickname((String) t.get("user")));
            list.add(row);
        }
        return list;
    }

    /** The user's name as the user info answer gives it: the saved nickname, else "用户" and the phone's last four. */
    private String nickname(String user) {
        JsonObject saved = server.profiles.get(user);
        JsonElement name = saved == null ? null : saved.get("nickname");
        if (name != null && !name.isJsonNull()) return name.getAsString();
        String phone = server.users.get(user);
        return phone == null ? null : "用户" + phone.substring(7);
    }

    private static Map<String, Object> page(List<Object> all, Map<String, String> p) {
        int current = Integer.parseInt(p.getOrDefault("current", "1"));
        int size = Integer.parseInt(p.getOrDefault("size", "10"));
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        page.put("total", all.size());
        return page;
    }
}
