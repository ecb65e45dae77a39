// Stand-in for the community back-end paths (posts and videos, articles, topics, questions, daily sign-in, points
// exchange, mall order detail, payment and comments, comment labels, cloud showroom, IM author and video-call rights,
// personal pages and follows, points red packets, search, favourites, the messages tab's lists, popups, scanned codes),
// beside StubServer; answers computed from what requests and /stub setup calls put here.
package com.lanrifen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Setup calls (POST, JSON): /stub/post (phone, content, topic: [topic ids]), /stub/video (phone, content,
 * videoUrl, coverImage), /stub/comment (phone, postId, content, parentCommentId), /stub/like (phone, postId), /stub/topic (name,
 * coverPath, topicDescribe), /stub/topicShowConfig (type: 0 news page, others the car tab; topicId, topicImage,
 * remark), /stub/qaLabel (type 2 question / 3 car series, tag, groupType), /stub/question (content, options:
 * three texts, answer: index of the right one, score), /stub/signInConfig (scores: points of day 1, 2 ...,
 * copyWriterOne, copyWriterTwo, posterThemeUrl), /stub/points (phone, score), /stub/exchangeCode (code, score),
 * /stub/mallOrder (phone and the order's fields: orderId, status, payMoney, payScore,
 * orderProductVoList ...), /stub/planner (phone, nickName, avatar, carName, workStatus), /stub/showroom
 * (title, remark, remarkDesc, shareUrl, shareImgUrl and the index blocks cloudPhoto, videoGuide, videoShort,
 * learnMore), /stub/imAuthor (phone, shutUp, shutUpName, sendRedPackage), /stub/imGroup (groupId, phones),
 * /stub/follow (phone, userPhone: phone follows userPhone), /stub/questionBanner (type: 1 new users, 2 others; title,
 * answerBanners [{imageUrl, urlObj}]), /stub/medal (phone, title, imageUrl, remark, status: 1 lit), /stub/hotSearch
 * (keyword), /stub/userPopup (phone, type: shown once), /stub/commentLabels ([{commentStar, evaluateLevel,
 * commentLabelList}]), /stub/qrcode (content, type), /stub/paid (orderId: the open payment went through),
 * /stub/article (articleName, titleImageUrl, remark, htmlShareUrl, miniProgramShareUrl, posts: [post ids]).
 */
public class CommunityArea implements StubServer.Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** how long an unpaid mall order may wait for its payment, in seconds */
    static final int PAY_SECONDS = 30 * 60;
    /** wrong exchange codes a user may try before exchanging is stopped */
    static final int EXCHANGE_TRIES = 5;
    private final StubServer s;
    private final Gson gson = new Gson();
    /** "a>b": user a follows user b (user ids) */
    final Set<String> follows = ConcurrentHashMap.newKeySet();
    /** topics shown as entries of a page: {id, articleTopicId, topicType, topicImage, remark} */
    final List<Map<String, Object>> topicShows = new ArrayList<>();
    /** question labels: {id, tag, groupType, type} */
    final List<Map<String, Object>> qaLabels = new ArrayList<>();
    /** daily questions in the order they are asked: {id, content, options [{id, content}], answer (option id), score} */
    final List<Map<String, Object>> questions = new ArrayList<>();
    /** "user id>question id" -> when the question was first handed to the user (the time taken counts from there) */
    final Map<String, java.time.Instant> asked = new ConcurrentHashMap<>();
    /** user id -> answers given: {date, questionId, optionId, correct, score, seconds, id} */
    final Map<String, List<Map<String, Object>>> answers = new ConcurrentHashMap<>();
    /** the daily sign-in: points of each day in a row, texts and poster (null until set up) */
    volatile JsonObject signInConfig;
    /** user id -> days signed in, in order */
    final Map<String, List<LocalDate>> signIns = new ConcurrentHashMap<>();
    /** exchange code -> {score, usedBy} */
    final Map<String, Map<String, Object>> exchangeCodes = new ConcurrentHashMap<>();
    /** user id -> wrong exchange codes tried */
    final Map<String, Integer> exchangeMisses = new ConcurrentHashMap<>();
    /** user id -> planner of the cloud showroom {nickName, avatar, carName, workStatus} */
    final Map<String, Map<String, Object>> planners = new LinkedHashMap<>();
    /** the cloud showroom's texts and index blocks, as set up */
    volatile JsonObject showroom = new JsonObject();
    /** the daily question page's banners: {type, title, answerBanners} */
    final List<Map<String, Object>> questionBanners = new ArrayList<>();
    /** user id -> the medals of the user {title, imageUrl, remark, progress, status (1 lit)} */
    final Map<String, List<Map<String, Object>>> medals = new ConcurrentHashMap<>();
    /** user id -> chat rights {shutUp, shutUpName, sendRedPackage} */
    final Map<String, Map<String, Object>> imAuthors = new ConcurrentHashMap<>();
    /** group id -> member user ids */
    final Map<String, Set<String>> groups = new ConcurrentHashMap<>();
    /** user id -> the last video handed out in the video feed (for its next page) */
    final Map<String, String> videoFeed = new ConcurrentHashMap<>();
    /** hot search words, as set up: {id, keyword}; "clicks" counts the taps on each */
    final List<Map<String, Object>> hotSearches = new ArrayList<>();
    /** user id -> ids of the posts the user made a favourite */
    final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    /** user id -> the interactions with the user's posts that the user has read (row keys) */
    final Map<String, Set<String>> readInteractions = new ConcurrentHashMap<>();
    /** "user id>type" -> popups of that type waiting to be shown to the user */
    final Map<String, Integer> popups = new ConcurrentHashMap<>();
    /** a mall order's comment labels by star rating: {commentStar, evaluateLevel, commentLabelList} */
    volatile List<JsonObject> commentLabels = List.of();
    /** mall order id -> the comments handed in on its products, as the order's comment page reads them */
    final Map<String, List<Map<String, Object>>> orderComments = new ConcurrentHashMap<>();
    /** scanned code contents set up with what they are: content -> {type, content, writtenOff} */
    final Map<String, Map<String, Object>> qrCodes = new ConcurrentHashMap<>();
    /** article id -> the article (专题) {id, articleName, titleImageUrl, remark, htmlShareUrl, miniProgramShareUrl} and its post ids, in order */
    final Map<String, JsonObject> articles = new ConcurrentHashMap<>();
    private int nextId = 1;

    public CommunityArea(StubServer s) {
        this.s = s;
    }

    private static final Set<String> SIGNED = Set.of(
            "/content/ugc/front/addUgcVideo", "/content/qa/front/releaseQA", "/operation/question/front/save",
            "/community/userSignIn/simpleAuth/front/v3.2.1/sign", "/community/userSignIn/isSignIn",
            "/community/scoreExchangeCoder/simpleAuth/front/v3.1.2/scoreExchangeCoderStatus",
            "/community/scoreExchangeCoder/simpleAuth/front/v3.1.2/acceptCDKey",
            "/order/orderBase/front/v3.1.1/getOrderByOrderId", "/order/orderBase/front/v3.1.1/cancelOrder",
            "/order/orderBase/simpleAuth/front/confirmReceipt", "/comment/orderComment/front/v3.1.1/createOrderComment",
            "/comment/orderComment/front/v2.2/getOrderCommentInfo",
            "/community/online4sshop/simpleAuth/front/v3.2.1/updatePlannerWorkStatus",
            "/community/online4sshop/simpleAuth/front/v3.2.1/getImVideoCallAuth",
            "/im/memberAuthor/simpleAuth/front/v3.1.5/seekAuthor", "/community/userFollow/front/v2.2/follow",
            "/score/scoresend/front/v3.1.1/unreadRedPack",
            "/im/scoreRedPack/simpleAuth/front/v3.1.5/acceptSinglePack", "/im/scoreRedPack/simpleAuth/front/v3.1.5/acceptGroupPack",
            "/im/scoreRedPack/simpleAuth/front/v3.1.5/singlePackStatus", "/im/scoreRedPack/simpleAuth/front/v3.1.5/groupPackStatus",
            "/im/groupChat/simpleAuth/front/v3.1.5/getMemberByGroupId", "/content/collect/front/collect",
            "/community/userAction/front/v3.1.1/getUserPrase/getUserComment", "/comment/comment/front/changeToRead",
            "/score/scoresend/front/v3.1.1/redPackList", "/community/qrcode/front/scan", "/community/qrcode/front/writeOffPrize",
            "/community/qrcode/front/writeOffTask", "/community/qrcode/front/scanFinishTask");

    @Override
    public synchronized Object[] answer(StubServer.Call c) {
        Map<String, String> p = c.params;
        String user = c.user;
        if (SIGNED.contains(c.path) && user == null) return new Object[]{401, "未登录"};
        switch (c.path) {
            // setup
            case "/stub/post":
            case "/stub/video": {
                JsonObject in = JsonParser.parseString(c.body).getAsJsonObject();
                JsonObject post = newPost(userOf(p.get("phone")), p.getOrDefault("content", ""), in.get("topic"));
                if (c.path.endsWith("video")) post.add("ugcVideo", video(in));
                return new Object[]{null, post};
            }
            case "/stub/comment": {
                JsonObject post = s.posts.get(p.get("postId"));
                if (post == null) return new Object[]{1001, "内容不存在"};
                return comment(post, userOf(p.get("phone")), p.getOrDefault("content", ""), p.get("parentCommentId"));
            }
            case "/stub/like": {
                // another user likes a post, as the app's like does
                if (!s.posts.containsKey(p.getOrDefault("postId", ""))) return new Object[]{1001, "内容不存在"};
                String actionId;
                synchronized (s) {
                    actionId = String.valueOf(s.nextCommunityId++);
                }
                s.likes.computeIfAbsent("2:" + p.get("postId"), k -> new ConcurrentHashMap<>()).putIfAbsent(userOf(p.get("phone")), actionId);
                return new Object[]{null, null};
            }
            case "/stub/topic": {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", String.valueOf(nextId++));
                t.put("name", p.get("name"));
                t.put("coverPath", p.getOrDefault("coverPath", ""));
                t.put("topicDescribe", p.getOrDefault("topicDescribe", ""));
                s.topics.add(t);
                return new Object[]{null, t};
            }
            case "/stub/topicShowConfig": {
                // a topic shown as an entry of a page (type 0 the news page, others the car tab's)
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", String.valueOf(nextId++));
                e.put("articleTopicId", p.get("topicId"));
                e.put("topicType", Integer.parseInt(p.getOrDefault("type", "0")));
                e.put("topicImage", p.getOrDefault("topicImage", ""));
                e.put("remark", p.getOrDefault("remark", ""));
                topicShows.add(e);
                return new Object[]{null, e};
            }
            case "/stub/qaLabel": {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("id", nextId++);
                l.put("tag", p.get("tag"));
                l.put("groupType", Integer.parseInt(p.getOrDefault("groupType", "0")));
                l.put("type", Integer.parseInt(p.getOrDefault("type", "2")));
                qaLabels.add(l);
                return new Object[]{null, l};
            }
            case "/stub/question": {
                JsonObject in = JsonParser.parseString(c.body).getAsJsonObject();
                Map<String, Object> q = new LinkedHashMap<>();
                q.put("id", nextId++);
                q.put("content", in.get("content").getAsString());
                List<Map<String, Object>> options = new ArrayList<>();
                for (JsonElement o : in.getAsJsonArray("options")) {
                    Map<String, Object> option = new LinkedHashMap<>();
                    option.put("id", nextId++);
                    option.put("content", o.getAsString());
                    options.add(option);
                }
                q.put("options", options);
                q.put("answer", options.get(in.get("answer").getAsInt()).get("id"));
                q.put("score", in.has("score") ? in.get("score").getAsInt() : 0);
                questions.add(q);
                return new Object[]{null, null};
            }
            case "/stub/signInConfig":
                signInConfig = JsonParser.parseString(c.body).getAsJsonObject();
                return new Object[]{null, null};
            case "/stub/points":
                s.points.merge(p.get("phone"), Integer.parseInt(p.getOrDefault("score", "0")), Integer::sum);
                return new Object[]{null, null};
            case "/stub/exchangeCode": {
                Map<String, Object> code = new LinkedHashMap<>();
                code.put("score", Integer.parseInt(p.getOrDefault("score", "0")));
                exchangeCodes.put(p.get("code"), code);
                return new Object[]{null, null};
            }
            case "/stub/mallOrder": {
                JsonObject in = JsonParser.parseString(c.body).getAsJsonObject();
                String phone = in.remove("phone").getAsString();
                userOf(phone);
                @SuppressWarnings("unchecked")
                Map<String, Object> order = gson.fromJson(in, LinkedHashMap.class);
                if (in.has("status")) order.put("status", in.get("status").getAsInt());
                order.putIfAbsent("createTime", LocalDateTime.now().format(TIME));
                order.put("statusName", statusName(((Number) order.getOrDefault("status", 1)).intValue()));
                s.mallOrders.computeIfAbsent(phone, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, order);
                return new Object[]{null, null};
            }
            case "/stub/planner": {
                Map<String, Object> planner = new LinkedHashMap<>();
                planner.put("nickName", p.getOrDefault("nickName", ""));
                planner.put("avatar", p.getOrDefault("avatar", ""));
                planner.put("carName", p.getOrDefault("carName", ""));
                planner.put("workStatus", Integer.parseInt(p.getOrDefault("workStatus", "1")));
                planners.put(userOf(p.get("phone")), planner);
                return new Object[]{null, null};
            }
            case "/stub/showroom":
                showroom = JsonParser.parseString(c.body).getAsJsonObject();
                return new Object[]{null, null};
            case "/stub/imAuthor": {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("shutUp", Integer.parseInt(p.getOrDefault("shutUp", "0")));
                a.put("shutUpName", p.getOrDefault("shutUpName", ""));
                a.put("sendRedPackage", Integer.parseInt(p.getOrDefault("sendRedPackage", "1")));
                imAuthors.put(userOf(p.get("phone")), a);
                return new Object[]{null, null};
            }
            case "/stub/imGroup": {
                Set<String> members = ConcurrentHashMap.newKeySet();
                for (JsonElement phone : JsonParser.parseString(c.body).getAsJsonObject().getAsJsonArray("phones")) {
                    members.add(userOf(phone.getAsString()));
                }
                groups.put(p.get("groupId"), members);
                return new Object[]{null, null};
            }
            case "/stub/questionBanner": {
                @SuppressWarnings("unchecked")
                Map<String, Object> banner = gson.fromJson(c.body, LinkedHashMap.class);
                banner.put("type", Integer.parseInt(p.getOrDefault("type", "1")));
                questionBanners.add(banner);
                return new Object[]{null, null};
            }
            case "/stub/medal": {
                Map<String, Object> medal = new LinkedHashMap<>();
                for (String k : new String[]{"title", "imageUrl", "remark", "progress"}) medal.put(k, p.getOrDefault(k, ""));
                medal.put("status", Integer.parseInt(p.getOrDefault("status", "1")));
                medals.computeIfAbsent(userOf(p.get("phone")), k -> new ArrayList<>()).add(medal);
                return new Object[]{null, null};
            }
            case "/community/answerBanner/simpleAuth/front/v3.1.2/get": {
                String type = p.getOrDefault("type", "");
                List<Map<String, Object>> shown = new ArrayList<>();
                for (Map<String, Object> b : questionBanners) if (String.valueOf(b.get("type")).equals(type)) shown.add(b);
                return new Object[]{null, Collections.singletonMap("banners", shown)};
            }
            case "/usermodel/usermodelMedalConfig/noAuth/front/v3.2.5.5/getOwnMedal": {
                // the signed-in user's medals: the lit ones shown, with how many of all are lit
                List<Map<String, Object>> mine = user == null ? List.of() : medals.getOrDefault(user, List.of());
                List<Map<String, Object>> lit = new ArrayList<>();
                for (Map<String, Object> m : mine) if (Integer.valueOf(1).equals(m.get("status"))) lit.add(m);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("insideStatus", mine.isEmpty() ? 0 : 1);
                r.put("lightNum", lit.size());
                r.put("total", mine.size());
                r.put("records", lit);
                return new Object[]{null, r};
            }
            case "/stub/follow":
                follows.add(userOf(p.get("phone")) + ">" + userOf(p.get("userPhone")));
                return new Object[]{null, null};
            case "/stub/hotSearch": {
                Map<String, Object> hot = new LinkedHashMap<>();
                hot.put("id", nextId++);
                hot.put("keyword", p.getOrDefault("keyword", ""));
                hot.put("clicks", 0);
                hotSearches.add(hot);
                return new Object[]{null, hot};
            }
            case "/stub/paid": {
                // the payment channel tells the back end that the order's open payment went through: a mall order is paid,
                // a lock order's deposit paid
                Map<String, Object> pay = s.payOrders.get(p.getOrDefault("orderId", ""));
                if (pay == null || !"PAYING".equals(pay.get("status"))) return new Object[]{1001, "没有进行中的支付"};
                pay.put("status", "PAID");
                @SuppressWarnings("unchecked")
                Map<String, Object> order = (Map<String, Object>) pay.get("mallOrder");
                if (order != null) {
                    order.put("status", 3);
                    order.put("statusName", statusName(3));
                }
                if (pay.containsKey("lockOrder")) s.area(CarPurchaseArea.class).depositPaid(String.valueOf(pay.get("lockOrder")));
                return new Object[]{null, null};
            }
            case "/stub/userPopup":
                popups.merge(userOf(p.get("phone")) + ">" + p.getOrDefault("type", ""), 1, Integer::sum);
                return new Object[]{null, null};
            case "/stub/commentLabels":
                commentLabels = Areas.objects(c);
                return new Object[]{null, null};
            case "/stub/qrcode": {
                Map<String, Object> code = new LinkedHashMap<>();
                code.put("type", Integer.parseInt(p.getOrDefault("type", "0")));
                code.put("content", p.getOrDefault("content", ""));
                qrCodes.put(p.getOrDefault("content", ""), code);
                return new Object[]{null, null};
            }

            case "/stub/article": {
                // an article: its head card and the posts it collects (ids of posts held here)
                JsonObject article = JsonParser.parseString(c.body).getAsJsonObject();
                article.addProperty("id", String.valueOf(nextId++));
                articles.put(article.get("id").getAsString(), article);
                return new Object[]{null, article};
            }
            // an article's page: its head card (articleNum: its posts still held) and its posts, paged
            case "/content/article/front/getArticleDetailHeaderById": {
                JsonObject article = articles.get(p.getOrDefault("id", ""));
                if (article == null) return new Object[]{1001, "专题不存在"};
                JsonObject head = article.deepCopy();
                head.remove("posts");
                head.addProperty("articleNum", String.valueOf(articlePosts(article, user).size()));
                return new Object[]{null, head};
            }
            case "/content/article/front/getArticleDetailListByArticleId": {
                JsonObject article = articles.get(p.getOrDefault("id", ""));
                return article == null ? new Object[]{1001, "专题不存在"} : new Object[]{null, page(articlePosts(article, user), p)};
            }

            // search: users by name, posts by their text (articles and activities are not searched)
            case "/content/search/front/getHotSearch": {
                List<Map<String, Object>> words = new ArrayList<>();
                for (Map<String, Object> h : hotSearches) words.add(Map.of("id", h.get("id"), "keyword", h.get("keyword")));
                return new Object[]{null, Collections.singletonMap("records", words)};
            }
            case "/content/search/front/clickHotSearch": {
                for (Map<String, Object> h : hotSearches) {
                    if (String.valueOf(h.get("id")).equals(p.get("id"))) {
                        h.put("clicks", (Integer) h.get("clicks") + 1);
                        return new Object[]{null, null};
                    }
                }
                return new Object[]{1001, "热搜不存在"};
            }
            case "/content/search/front/general": {
                // the first few of each kind; the kind's own tab pages through all
                String word = p.getOrDefault("keyword", "");
                Map<String, Object> r = new LinkedHashMap<>();
                List<Map<String, Object>> users = searchUsers(word);
                List<Map<String, Object>> found = searchPosts(word);
                r.put("memberVoList", users.subList(0, Math.min(5, users.size())));
                r.put("pgcVoList", List.of());
                r.put("ugcVoList", found.subList(0, Math.min(5, found.size())));
                r.put("activityVoList", List.of());
                return new Object[]{null, r};
            }
            case "/content/search/front/user":
                return new Object[]{null, page(searchUsers(p.getOrDefault("keyword", "")), p)};
            case "/content/search/front/action":
                return new Object[]{null, page(searchPosts(p.getOrDefault("keyword", "")), p)};
            case "/content/search/front/article":
            case "/content/search/front/active":
                return new Object[]{null, page(List.of(), p)};

            case "/content/ugcHot/front/getUgcDetailByIdFromHot":
            case "/content/article/front/getPgcDetailByIdFromSpecial": {
                // a post opened from a list of hot posts, a search hit or an article's page, as the post page shows it
                JsonObject post = s.posts.get(p.getOrDefault("id", ""));
                return post == null ? new Object[]{1001, "内容不存在"} : new Object[]{null, view(opened(post), user)};
            }

            // a post the user keeps as a favourite (status 1) or gives up (0)
            case "/content/collect/front/collect": {
                String id = p.getOrDefault("contentId", "");
                if (!s.posts.containsKey(id)) return new Object[]{1001, "内容不存在"};
                Set<String> mine = favourites.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
                if ("1".equals(p.get("status"))) mine.add(id); else mine.remove(id);
                return new Object[]{null, null};
            }

            // the messages tab: interactions with the user's posts, marked read; red packets received
            case "/community/userAction/front/v3.1.1/getUserPrase/getUserComment":
                return new Object[]{null, page(interactionRows(user), p)};
            case "/comment/comment/front/changeToRead": {
                Set<String> read = readInteractions.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
                for (Map<String, Object> row : interactionRows(user)) read.add((String) row.get("key"));
                return new Object[]{null, null};
            }
            case "/score/scoresend/front/v3.1.1/redPackList":
                return new Object[]{null, receivedPacks(user)};

            // a popup of a type is shown once to the user it was set up for
            case "/operation/window/noAuth/front/v3.1.3.5/userPopupCheck": {
                String key = user + ">" + p.getOrDefault("type", "");
                boolean show = user != null && popups.getOrDefault(key, 0) > 0;
                if (show) popups.merge(key, -1, Integer::sum);
                return new Object[]{null, Collections.singletonMap("popup", show)};
            }
            case "/comment/orderComment/front/v2.2/getCommentLabelList":
                return new Object[]{null, commentLabels};

            // a scanned code: a charging pile's, a chat group's link, or one set up (prizes, tasks ...)
            case "/community/qrcode/front/scan":
                return scan(p.getOrDefault("content", ""));
            case "/community/qrcode/front/writeOffPrize":
            case "/community/qrcode/front/writeOffTask":
            case "/community/qrcode/front/scanFinishTask": {
                Map<String, Object> code = qrCodes.get(p.getOrDefault("content", ""));
                int type = c.path.endsWith("Prize") ? 9 : c.path.endsWith("Task") && c.path.contains("writeOff") ? 10 : 11;
                if (code == null || !Integer.valueOf(type).equals(code.get("type"))) return new Object[]{1001, "无效的二维码"};
                if (code.containsKey("writtenOff")) return new Object[]{1001, "二维码已核销"};
                code.put("writtenOff", user);
                return new Object[]{null, null};
            }

            // posts and videos
            case "/content/ugc/front/getUgcList":
                return new Object[]{null, page(posts(user, post -> !p.containsKey("topicId")
                        || topicIds(post).contains(p.get("topicId"))), p)};
            case "/content/user/front/getUserStatusList":
                return new Object[]{null, page(posts(user, post -> post.get("userId").getAsString().equals(p.get("userId"))), p)};
            case "/content/ugc/front/addUgcVideo": {
                JsonObject in = JsonParser.parseString(c.body).getAsJsonObject();
                String content = in.has("ugcContent") ? in.get("ugcContent").getAsString().trim() : "";
                if (content.isEmpty() || !in.has("ugcVideo")) return new Object[]{1001, "内容不能为空"};
                JsonObject post = newPost(user, content, in.get("topicList"));
                post.add("ugcVideo", in.get("ugcVideo"));
                return new Object[]{null, Collections.singletonMap("msg", "发布成功")};
            }
            case "/content/check/front/checkTxt":
                return p.getOrDefault("text", "").trim().isEmpty() ? new Object[]{1001, "内容不能为空"} : new Object[]{null, null};
            case "/content/video/front/getVideoDetail": {
                JsonObject post = s.posts.get(p.getOrDefault("id", ""));
                if (post == null || !post.has("ugcVideo")) return new Object[]{1001, "视频不存在"};
                return new Object[]{null, view(post, user)};
            }
            case "/content/video/front/getVideoDetails":
            case "/content/video/front/getVideoDetailsLoadMore": {
                // the feed: the video asked for, then the older ones; the next page goes on after the last handed out
                String key = user == null ? "" : user;
                String from = c.path.endsWith("LoadMore") ? videoFeed.get(key) : p.get("id");
                List<JsonObject> feed = new ArrayList<>();
                boolean take = from == null;
                for (JsonObject v : newestFirst(post -> post.has("ugcVideo"))) {
                    if (take && feed.size() < 10) feed.add(view(v, user));
                    if (v.get("id").getAsString().equals(from)) {
                        take = true;
                        if (!c.path.endsWith("LoadMore")) feed.add(view(v, user));
                    }
                }
                if (!feed.isEmpty()) videoFeed.put(key, feed.get(feed.size() - 1).get("id").getAsString());
                return new Object[]{null, feed};
            }
            case "/content/video/front/getUserVideoList":
                return new Object[]{null, page(posts(user, post -> post.has("ugcVideo")
                        && post.get("userId").getAsString().equals(p.get("userId"))), p).get("records")};
            case "/content/qa/front/getQALabel": {
                List<Map<String, Object>> labels = new ArrayList<>();
                for (Map<String, Object> l : qaLabels) {
                    if (!String.valueOf(l.get("type")).equals(p.get("type"))) continue;
                    Map<String, Object> copy = new LinkedHashMap<>(l);
                    copy.remove("type");
                    labels.add(copy);
                }
                return new Object[]{null, labels};
            }
            case "/content/qa/front/releaseQA": {
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) return new Object[]{1001, "内容不能为空"};
                JsonObject post = newPost(user, content, null);
                post.addProperty("contentType", 20);
                JsonArray tags = new JsonArray();
                for (String list : new String[]{"qaTypeLabelList", "carTypeLabelList"}) {
                    if (!p.containsKey(list)) continue;
                    for (JsonElement id : JsonParser.parseString(p.get(list)).getAsJsonArray()) {
                        qaLabels.stream().filter(l -> l.get("id").equals(id.getAsInt())).findFirst()
                                .ifPresent(l -> tags.add((String) l.get("tag")));
                    }
                }
                post.add("tagNameList", tags);
                return new Object[]{null, Collections.singletonMap("msg", "发布成功")};
            }
            case "/community/newsTopicShowConfig/noAuth/front/v3.2.1/topicIntoConfigList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> e : topicShows) {
                    if (!String.valueOf(e.get("topicType")).equals(p.getOrDefault("type", "0"))) continue;
                    Map<String, Object> t = s.topics.stream().filter(x -> String.valueOf(x.get("id")).equals(e.get("articleTopicId")))
                            .findFirst().orElse(null);
                    if (t == null) continue;
                    Map<String, Object> r = new LinkedHashMap<>(e);
                    r.put("topicName", t.get("name"));
                    r.put("number", (int) s.posts.values().stream().filter(post -> topicIds(post).contains(String.valueOf(t.get("id")))).count());
                    list.add(r);
                }
                return new Object[]{null, list};
            }
            case "/content/topic/front/getTopicById": {
                Map<String, Object> t = s.topics.stream().filter(x -> String.valueOf(x.get("id")).equals(p.get("id"))).findFirst().orElse(null);
                if (t == null) return new Object[]{1001, "话题不存在"};
                Map<String, Object> r = new LinkedHashMap<>(t);
                Set<String> joined = new HashSet<>();
                for (JsonObject post : s.posts.values()) {
                    if (topicIds(post).contains(String.valueOf(t.get("id")))) joined.add(post.get("userId").getAsString());
                }
                r.put("joinPersonCount", String.valueOf(joined.size()));
                return new Object[]{null, r};
            }

            // personal pages and follows
            case "/user/user/front/getUserStatus":
                return userStatus(user, p.get("userId"));
            case "/community/userFollow/front/v2.2/follow": {
                String other = p.get("userId");
                if (other == null || !s.users.containsKey(other)) return new Object[]{1001, "用户不存在"};
                if (other.equals(user)) return new Object[]{1001, "不能关注自己"};
                if ("1".equals(p.get("type"))) follows.add(user + ">" + other); else follows.remove(user + ">" + other);
                return new Object[]{null, Collections.singletonMap("status", followStatus(user, other))};
            }

            // daily question
            case "/operation/question/front/getTodayQuestion":
                return todayQuestion(user);
            case "/operation/question/front/save":
                return answerQuestion(user, p);
            case "/operation/question/front/getWeeklySituation":
                return new Object[]{null, weekly(user)};

            // daily sign-in
            case "/community/everydaySignInConfig/noAuth/front/v3.1.3.5/homepage":
                return new Object[]{null, signInHome(user)};
            case "/community/userSignIn/isSignIn":
                return new Object[]{null, Collections.singletonMap("signIn", signIns.getOrDefault(user, List.of()).contains(LocalDate.now()))};
            case "/community/userSignIn/simpleAuth/front/v3.2.1/sign":
                return sign(user);

            // points exchange
            case "/community/scoreExchangeCoder/simpleAuth/front/v3.1.2/scoreExchangeCoderStatus":
                return new Object[]{null, Collections.singletonMap("status", exchangeMisses.getOrDefault(user, 0) >= EXCHANGE_TRIES ? 1 : 0)};
            case "/community/scoreExchangeCoder/simpleAuth/front/v3.1.2/acceptCDKey":
                return exchange(user, p.getOrDefault("cdKey", ""));

            // mall orders
            case "/order/orderBase/front/v3.1.1/getOrderByOrderId":
            case "/order/orderBase/front/v3.1.1/cancelOrder":
            case "/order/orderBase/simpleAuth/front/confirmReceipt":
                return mallOrder(c.path, user, p.get("orderId"));
            case "/comment/orderComment/front/v3.1.1/createOrderComment":
                return orderComment(user, JsonParser.parseString(c.body).getAsJsonObject().getAsJsonArray("commentList"));
            case "/comment/orderComment/front/v2.2/getOrderCommentInfo":
                if (mine(user, p.get("orderId")) == null) return new Object[]{1001, "订单不存在"};
                return new Object[]{null, orderComments.getOrDefault(p.get("orderId"), List.of())};

            // cloud showroom
            case "/community/online4sshop/noAuth/front/v3.2.1/getPlannerConfigList":
                return new Object[]{null, plannerConfig(user)};
            case "/community/online4sshop/noAuth/front/v3.2.1/getPlannerOnlineStatusList": {
                List<Map<String, Object>> list = new ArrayList<>();
                planners.forEach((id, planner) -> {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("id", Integer.parseInt(id));
                    e.put("status", planner.get("workStatus"));
                    e.put("statusName", workStatusName((Integer) planner.get("workStatus")));
                    list.add(e);
                });
                return new Object[]{null, list};
            }
            case "/community/online4sshop/simpleAuth/front/v3.2.1/updatePlannerWorkStatus": {
                Map<String, Object> planner = planners.get(user);
                if (planner == null) return new Object[]{1001, "您不是规划师"};
                int status = Integer.parseInt(p.getOrDefault("workStatus", "0"));
                if (status != 1 && status != 2) return new Object[]{1001, "状态不正确"};
                planner.put("workStatus", status);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("msg", "");
                r.put("status", status);
                r.put("statusName", workStatusName(status));
                return new Object[]{null, r};
            }
            case "/community/online4sshopCloudPhoto/noAuth/front/v3.2.5.5/getOnline4sshopIndex": {
                Map<String, Object> r = new LinkedHashMap<>();
                for (String block : new String[]{"cloudPhoto", "videoGuide", "videoShort", "learnMore"}) {
                    if (showroom.has(block)) r.put(block, showroom.get(block));
                }
                return new Object[]{null, r};
            }
            case "/community/online4sshop/simpleAuth/front/v3.2.1/getImVideoCallAuth": {
                // a video call is open between a customer and a planner who is online, and from a planner
                Map<String, Object> other = planners.get(p.getOrDefault("uflag", ""));
                boolean auth = planners.containsKey(user) || other != null && Integer.valueOf(1).equals(other.get("workStatus"));
                return new Object[]{null, Collections.singletonMap("authType", auth)};
            }

            // chat
            case "/im/memberAuthor/simpleAuth/front/v3.1.5/seekAuthor": {
                Map<String, Object> a = new LinkedHashMap<>(imAuthors.getOrDefault(user, Map.of("shutUp", 0, "shutUpName", "", "sendRedPackage", 1)));
                a.put("isCanVideoCall", true);
                return new Object[]{null, a};
            }
            case "/im/groupChat/simpleAuth/front/v3.1.5/getMemberByGroupId": {
                Set<String> members = groups.get(p.getOrDefault("groupId", ""));
                if (members == null) return new Object[]{1001, "群聊不存在"};
                List<Map<String, Object>> list = new ArrayList<>();
                for (String id : members) list.add(userJson(id));
                return new Object[]{null, page(list, p)};
            }
            case "/score/scoresend/front/v3.1.1/unreadRedPack": {
                List<Map<String, Object>> unread = unreadPacks(user);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("scoreSendNum", unread.size());
                if (!unread.isEmpty()) {
                    Map<String, Object> last = unread.get(unread.size() - 1);
                    r.put("scoreSendInfo", last.get("title"));
                    r.put("time", last.get("time"));
                }
                return new Object[]{null, r};
            }
            case "/im/scoreRedPack/simpleAuth/front/v3.1.5/singlePackStatus":
            case "/im/scoreRedPack/simpleAuth/front/v3.1.5/groupPackStatus":
            case "/im/scoreRedPack/simpleAuth/front/v3.1.5/acceptSinglePack":
            case "/im/scoreRedPack/simpleAuth/front/v3.1.5/acceptGroupPack":
                return pack(c.path, user, p);
            default:
                return null;
        }
    }

    // ---- users

    /** The user id of this phone, made when the phone has not signed in yet. */
    String userOf(String phone) {
        synchronized (s.users) {
            for (Map.Entry<String, String> e : s.users.entrySet()) {
                if (e.getValue().equals(phone)) return e.getKey();
            }
            String id = String.valueOf(100000 + s.users.size());
            s.users.put(id, phone);
            return id;
        }
    }

    String nickName(String userId) {
        JsonObject profile = s.profiles.get(userId);
        if (profile != null && profile.has("nickname") && !profile.get("nickname").isJsonNull()) return profile.get("nickname").getAsString();
        String phone = s.users.get(userId);
        return phone == null ? "" : "用户" + phone.substring(Math.min(7, phone.length()));
    }

    Map<String, Object> userJson(String userId) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", userId);
        u.put("nickName", nickName(userId));
        JsonObject profile = s.profiles.get(userId);
        u.put("avatar", profile != null && profile.has("avatar") && !profile.get("avatar").isJsonNull() ? profile.get("avatar").getAsString() : "");
        u.put("isPlanner", planners.containsKey(userId));
        return u;
    }

    /** The viewer's follow state towards a user: 1 not followed, 2 followed, 3 both follow, 4 the viewer. */
    int followStatus(String viewer, String userId) {
        if (viewer == null) return 1;
        if (viewer.equals(userId)) return 4;
        if (!follows.contains(viewer + ">" + userId)) return 1;
        return follows.contains(userId + ">" + viewer) ? 3 : 2;
    }

    private Object[] userStatus(String viewer, String userId) {
        if (userId == null || !s.users.containsKey(userId)) return new Object[]{1001, "用户不存在"};
        int posts = 0;
        int praise = 0;
        for (JsonObject post : s.posts.values()) {
            if (!post.get("userId").getAsString().equals(userId)) continue;
            posts++;
            praise += s.likes.getOrDefault("2:" + post.get("id").getAsString(), Map.of()).size();
        }
        long following = follows.stream().filter(f -> f.startsWith(userId + ">")).count();
        long fans = follows.stream().filter(f -> f.endsWith(">" + userId)).count();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("user", userJson(userId));
        r.put("userId", userId);
        r.put("nickname", nickName(userId));
        r.put("status", followStatus(viewer, userId));
        r.put("blacklist", false);
        r.put("praiseCountName", String.valueOf(praise));
        r.put("praiseCountUnit", "");
        r.put("publicCountName", String.valueOf(posts));
        r.put("publicCountUnit", "");
        r.put("followCountName", String.valueOf(following));
        r.put("followCountUnit", "");
        r.put("fansCountName", String.valueOf(fans));
        r.put("fansCountUnit", "");
        return new Object[]{null, r};
    }

    // ---- posts

    JsonObject newPost(String userId, String content, JsonElement topics) {
        JsonObject post = new JsonObject();
        String id;
        synchronized (s) {
            id = String.valueOf(s.nextCommunityId++);
        }
        post.addProperty("id", id);
        post.addProperty("contentId", id);
        post.addProperty("contentType", 1);
        post.addProperty("type", 0);
        post.addProperty("content", content);
        post.addProperty("userId", userId);
        post.addProperty("time", LocalDateTime.now().format(TIME));
        post.addProperty("browseCount", 0);
        JsonObject publisher = new JsonObject();
        publisher.addProperty("userId", userId);
        publisher.addProperty("nickName", nickName(userId));
        post.add("user", publisher);
        if (topics != null && topics.isJsonArray()) post.add("topic", topics);
        s.posts.put(id, post);
        return post;
    }

    private static JsonObject video(JsonObject in) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"videoUrl", "coverImage", "coverWidth", "coverHeight"}) {
            if (in.has(k)) v.add(k, in.get(k));
        }
        return v;
    }

    Object[] comment(JsonObject post, String userId, String content, String parent) {
        if (content.trim().isEmpty()) return new Object[]{1001, "评论内容不能为空"};
        JsonObject c = new JsonObject();
        synchronized (s) {
            c.addProperty("id", String.valueOf(s.nextCommunityId++));
        }
        c.addProperty("contentId", post.get("id").getAsString());
        c.addProperty("contentType", post.get("contentType").getAsInt());
        c.addProperty("createId", userId);
        c.addProperty("createName", nickName(userId));
        c.addProperty("content", content.trim());
        c.addProperty("praiseCount", "0");
        c.addProperty("praiseLogo", 2);
        c.addProperty("childCommentCount", 0);
        c.add("records", new JsonArray());
        List<JsonObject> list = s.comments.computeIfAbsent(post.get("id").getAsString(), k -> new ArrayList<>());
        synchronized (s) {
            if (parent == null) {
                list.add(0, c);
                return new Object[]{null, c};
            }
            for (JsonObject o : list) {
                if (!o.get("id").getAsString().equals(parent)) continue;
                c.addProperty("parentCommentId", parent);
                o.getAsJsonArray("records").add(c);
                o.addProperty("childCommentCount", o.get("childCommentCount").getAsInt() + 1);
                return new Object[]{null, c};
            }
        }
        return new Object[]{1001, "评论不存在"};
    }

    private static List<String> topicIds(JsonObject post) {
        List<String> ids = new ArrayList<>();
        if (post.has("topic")) post.getAsJsonArray("topic").forEach(t -> ids.add(t.getAsString()));
        return ids;
    }

    private List<JsonObject> newestFirst(java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : s.posts.values()) if (keep.test(post)) list.add(post);
        list.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        return list;
    }

    /** The posts an article collects that are still held, in its order, as the viewer sees them. */
    private List<JsonObject> articlePosts(JsonObject article, String viewer) {
        List<JsonObject> list = new ArrayList<>();
        if (!article.has("posts")) return list;
        for (JsonElement id : article.getAsJsonArray("posts")) {
            JsonObject post = s.posts.get(id.getAsString());
            if (post != null) list.add(view(post, viewer));
        }
        return list;
    }

    private List<JsonObject> posts(String viewer, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : newestFirst(keep)) list.add(view(post, viewer));
        return list;
    }

    /** A post as the viewer sees it: its counts, the viewer's like and follow state, its topics. */
    JsonObject view(JsonObject post, String viewer) {
        String id = post.get("id").getAsString();
        Map<String, String> who = s.likes.getOrDefault("2:" + id, Map.of());
        int count = 0;
        synchronized (s) {
            for (JsonObject c : s.comments.getOrDefault(id, List.of())) count += 1 + c.get("childCommentCount").getAsInt();
        }
        JsonObject r = post.deepCopy();
        r.addProperty("commentCount", String.valueOf(count));
        r.addProperty("praiseCount", String.valueOf(who.size()));
        r.addProperty("praise", viewer != null && who.containsKey(viewer));
        if (viewer != null && who.containsKey(viewer)) r.addProperty("userActionId", who.get(viewer));
        decorate(r, viewer);
        return r;
    }

    /** A post's detail opened: each opening counts as a read (browseCount, the question page's 阅读). */
    JsonObject opened(JsonObject post) {
        post.addProperty("browseCount", post.get("browseCount").getAsInt() + 1);
        return post;
    }

    /** Adds the viewer's follow state towards the publisher, whether the post is the viewer's favourite, and its topics. */
    void decorate(JsonObject post, String viewer) {
        post.addProperty("status", followStatus(viewer, post.get("userId").getAsString()));
        post.addProperty("collectStatus", viewer != null && favourites.getOrDefault(viewer, Set.of()).contains(post.get("id").getAsString()) ? 1 : 0);
        JsonArray topics = new JsonArray();
        for (String t : topicIds(post)) {
            s.topics.stream().filter(x -> String.valueOf(x.get("id")).equals(t)).findFirst()
                    .ifPresent(x -> topics.add(gson.toJsonTree(x)));
        }
        post.add("topicList", topics);
    }

    /** A page of a list by current (from 1) and size. */
    static Map<String, Object> page(List<?> all, Map<String, String> p) {
        int current = Math.max(1, Integer.parseInt(p.getOrDefault("current", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("size", "20")));
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        page.put("total", all.size());
        page.put("size", size);
        page.put("current", current);
        page.put("pages", (all.size() + size - 1) / size);
        return page;
    }

    /** Others' comments (with replies) and likes on the user's posts that the user has not read. */
    int interactions(String userId) {
        Set<String> read = readInteractions.getOrDefault(userId, Set.of());
        return (int) interactionRows(userId).stream().filter(r -> !read.contains(r.get("key"))).count();
    }

    /**
     * Others' interactions with the user's posts, newest first, as the messages tab lists them: a like of a post
     * (type 2), a comment on it (5, the post opens at its comments) and a reply to a comment (6, the comment opens).
     */
    List<Map<String, Object>> interactionRows(String userId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (userId == null) return rows;
        synchronized (s) {
            for (JsonObject post : s.posts.values()) {
                if (!post.get("userId").getAsString().equals(userId)) continue;
                String id = post.get("id").getAsString();
                for (JsonObject c : s.comments.getOrDefault(id, List.of())) {
                    if (!c.get("createId").getAsString().equals(userId)) rows.add(interaction(5, "c:" + c.get("id").getAsString(), post, c, c));
                    for (JsonElement r : c.getAsJsonArray("records")) {
                        JsonObject reply = r.getAsJsonObject();
                        if (!reply.get("createId").getAsString().equals(userId)) rows.add(interaction(6, "c:" + reply.get("id").getAsString(), post, reply, c));
                    }
                }
                s.likes.getOrDefault("2:" + id, Map.of()).forEach((liker, actionId) -> {
                    if (liker.equals(userId)) return;
                    JsonObject like = new JsonObject();
                    like.addProperty("id", actionId);
                    like.addProperty("createId", liker);
                    like.addProperty("content", post.get("content").getAsString());
                    rows.add(interaction(2, "l:" + id + ":" + liker, post, like, null));
                });
            }
        }
        rows.sort((a, b) -> Integer.compare((Integer) b.get("id"), (Integer) a.get("id")));
        return rows;
    }

    private Map<String, Object> interaction(int type, String key, JsonObject post, JsonObject action, JsonObject comment) {
        String other = action.get("createId").getAsString();
        Map<String, Object> row = new LinkedHashMap<>(userJson(other));
        row.remove("userId");
        row.put("nickname", row.remove("nickName"));
        row.put("key", key);
        row.put("id", Integer.parseInt(action.get("id").getAsString()));
        row.put("type", type);
        row.put("createId", other);
        row.put("content", action.get("content").getAsString());
        row.put("contentId", Integer.parseInt(post.get("id").getAsString()));
        row.put("contentType", post.get("contentType").getAsInt());
        if (comment != null) {
            Map<String, Object> commented = new LinkedHashMap<>();
            commented.put("id", Integer.parseInt(comment.get("id").getAsString()));
            commented.put("content", comment.get("content").getAsString());
            commented.put("contentId", Integer.parseInt(post.get("id").getAsString()));
            commented.put("contentType", post.get("contentType").getAsInt());
            row.put("comment", commented);
        }
        return row;
    }

    /** The user's number of unread interactions and the newest unread comment's text, for the messages tab. */
    Map<String, Object> interactionNumber(String userId) {
        Set<String> read = readInteractions.getOrDefault(userId, Set.of());
        Map<String, Object> n = new LinkedHashMap<>();
        String message = null;
        int count = 0;
        for (Map<String, Object> row : interactionRows(userId)) {
            if (read.contains(row.get("key"))) continue;
            count++;
            if (message == null && !Integer.valueOf(2).equals(row.get("type"))) message = (String) row.get("content");
        }
        n.put("numbers", count);
        n.put("message", message);
        return n;
    }

    /** Users whose name holds the word (any case), by id. */
    private List<Map<String, Object>> searchUsers(String word) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (word.isEmpty()) return found;
        for (String id : new java.util.TreeSet<>(s.users.keySet())) {
            if (!nickName(id).toLowerCase().contains(word.toLowerCase())) continue;
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("userId", id);
            u.put("nickname", nickName(id));
            u.put("avatar", userJson(id).get("avatar"));
            found.add(u);
        }
        return found;
    }

    /** Posts whose text holds the word (any case), newest first. */
    private List<Map<String, Object>> searchPosts(String word) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (word.isEmpty()) return found;
        for (JsonObject post : newestFirst(x -> x.get("content").getAsString().toLowerCase().contains(word.toLowerCase()))) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", post.get("id").getAsString());
            f.put("type", 0);
            f.put("content", post.get("content").getAsString());
            if (post.has("ugcVideo") && post.getAsJsonObject("ugcVideo").has("coverImage")) {
                f.put("firstImg", post.getAsJsonObject("ugcVideo").get("coverImage").getAsString());
            }
            found.add(f);
        }
        return found;
    }

    /** What a scanned code is: a charging pile's code (1), a link to a chat group (3), or a code set up. */
    private Object[] scan(String content) {
        if (qrCodes.containsKey(content)) return new Object[]{null, new LinkedHashMap<>(qrCodes.get(content))};
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("content", content);
        if (s.chargingPiles.containsKey(content)) {
            r.put("type", 1);
            return new Object[]{null, r};
        }
        java.util.regex.Matcher group = java.util.regex.Pattern.compile("[?&]groupId=([^&]+)").matcher(content);
        if (group.find() && groups.containsKey(group.group(1))) {
            r.put("type", 3);
            return new Object[]{null, r};
        }
        return new Object[]{1001, "无效的二维码"};
    }

    // ---- daily question

    private Map<String, Object> todayAnswer(String userId) {
        for (Map<String, Object> a : answers.getOrDefault(userId, List.of())) {
            if (LocalDate.now().toString().equals(a.get("date"))) return a;
        }
        return null;
    }

    private Map<String, Object> questionContent(Map<String, Object> q) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", q.get("id"));
        content.put("content", q.get("content"));
        content.put("options", q.get("options"));
        return content;
    }

    private Map<String, Object> question(int id) {
        return questions.stream().filter(q -> q.get("id").equals(id)).findFirst().orElse(null);
    }

    private Object[] todayQuestion(String userId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("miniToast", false);
        r.put("weekToast", false);
        Map<String, Object> done = userId == null ? null : todayAnswer(userId);
        if (done != null) {
            // answered today: the result is shown again
            Map<String, Object> q = question((Integer) done.get("questionId"));
            r.put("busCode", Boolean.TRUE.equals(done.get("correct")) ? 2002 : 2003);
            r.put("questionContent", questionContent(q));
            r.put("answerObj", answerObj(q, (Boolean) done.get("correct"), (Integer) done.get("score"), (Long) done.get("seconds")));
            r.put("userQuestionResultId", done.get("id"));
            return new Object[]{null, r};
        }
        List<Map<String, Object>> mine = userId == null ? List.of() : answers.getOrDefault(userId, List.of());
        for (Map<String, Object> q : questions) {
            if (mine.stream().anyMatch(a -> a.get("questionId").equals(q.get("id")))) continue;
            r.put("busCode", mine.isEmpty() ? 2000 : 2001);
            r.put("questionContent", questionContent(q));
            if (userId != null) asked.putIfAbsent(userId + ">" + q.get("id"), java.time.Instant.now());
            return new Object[]{null, r};
        }
        return new Object[]{1001, "今日暂无题目"};
    }

    private Map<String, Object> answerObj(Map<String, Object> q, boolean correct, int score, long seconds) {
        String right = "";
        for (Object o : (List<?>) q.get("options")) {
            Map<?, ?> option = (Map<?, ?>) o;
            if (option.get("id").equals(q.get("answer"))) right = String.valueOf(option.get("content"));
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("toastHead", correct ? "回答正确" : "回答错误");
        a.put("toastQuestion", "正确答案：" + right);
        a.put("toastScore", score);
        a.put("toastTimesV312", String.valueOf(seconds));
        return a;
    }

    private Object[] answerQuestion(String userId, Map<String, String> p) {
        if (todayAnswer(userId) != null) return new Object[]{1001, "今天已经答过题了"};
        Map<String, Object> q = question(Integer.parseInt(p.getOrDefault("questionId", "0")));
        if (q == null) return new Object[]{1001, "题目不存在"};
        int option = Integer.parseInt(p.getOrDefault("questionOptionId", "0"));
        if (((List<?>) q.get("options")).stream().noneMatch(o -> ((Map<?, ?>) o).get("id").equals(option))) {
            return new Object[]{1001, "请选择答案"};
        }
        boolean correct = q.get("answer").equals(option);
        int score = correct ? (Integer) q.get("score") : 0;
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", nextId++);
        a.put("date", LocalDate.now().toString());
        a.put("questionId", q.get("id"));
        a.put("optionId", option);
        a.put("correct", correct);
        a.put("score", score);
        java.time.Instant from = asked.getOrDefault(userId + ">" + q.get("id"), java.time.Instant.now());
        a.put("seconds", java.time.Duration.between(from, java.time.Instant.now()).getSeconds());
        List<Map<String, Object>> mine = answers.computeIfAbsent(userId, k -> new ArrayList<>());
        mine.add(a);
        if (score > 0) s.points.merge(s.users.get(userId), score, Integer::sum);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("busCode", correct ? 2002 : 2003);
        r.put("correct", correct);
        r.put("questionContent", questionContent(q));
        r.put("answerObj", answerObj(q, correct, score, (Long) a.get("seconds")));
        r.put("userQuestionResultId", a.get("id"));
        r.put("continuous", streak(mine));
        r.put("all", (int) mine.stream().filter(x -> Boolean.TRUE.equals(x.get("correct"))).count());
        r.put("miniToast", false);
        r.put("weekToast", false);
        return new Object[]{null, r};
    }

    /** right answers in a row, counted back from the last answer */
    private static int streak(List<Map<String, Object>> mine) {
        int n = 0;
        for (int i = mine.size() - 1; i >= 0 && Boolean.TRUE.equals(mine.get(i).get("correct")); i--) n++;
        return n;
    }

    private Map<String, Object> weekly(String userId) {
        List<Map<String, Object>> mine = userId == null ? List.of() : answers.getOrDefault(userId, List.of());
        LocalDate today = LocalDate.now();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        List<Map<String, Object>> records = new ArrayList<>();
        int all = 0;
        for (LocalDate d = monday; !d.isAfter(today); d = d.plusDays(1)) {
            String date = d.toString();
            Map<String, Object> a = mine.stream().filter(x -> date.equals(x.get("date"))).findFirst().orElse(null);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("serialNum", d.getDayOfWeek().getValue());
            // 1 today not answered yet, 2 a day missed, 3 right, 4 wrong
            r.put("status", a == null ? (d.equals(today) ? 1 : 2) : Boolean.TRUE.equals(a.get("correct")) ? 3 : 4);
            int score = a == null ? 0 : (Integer) a.get("score");
            all += score;
            r.put("score", score);
            r.put("msg", a == null ? "" : "+" + score);
            records.add(r);
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("allScore", all);
        w.put("records", records);
        if (!mine.isEmpty()) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("continuous", streak(mine));
            a.put("allCorrect", (int) mine.stream().filter(x -> Boolean.TRUE.equals(x.get("correct"))).count());
            w.put("answerObj", a);
        }
        return w;
    }

    // ---- daily sign-in

    /** days signed in a row up to today (or up to yesterday when today is not signed yet) */
    private int signDays(String userId) {
        List<LocalDate> days = userId == null ? List.of() : signIns.getOrDefault(userId, List.of());
        LocalDate d = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private Map<String, Object> signInHome(String userId) {
        JsonObject config = signInConfig;
        int days = signDays(userId);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("days", days);
        r.put("scoreSum", userId == null ? 0 : s.points.getOrDefault(s.users.get(userId), 0));
        List<Map<String, Object>> list = new ArrayList<>();
        if (config != null) {
            for (String k : new String[]{"copyWriterOne", "copyWriterTwo", "posterThemeUrl", "guidanceCopyWriter", "pageUrl", "parameter"}) {
                if (config.has(k)) r.put(k, config.get(k).getAsString());
            }
            JsonArray scores = config.getAsJsonArray("scores");
            // the days of the current round: day n of a row earns the n-th score, starting over after the last
            int done = days == 0 ? 0 : (days - 1) % scores.size() + 1;
            for (int i = 0; i < scores.size(); i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", "第" + (i + 1) + "天");
                item.put("score", scores.get(i).getAsInt());
                item.put("okType", i < done);
                list.add(item);
            }
        }
        r.put("scoreList", list);
        return r;
    }

    private Object[] sign(String userId) {
        JsonObject config = signInConfig;
        if (config == null || config.getAsJsonArray("scores").size() == 0) return new Object[]{1001, "签到活动未开始"};
        List<LocalDate> days = signIns.computeIfAbsent(userId, k -> new ArrayList<>());
        if (days.contains(LocalDate.now())) return new Object[]{2024, "今日已签到"};
        days.add(LocalDate.now());
        JsonArray scores = config.getAsJsonArray("scores");
        int score = scores.get((signDays(userId) - 1) % scores.size()).getAsInt();
        s.points.merge(s.users.get(userId), score, Integer::sum);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("msg", "签到成功，+" + score + "积分");
        r.put("score", String.valueOf(score));
        r.put("addScore", score > 0);
        return new Object[]{null, r};
    }

    // ---- points exchange

    private Object[] exchange(String userId, String cdKey) {
        if (exchangeMisses.getOrDefault(userId, 0) >= EXCHANGE_TRIES) return new Object[]{5243, "兑换码错误次数过多，兑换功能已冻结"};
        Map<String, Object> code = exchangeCodes.get(cdKey);
        if (code == null) {
            int misses = exchangeMisses.merge(userId, 1, Integer::sum);
            if (misses >= EXCHANGE_TRIES) return new Object[]{5243, "兑换码错误次数过多，兑换功能已冻结"};
            return new Object[]{1001, "兑换码无效，还可尝试" + (EXCHANGE_TRIES - misses) + "次"};
        }
        if (code.containsKey("usedBy")) return new Object[]{1001, "兑换码已被使用"};
        code.put("usedBy", userId);
        int score = (Integer) code.get("score");
        s.points.merge(s.users.get(userId), score, Integer::sum);
        return new Object[]{null, Collections.singletonMap("score", score)};
    }

    // ---- mall orders

    /** the name of a mall order's status as the order pages show it */
    static String statusName(int status) {
        switch (status) {
            case 1: return "待付款";
            case 3: return "待发货";
            case 5: return "待收货";
            case 6: return "已完成";
            case 8: return "已取消";
            default: return "";
        }
    }

    /**
     * The payment of the user's unpaid mall order (null when there is none): opened on the first request for it,
     * as a product order (PRODUCT) of the order's money.
     */
    Map<String, Object> mallPayment(String userId, String orderId) {
        if (userId == null) return null;
        for (Map<String, Object> order : s.mallOrders.getOrDefault(s.users.get(userId), List.of())) {
            if (!String.valueOf(order.get("orderId")).equals(orderId) || ((Number) order.getOrDefault("status", 1)).intValue() != 1) continue;
            return s.payOrders.computeIfAbsent(orderId, k -> {
                Map<String, Object> pay = new ConcurrentHashMap<>();
                pay.put("orderType", "PRODUCT");
                pay.put("amount", String.valueOf(order.getOrDefault("payMoney", 0)));
                pay.put("mallOrder", order);
                return pay;
            });
        }
        return null;
    }

    /** The user's mall order of that id (null when there is none). */
    private Map<String, Object> mine(String userId, String orderId) {
        List<Map<String, Object>> mine = s.mallOrders.getOrDefault(s.users.get(userId), List.of());
        return mine.stream().filter(o -> String.valueOf(o.get("orderId")).equals(orderId)).findFirst().orElse(null);
    }

    /**
     * Comments on products of the user's mall orders: each kept with its product's row and the star rating's level;
     * the order is commented then (evaluateType 1). No points are given for them.
     */
    private Object[] orderComment(String userId, JsonArray list) {
        Map<String, List<Map<String, Object>>> handed = new LinkedHashMap<>();
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            String orderId = in.get("orderId").getAsString();
            Map<String, Object> order = mine(userId, orderId);
            if (order == null) return new Object[]{1001, "订单不存在"};
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> products = (List<Map<String, Object>>) order.getOrDefault("orderProductVoList", List.of());
            Map<String, Object> product = products.stream().filter(o -> o.get("orderItemId") != null
                    && gson.toJsonTree(o.get("orderItemId")).getAsInt() == in.get("orderItemId").getAsInt()).findFirst().orElse(null);
            if (product == null) return new Object[]{1001, "商品不存在"};
            int star = in.get("commentStar").getAsInt();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("productName", product.get("productName"));
            r.put("productImgUrl", product.get("imgUrl"));
            r.put("shopCount", product.get("shopCount"));
            r.put("specs", product.get("specsList"));
            r.put("commentStar", star);
            r.put("evaluateLevel", commentLabels.stream().filter(l -> l.get("commentStar").getAsInt() == star)
                    .map(l -> l.get("evaluateLevel").getAsString()).findFirst().orElse(""));
            r.put("content", in.get("content").getAsString());
            r.put("images", in.has("imgUrl") ? in.get("imgUrl") : new JsonArray());
            r.put("imageCount", in.has("imgUrl") ? in.getAsJsonArray("imgUrl").size() : 0);
            r.put("evaluateLabel", in.has("commentLabel") ? in.get("commentLabel") : new JsonArray());
            handed.computeIfAbsent(orderId, k -> new ArrayList<>()).add(r);
        }
        handed.forEach((orderId, rows) -> {
            orderComments.computeIfAbsent(orderId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).addAll(rows);
            mine(userId, orderId).put("evaluateType", 1);
        });
        return new Object[]{null, Collections.singletonMap("addScore", false)};
    }

    private Object[] mallOrder(String path, String userId, String orderId) {
        Map<String, Object> order = mine(userId, orderId);
        if (order == null) return new Object[]{1001, "订单不存在"};
        int status = ((Number) order.getOrDefault("status", 1)).intValue();
        int left = 0;
        if (status == 1) {
            // an unpaid order waits PAY_SECONDS for its payment, then is cancelled
            LocalDateTime created = LocalDateTime.parse(String.valueOf(order.get("createTime")), TIME);
            left = (int) Math.max(0, PAY_SECONDS - java.time.Duration.between(created, LocalDateTime.now()).getSeconds());
            if (left == 0) {
                status = 8;
                order.put("status", 8);
                order.put("statusName", statusName(8));
            }
        }
        if (path.endsWith("cancelOrder")) {
            if (status != 1) return new Object[]{1001, "订单状态已变更"};
            order.put("status", 8);
            order.put("statusName", statusName(8));
            return new Object[]{null, null};
        }
        if (path.endsWith("confirmReceipt")) {
            if (status != 5) return new Object[]{1001, "订单状态已变更"};
            order.put("status", 6);
            order.put("statusName", statusName(6));
            return new Object[]{null, null};
        }
        Map<String, Object> r = new LinkedHashMap<>(order);
        r.put("timeName", left);
        if (!statusName(status).isEmpty()) r.put("statusName", statusName(status));
        return new Object[]{null, r};
    }

    // ---- cloud showroom

    private static String workStatusName(int status) {
        return status == 1 ? "在线" : status == 2 ? "忙碌" : "离线";
    }

    private Map<String, Object> plannerConfig(String userId) {
        Map<String, Object> r = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        planners.forEach((id, planner) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avatar", planner.get("avatar"));
            data.put("speakType", 0);
            data.put("speakTypeName", "");
            data.put("status", planner.get("workStatus"));
            data.put("statusName", workStatusName((Integer) planner.get("workStatus")));
            data.put("userId", Integer.parseInt(id));
            data.put("username", planner.get("nickName"));
            data.put("uflag", id);
            Map<String, Object> car = new LinkedHashMap<>();
            car.put("name", planner.get("carName"));
            car.put("optionalNames", "");
            car.put("pic", "");
            car.put("seriesName", planner.get("carName"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("carData", car);
            item.put("iconName", "");
            item.put("plannerData", data);
            list.add(item);
        });
        Map<String, Object> dibbling = new LinkedHashMap<>();
        for (String k : new String[]{"title", "remark", "remarkDesc"}) {
            dibbling.put(k, showroom.has(k) ? showroom.get(k).getAsString() : "");
        }
        Map<String, Object> mine = planners.get(userId);
        Map<String, Object> my = new LinkedHashMap<>();
        int work = mine == null ? 0 : (Integer) mine.get("workStatus");
        my.put("status", work);
        my.put("statusName", workStatusName(work));
        my.put("workStatus", work);
        my.put("workStatusName", workStatusName(work));
        r.put("dibblingData", dibbling);
        r.put("myPlannerData", my);
        r.put("plannerList", list);
        r.put("showType", 1);
        r.put("userType", mine == null ? 1 : 2);
        r.put("shareUrl", showroom.has("shareUrl") ? showroom.get("shareUrl").getAsString() : "");
        r.put("shareImgUrl", showroom.has("shareImgUrl") ? showroom.get("shareImgUrl").getAsString() : "");
        return r;
    }

    // ---- points red packets

    /** Whether the packet was sent to this user: to the user alone, or to a group the user is in. */
    private boolean sentTo(Map<String, Object> pack, String userId) {
        if (userId.equals(pack.get("fromUserUflag"))) return false;
        if (Boolean.TRUE.equals(pack.get("isGroup"))) {
            return groups.getOrDefault(String.valueOf(pack.get("groupId")), Set.of()).contains(userId);
        }
        return userId.equals(pack.get("toUflag"));
    }

    /** the packets sent to the user that the user has not opened, oldest first */
    List<Map<String, Object>> unreadPacks(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> pack : s.redPacks) {
            if (sentTo(pack, userId) && !((Map<?, ?>) pack.get("takers")).containsKey(userId)) list.add(pack);
        }
        return list;
    }

    /**
     * The points red packets sent to the user, newest first: what the user took from each, or what it holds
     * while not taken (a group packet an equal share).
     */
    private List<Map<String, Object>> receivedPacks(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> pack : s.redPacks) {
            if (!sentTo(pack, userId)) continue;
            Integer taken = (Integer) ((Map<?, ?>) pack.get("takers")).get(userId);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("createTime", pack.get("time"));
            r.put("number", taken != null ? taken : (Integer) pack.get("score") / (Integer) pack.get("packNum"));
            r.put("reason", "积分红包");
            r.put("scoreTitle", pack.get("title"));
            r.put("description", nickName((String) pack.get("fromUserUflag")) + (taken != null ? " 的红包，已领取" : " 的红包，未领取"));
            list.add(0, r);
        }
        return list;
    }

    private Object[] pack(String path, String userId, Map<String, String> p) {
        Map<String, Object> pack = s.redPacks.stream().filter(x -> String.valueOf(x.get("id")).equals(p.get("packId"))).findFirst().orElse(null);
        if (pack == null) return new Object[]{1001, "红包不存在"};
        @SuppressWarnings("unchecked")
        Map<String, Integer> takers = (Map<String, Integer>) pack.get("takers");
        int score = (Integer) pack.get("score");
        int num = (Integer) pack.get("packNum");
        int left = score - takers.values().stream().mapToInt(Integer::intValue).sum();
        boolean open = takers.size() < num;
        if (path.endsWith("Status")) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("packStatus", open ? 1 : 2);
            r.put("takeStatus", takers.containsKey(userId) ? -1 : open && sentTo(pack, userId) ? 1 : 0);
            r.put("acceptFlag", takers.containsKey(userId));
            return new Object[]{null, r};
        }
        if (!sentTo(pack, userId)) return new Object[]{1001, "不能领取此红包"};
        if (takers.containsKey(userId)) return new Object[]{1001, "您已领取过此红包"};
        if (!open) return new Object[]{1001, "红包已抢完"};
        // the last share takes what is left; the others an equal part
        int share = takers.size() == num - 1 ? left : score / num;
        takers.put(userId, share);
        s.points.merge(s.users.get(userId), share, Integer::sum);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("score", share);
        r.put("expireFlag", false);
        r.put("takeStatus", 1);
        return new Object[]{null, r};
    }
}
