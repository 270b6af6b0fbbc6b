/*
 * 服务端替身 (stand-in): NOT the app's real server, which cannot be had. A small working replacement
 * that serves the endpoints of cn.cylemex.dcy.api.YunService (shared/API.md) on
 * http://localhost:8090 (main's first argument overrides the port), computing every reply from the
 * request and its own state: seed.json beside it plus what the requests add.
 *
 * Decisions:
 * - Replies are {"code","msg","data"}: 200 success; 401 when a call that needs a token has none or an
 *   unknown/ended one; from /user/weixinLogin, when no phone is bound to that WeChat id, 403 if an
 *   account signed in on this device before (its /user/getInfo) and no live token comes with the call
 *   (LoginActivity then asks "继续使用", which verifies that phone and calls /user/checkWeixin, or
 *   "使用新账号"), else 402 (bind a phone);
 *   403 also from /user/bindWeixin when the phone's account is bound to another WeChat id; 403's data
 *   is the JSON text {"phone","nickname"} as a string, the form BaseCallBack re-reads; 500 other
 *   failures (Chinese msg).
 * - No SMS can be sent: codes are printed as "SMS code for <phone>: <code>"; lastSmsCode(phone) reads
 *   the last one (kept in a system property, so tests in another class loader see it too).
 * - Users are created on first SMS login (or on binding WeChat to a new phone).
 * - Instructions and approval tasks of the seed belong to every logged-in user (an instruction with a
 *   "phone" only to that user's); their state (read, replies, feedback, decision) is kept per user.
 *   An instruction row's id is its instructId.
 * - Likes, like state and reading history are per device (deviceId in the body, else the header);
 *   a like made with a token also goes to (or leaves) that user's favourites.
 * - Channel subscriptions are kept per user with a token, else per device.
 * - Seed strings hold "{base}" for http://localhost:<port>, replaced on output. GET /files/... serves
 *   resources/stubserver/files or uploads and avatars kept in memory; GET /page/... tiny HTML pages.
 * - POST /stub/reset reloads the seed and drops all state (used by testsupport.AppRule).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int DEFAULT_PORT = 8090;
    private static final String APP = "/appv2/v2";
    private static final String SMS_PROP = "stubserver.sms.";

    private final int port;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    // 种子数据
    private JsonObject seed;
    private List<JsonObject> docs;
    private List<JsonObject> comments;
    // 运行状态
    private final Map<Long, Set<String>> docLikes = new HashMap<>();
    private final Map<Long, Set<String>> commentLikes = new HashMap<>();
    private final Map<Long, Integer> reads = new HashMap<>();
    private final Map<String, List<Long>> history = new HashMap<>();
    private final Map<String, LinkedHashSet<Long>> favourites = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> deviceUsers = new HashMap<>();
    private final Map<String, List<String>> subscriptions = new HashMap<>();
    private final Map<String, JsonObject> instructStates = new HashMap<>();
    private final Map<String, JsonObject> decisions = new LinkedHashMap<>();
    private final Map<String, JsonObject> files = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private final Map<String, Integer> visits = new HashMap<>();
    private final List<JsonObject> opinions = new ArrayList<>();
    private long nextId;

    public StubServer(int port) {
        this.port = port;
        this.base = "http://localhost:" + port;
        reset();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StubServer(port).start();
        System.out.println("StubServer (stand-in for the app's server) listening on http://localhost:" + port + "/");
    }

    /**
     * 最近一次发给该手机号的验证码，没有则为 null
     */
    public static String lastSmsCode(String phone) {
        return System.getProperty(SMS_PROP + phone);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * 重新读入种子数据，清空所有运行状态
     */
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        docs = objects(seed.getAsJsonArray("docs"));
        docs.sort((a, b) -> Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
        comments = objects(seed.getAsJsonArray("comments"));
        for (Map<?, ?> m : new Map<?, ?>[]{docLikes, commentLikes, reads, history, favourites, users, tokens, codes, deviceUsers,
                subscriptions, instructStates, decisions, files, stored, visits}) {
            m.clear();
        }
        opinions.clear();
        nextId = 10000;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            JsonObject reply = new JsonObject();
            synchronized (this) {
                try {
                    Object data = post(path, ex, raw);
                    reply.addProperty("code", 200);
                    reply.addProperty("msg", "成功");
                    reply.add("data", gson.toJsonTree(data));
                } catch (Fail f) {
                    System.out.println("stubserver: " + path + " -> " + f.code + " " + f.getMessage());
                    reply.addProperty("code", f.code);
                    reply.addProperty("msg", f.getMessage());
                    reply.add("data", gson.toJsonTree(f.data));
                }
            }
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "text/html;charset=utf-8";
        if (path.startsWith("/files/") && !path.contains("..")) {
            synchronized (this) {
                bytes = stored.get(path);
            }
            if (bytes == null) {
                try (InputStream in = StubServer.class.getResourceAsStream("/stubserver" + path)) {
                    bytes = in == null ? null : readAll(in);
                }
            }
            type = contentType(path);
        } else if (path.startsWith("/page/")) {
            synchronized (this) {
                String html = page(path.substring("/page/".length()));
                bytes = html == null ? null : html.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.equals("/")) {
            bytes = "StubServer: a stand-in for the app's server, not the real one.".getBytes(StandardCharsets.UTF_8);
            type = "text/plain;charset=utf-8";
        }
        if (bytes == null) {
            send(ex, 404, "text/plain;charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".txt")) return "text/plain;charset=utf-8";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /**
     * 文章、专题及协议等简单网页
     */
    private String page(String name) {
        String title;
        String body;
        if (name.startsWith("doc/")) {
            JsonObject d = doc(number(name.substring(4)));
            if (d == null) return null;
            title = str(d, "title");
            body = str(d, "content");
        } else if (name.startsWith("topic/")) {
            JsonObject t = find(seed.getAsJsonArray("topics"), "id", number(name.substring(6)));
            if (t == null) return null;
            title = str(t, "title");
            body = "<p>" + str(t, "brief") + "</p>";
        } else {
            JsonElement p = seed.getAsJsonObject("pages").get(name);
            if (p == null) return null;
            title = str(p.getAsJsonObject(), "title");
            body = "<p>" + str(p.getAsJsonObject(), "body") + "</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- 接口

    private Object post(String path, HttpExchange ex, byte[] raw) {
        if (path.equals("/stub/reset")) {
            reset();
            return "已重置";
        }
        if (path.equals("/app/wechat/app/callback")) {
            return wechatInfo(json(raw));
        }
        if (!path.startsWith(APP + "/")) {
            throw new Fail(404, "接口不存在：" + path, null);
        }
        String p = path.substring(APP.length());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (p.equals("/file/upload")) {
            return upload(raw, contentType == null ? "" : contentType);
        }
        JsonObject b = json(raw);
        String token = ex.getRequestHeaders().getFirst("token");
        String device = str(b, "deviceId");
        if (device.isEmpty()) {
            device = ex.getRequestHeaders().getFirst("deviceId");
        }
        Req r = new Req(b, token, device == null || device.isEmpty() ? "unknown" : device);
        switch (p) {
            case "/start/appStart":
                return seed.get("site");
            case "/start/startAdvertise": {
                JsonObject o = new JsonObject();
                o.add("adVideo", seed.get("ads"));
                return o;
            }
            case "/start/lastVersion":
                return lastVersion(str(b, "platform"));
            case "/visitCount/add":
                // 计数也记在系统属性里，供测试读取（同 lastSmsCode）
                System.setProperty("stubserver.visit." + str(b, "type") + ":" + str(b, "id"),
                        String.valueOf(visits.merge(str(b, "type") + ":" + str(b, "id"), 1, Integer::sum)));
                return null;
            case "/channel/selectOrderChannel":
                return channels(r);
            case "/channel/add":
            case "/tagOrder/add":
                return subscribe(r);
            case "/channel/deleteById":
            case "/tagOrder/deleteById":
                return unsubscribe(r);
            case "/channel/updateSort":
            case "/tagOrder/updateSort":
                return sortChannels(r);
            case "/doc/listRollPic":
                return seed.get("banners");
            case "/doc/getChannelDoc":
                return channelDocs(r);
            case "/doc/getTagDoc": {
                long tag = lng(b, "tagId", -1);
                return newsPage(r, d -> contains(d.get("tagIds"), tag), "pageIndex", "pageNums");
            }
            case "/doc/listDocByTopicTagId": {
                long tag = lng(b, "tagId", -1);
                return newsPage(r, d -> contains(d.get("topicTagIds"), tag), "pageIndex", "pageNums");
            }
            case "/doc/getMediaDoc":
                return newsPage(r, d -> mediaType(d) == 2 || mediaType(d) == 3, "pageIndex", "pageNums");
            case "/topic/listTopicTagById":
                return topic(r);
            case "/doc/detail":
                return detail(r);
            case "/doc/like":
                return like(r);
            case "/doc/readHistory":
                return page(newsList(ids(history.getOrDefault(r.device, Collections.emptyList())), r),
                        intOf(b, "pageIndex", 1), intOf(b, "pageNums", 10));
            case "/doc/likeHistory": {
                List<Long> liked = new ArrayList<>(favourites.getOrDefault(user(r).get("id").getAsString(), new LinkedHashSet<>()));
                Collections.reverse(liked);
                return page(newsList(ids(liked), r), intOf(b, "pageIndex", 1), intOf(b, "pageNums", 10));
            }
            case "/search/searchDoc": {
                String k = str(b, "keywords").trim();
                return newsPage(r, d -> str(d, "title").contains(k) || str(d, "brief").contains(k), "page", "limit");
            }
            case "/docComment/listCommentByDocId": {
                long docId = lng(b, "docId", -1);
                return commentPage(r, c -> lng(c, "docId", 0) == docId && lng(c, "pid", 0) == 0);
            }
            case "/docComment/listCommentById": {
                long id = lng(b, "id", -1);
                return commentPage(r, c -> lng(c, "pid", 0) == id);
            }
            case "/docComment/addComment":
                return addComment(r);
            case "/docComment/like": {
                // 回本设备是否已赞（1/0）：唯一读它的 CommentCaiShiAdapter 以大于 0 为已赞
                JsonObject c = comment(lng(b, "id", -1));
                toggle(commentLikes, c, r.device, null);
                return commentLikes.get(c.get("id").getAsLong()).contains(r.device) ? "1" : "0";
            }
            case "/docComment/myDocComment":
                return myComments(r);
            case "/user/getValid":
            case "/user/editSendMsg":
                return sendCode(str(b, "phone"));
            case "/user/validateSmsCode":
                checkCode(str(b, "phone"), str(b, "code"), false);
                return "验证成功";
            case "/user/editPwd":
                return editPwd(b);
            case "/user/login": {
                String phone = str(b, "phone");
                checkCode(phone, str(b, "code"), true);
                JsonObject u = byPhone(phone);
                return tokenFor(u != null ? u : newUser(phone));
            }
            case "/user/pwdLogin":
                return pwdLogin(b);
            case "/user/getInfo":
                deviceUsers.put(r.device, str(user(r), "id"));
                return userOut(user(r));
            case "/user/editAccName": {
                JsonObject u = user(r);
                String name = str(b, "accName").trim();
                if (name.isEmpty()) throw new Fail("昵称不能为空");
                u.addProperty("nickName", name);
                return "修改成功";
            }
            case "/user/editPoto":
                return avatar(r);
            case "/user/loginOut":
                user(r);
                tokens.remove(r.token);
                return "退出成功";
            case "/user/weixinLogin": {
                JsonObject u = byWechat(required(b, "openId"));
                JsonObject last = users.get(deviceUsers.get(r.device));
                if (u == null && last != null && userOrNull(r) == null) throw new Fail(403, "该设备登录过其他账号", checkData(last));
                if (u == null) throw new Fail(402, "该微信未绑定手机号，请先绑定手机号", null);
                return tokenFor(u);
            }
            case "/user/bindWeixin":
                return bindWechat(r);
            case "/user/checkWeixin": {
                JsonObject u = byPhone(str(b, "phone"));
                if (u == null) throw new Fail("该手机号未注册");
                bind(u, required(b, "openId"));
                return tokenFor(u);
            }
            case "/user/isBindWeixin": {
                JsonArray list = new JsonArray();
                JsonObject u = byPhone(str(b, "phone"));
                if (u != null && u.has("wxId")) {
                    JsonObject bind = new JsonObject();
                    bind.addProperty("openId", str(u, "wxId"));
                    bind.addProperty("type", 1);
                    list.add(bind);
                }
                return list;
            }
            case "/opinion/add": {
                if (str(b, "content").trim().isEmpty()) throw new Fail("反馈内容不能为空");
                JsonObject o = b.deepCopy();
                o.addProperty("time", System.currentTimeMillis());
                opinions.add(o);
                return "提交成功";
            }
            case "/site/relationOwn":
                return seed.get("about");
            case "/notice/getMyNeedExecuteInstructs":
                return instructions(r);
            case "/notice/unReadCount": {
                JsonObject u = user(r);
                int n = 0;
                for (JsonObject i : instructionsOf(u)) {
                    JsonObject s = state(u, i);
                    if (s.get("status").getAsInt() == 0 && !s.get("read").getAsBoolean()) n++;
                }
                return n;
            }
            case "/notice/veiwInstructFeedback":
                return instructDetail(r);
            case "/notice/read": {
                JsonObject s = state(user(r), instruction(b));
                s.addProperty("read", true);
                return "已读";
            }
            case "/notice/reply": {
                JsonObject s = state(user(r), instruction(b));
                String content = str(b, "content").trim();
                if (content.isEmpty()) throw new Fail("回复内容不能为空");
                s.getAsJsonArray("replies").add(content);
                return "回复成功";
            }
            case "/notice/feedBackInstruct":
                return feedback(r);
            case "/notice/veiwFeedbackDetail":
                return feedbackDetail(r);
            case "/file/validatorExist": {
                JsonObject f = files.get(required(b, "fileKey"));
                if (f != null) return f;
                JsonObject o = new JsonObject();
                o.addProperty("fileUploadStatus", 0);
                return o;
            }
            case "/audit/noAuditList":
                return tasks(r, false);
            case "/audit/auditList":
                return tasks(r, true);
            case "/audit/auditSuccessDoc":
                return audit(r, 1);
            case "/audit/auditFailDoc":
                return audit(r, 2);
            default:
                throw new Fail(404, "接口不存在：" + path, null);
        }
    }

    // ---------------------------------------------------------------- 启动、频道

    private JsonObject lastVersion(String platform) {
        JsonObject newest = null;
        for (JsonObject v : objects(seed.getAsJsonArray("versions"))) {
            if ((platform.isEmpty() || platform.equals(str(v, "platform")))
                    && (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                newest = v;
            }
        }
        if (newest == null) throw new Fail("没有版本信息");
        return newest;
    }

    private List<String> subscribed(Req r) {
        JsonObject u = userOrNull(r);
        String key = u != null ? "u:" + str(u, "id") : "d:" + r.device;
        return subscriptions.computeIfAbsent(key, k -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject c : objects(seed.getAsJsonArray("channels"))) {
                if (c.has("subscribed")) ids.add(str(c, "channelId"));
            }
            return ids;
        });
    }

    private JsonObject channel(String channelId) {
        JsonObject c = find(seed.getAsJsonArray("channels"), "channelId", channelId);
        if (c == null) throw new Fail("频道不存在");
        return c;
    }

    private static JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "channelId"));
        o.addProperty("channelId", str(c, "channelId"));
        o.addProperty("name", str(c, "name"));
        return o;
    }

    private JsonObject channels(Req r) {
        List<String> mine = subscribed(r);
        JsonArray fix = new JsonArray();
        JsonArray order = new JsonArray();
        JsonArray no = new JsonArray();
        for (JsonObject c : objects(seed.getAsJsonArray("channels"))) {
            if (c.has("fix")) fix.add(category(c));
            else if (!mine.contains(str(c, "channelId"))) no.add(category(c));
        }
        for (String id : mine) {
            order.add(category(channel(id)));
        }
        JsonObject o = new JsonObject();
        o.add("orderFixVoList", fix);
        o.add("orderVoList", order);
        o.add("orderNoVoList", no);
        return o;
    }

    private String subscribe(Req r) {
        String id = str(r.body, "channelId");
        if (channel(id).has("fix")) throw new Fail("固定频道无需订阅");
        List<String> mine = subscribed(r);
        if (mine.contains(id)) throw new Fail("已订阅该频道");
        mine.add(id);
        return "订阅成功";
    }

    private String unsubscribe(Req r) {
        String id = str(r.body, "channelId");
        if (id.isEmpty()) id = str(r.body, "id");
        if (channel(id).has("fix")) throw new Fail("固定频道不能取消");
        if (!subscribed(r).remove(id)) throw new Fail("未订阅该频道");
        return "取消成功";
    }

    private String sortChannels(Req r) {
        JsonElement ids = r.body.get("channelIds");
        if (ids == null || !ids.isJsonArray()) throw new Fail("缺少频道排序");
        List<String> mine = subscribed(r);
        List<String> sorted = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            if (mine.contains(e.getAsString()) && !sorted.contains(e.getAsString())) sorted.add(e.getAsString());
        }
        for (String id : mine) {
            if (!sorted.contains(id)) sorted.add(id);
        }
        mine.clear();
        mine.addAll(sorted);
        return "排序成功";
    }

    // ---------------------------------------------------------------- 文章

    private JsonObject doc(long id) {
        for (JsonObject d : docs) {
            if (d.get("id").getAsLong() == id) return d;
        }
        return null;
    }

    private static int mediaType(JsonObject d) {
        return d.get("mediaType").getAsInt();
    }

    private List<JsonObject> ids(Iterable<Long> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (Long id : ids) {
            JsonObject d = doc(id);
            if (d != null) list.add(d);
        }
        return list;
    }

    /**
     * 输出用的新闻：点赞数、评论数、阅读数及本设备的点赞状态按当前状态算出
     */
    private JsonObject news(JsonObject d, Req r) {
        long id = d.get("id").getAsLong();
        JsonObject n = d.deepCopy();
        n.remove("tagIds");
        n.remove("topicTagIds");
        Set<String> liked = docLikes.getOrDefault(id, Collections.emptySet());
        n.addProperty("likeCount", d.get("likeCount").getAsInt() + liked.size());
        n.addProperty("userLikeType", liked.contains(r.device) ? 1 : 0);
        n.addProperty("readCount", d.get("readCount").getAsInt() + reads.getOrDefault(id, 0));
        int count = 0;
        for (JsonObject c : comments) {
            if (lng(c, "docId", 0) == id) count++;
        }
        n.addProperty("commentCount", count);
        return n;
    }

    private List<JsonElement> newsList(List<JsonObject> list, Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject d : list) {
            out.add(news(d, r));
        }
        return out;
    }

    private List<JsonObject> docsWhere(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : docs) {
            if (test.test(d)) list.add(d);
        }
        return list;
    }

    private JsonObject newsPage(Req r, Predicate<JsonObject> test, String indexKey, String sizeKey) {
        return page(newsList(docsWhere(test), r), intOf(r.body, indexKey, 1), intOf(r.body, sizeKey, 10));
    }

    private static JsonObject page(List<JsonElement> all, int index, int size) {
        index = Math.max(index, 1);
        size = size > 0 ? size : 10;
        JsonArray data = new JsonArray();
        for (long i = (long) (index - 1) * size; i < all.size() && i < (long) index * size; i++) {
            data.add(all.get((int) i));
        }
        JsonObject p = new JsonObject();
        p.add("data", data);
        p.addProperty("count", all.size());
        p.addProperty("pageIndex", index);
        p.addProperty("first", index == 1);
        return p;
    }

    /**
     * 频道新闻：轮播（topLevel 1）的文章放在第一页的 categoryCarousel 里，其余按发布时间倒序分页
     */
    private JsonObject channelDocs(Req r) {
        long channelId = lng(r.body, "channelId", -1);
        JsonObject p = newsPage(r, d -> lng(d, "channelId", 0) == channelId && lng(d, "topLevel", 0) != 1,
                "pageIndex", "pageNums");
        if (p.get("first").getAsBoolean()) {
            JsonArray carousel = new JsonArray();
            for (JsonElement n : newsList(docsWhere(d -> lng(d, "channelId", 0) == channelId && lng(d, "topLevel", 0) == 1), r)) {
                carousel.add(n);
            }
            p.add("categoryCarousel", carousel);
        }
        return p;
    }

    private JsonObject topic(Req r) {
        JsonObject t = find(seed.getAsJsonArray("topics"), "id", lng(r.body, "topicId", -1));
        if (t == null) throw new Fail("专题已删除");
        JsonObject o = new JsonObject();
        JsonObject topic = t.deepCopy();
        topic.remove("tagList");
        o.add("topic", topic);
        o.add("tagList", t.get("tagList"));
        return o;
    }

    private JsonObject detail(Req r) {
        JsonObject d = doc(lng(r.body, "id", -1));
        if (d == null) throw new Fail("文章不存在或已删除");
        long id = d.get("id").getAsLong();
        reads.merge(id, 1, Integer::sum);
        List<Long> read = history.computeIfAbsent(r.device, k -> new ArrayList<>());
        read.remove(id);
        read.add(0, id);
        JsonObject n = news(d, r);
        JsonArray related = new JsonArray();
        for (JsonObject o : docsWhere(x -> lng(x, "channelId", 0) == lng(d, "channelId", 0) && x != d)) {
            if (related.size() < 3) related.add(news(o, r));
        }
        n.add("relatedArticle", related);
        return n;
    }

    /**
     * 切换本设备对一篇文章的点赞；带 token 时同步该用户的收藏
     */
    private String like(Req r) {
        JsonObject d = doc(lng(r.body, "id", -1));
        if (d == null) throw new Fail("文章不存在或已删除");
        return String.valueOf(toggle(docLikes, d, r.device, userOrNull(r)));
    }

    private int toggle(Map<Long, Set<String>> likes, JsonObject item, String device, JsonObject u) {
        long id = item.get("id").getAsLong();
        Set<String> set = likes.computeIfAbsent(id, k -> new HashSet<>());
        boolean liked = set.add(device) || !set.remove(device);
        if (u != null) {
            LinkedHashSet<Long> fav = favourites.computeIfAbsent(str(u, "id"), k -> new LinkedHashSet<>());
            fav.remove(id);
            if (liked) fav.add(id);
        }
        return item.get("likeCount").getAsInt() + set.size();
    }

    // ---------------------------------------------------------------- 评论

    private JsonObject comment(long id) {
        for (JsonObject c : comments) {
            if (c.get("id").getAsLong() == id) return c;
        }
        throw new Fail("评论不存在或已删除");
    }

    private JsonObject commentOut(JsonObject c, Req r) {
        long id = c.get("id").getAsLong();
        JsonObject o = c.deepCopy();
        Set<String> liked = commentLikes.getOrDefault(id, Collections.emptySet());
        o.addProperty("commentLikeCount", c.get("likeCount").getAsInt() + liked.size());
        o.addProperty("likeCount", c.get("likeCount").getAsInt() + liked.size());
        o.addProperty("userLikeType", liked.contains(r.device) ? 1 : 0);
        int replies = 0;
        for (JsonObject x : comments) {
            if (lng(x, "pid", 0) == id) replies++;
        }
        o.addProperty("count", replies);
        return o;
    }

    /**
     * 评论按 id 倒序（新的在前）
     */
    private List<JsonObject> commentsWhere(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (test.test(c)) list.add(c);
        }
        list.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return list;
    }

    private JsonObject commentPage(Req r, Predicate<JsonObject> test) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : commentsWhere(test)) {
            out.add(commentOut(c, r));
        }
        return page(out, intOf(r.body, "pageIndex", 1), intOf(r.body, "pageNums", 10));
    }

    private String addComment(Req r) {
        JsonObject u = user(r);
        String text = str(r.body, "comment");
        if (text.trim().isEmpty()) text = str(r.body, "content");
        if (text.trim().isEmpty()) throw new Fail("评论内容不能为空");
        long pid = lng(r.body, "pid", 0);
        long docId = lng(r.body, "docId", 0);
        if (pid != 0 && docId <= 0) docId = lng(comment(pid), "docId", 0);
        if (pid != 0) comment(pid);
        if (doc(docId) == null) throw new Fail("文章不存在或已删除");
        JsonObject c = new JsonObject();
        c.addProperty("id", ++nextId);
        c.addProperty("docId", docId);
        c.addProperty("pid", pid);
        c.addProperty("comment", text);
        c.addProperty("commentTime", System.currentTimeMillis());
        c.addProperty("likeCount", 0);
        c.addProperty("userId", Long.parseLong(str(u, "id")));
        c.addProperty("userName", str(u, "nickName"));
        c.addProperty("avatar", str(u, "avatar"));
        comments.add(c);
        return "评论成功";
    }

    /**
     * 我的评论：每条评论连同它所在的文章（NewsWithComment）
     */
    private JsonObject myComments(Req r) {
        long userId = Long.parseLong(str(user(r), "id"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : commentsWhere(c -> lng(c, "userId", 0) == userId)) {
            JsonObject d = doc(lng(c, "docId", 0));
            if (d == null) continue;
            JsonObject n = news(d, r);
            JsonObject co = commentOut(c, r);
            n.addProperty("docId", d.get("id").getAsLong());
            n.add("id", co.get("id"));
            n.add("comment", co.get("comment"));
            n.add("commentTime", co.get("commentTime"));
            n.add("userLikeType", co.get("userLikeType"));
            out.add(n);
        }
        int size = intOf(r.body, "pageSize", 0);
        return page(out, intOf(r.body, "pageIndex", 1), size > 0 ? size : intOf(r.body, "pageNums", 10));
    }

    // ---------------------------------------------------------------- 用户

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
    }

    private String sendCode(String phone) {
        checkPhone(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.setProperty(SMS_PROP + phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return "验证码已发送";
    }

    private void checkCode(String phone, String code, boolean use) {
        checkPhone(phone);
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail("验证码错误");
        if (use) codes.remove(phone);
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone.equals(str(u, "phone"))) return u;
        }
        return null;
    }

    private JsonObject byWechat(String wxId) {
        for (JsonObject u : users.values()) {
            if (wxId.equals(str(u, "wxId"))) return u;
        }
        return null;
    }

    private JsonObject newUser(String phone) {
        checkPhone(phone);
        JsonObject u = new JsonObject();
        String id = String.valueOf(++nextId);
        u.addProperty("id", id);
        u.addProperty("phone", phone);
        u.addProperty("nickName", "用户" + phone.substring(7));
        u.addProperty("avatar", "{base}/files/avatar.png");
        users.put(id, u);
        return u;
    }

    /**
     * 新 token，回复为 JSON 文本 {"token": "..."}
     */
    private String tokenFor(JsonObject u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        tokens.put(token.toString(), str(u, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("token", token.toString());
        return o.toString();
    }

    private JsonObject userOrNull(Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    /**
     * 需要登录的接口：没有 token 或 token 已失效时 401
     */
    private JsonObject user(Req r) {
        JsonObject u = userOrNull(r);
        if (u == null) throw new Fail(401, "登录已失效，请重新登录", null);
        return u;
    }

    private static JsonObject userOut(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("wxId");
        return o;
    }

    private String editPwd(JsonObject b) {
        String phone = str(b, "phone");
        checkCode(phone, str(b, "code"), false);
        JsonObject u = byPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        String password = str(b, "password");
        if (password.length() < 6) throw new Fail("密码不能少于6位");
        codes.remove(phone);
        u.addProperty("password", password);
        return "密码修改成功";
    }

    private String pwdLogin(JsonObject b) {
        JsonObject u = byPhone(str(b, "phone"));
        if (u == null) throw new Fail("该手机号未注册");
        if (!u.has("password")) throw new Fail("尚未设置密码，请使用验证码登录");
        if (!str(u, "password").equals(str(b, "password"))) throw new Fail("密码错误");
        return tokenFor(u);
    }

    /**
     * 头像：avatar 为 "image/png;base64,..."，存下后按返回的地址可 GET 取回
     */
    private String avatar(Req r) {
        JsonObject u = user(r);
        String data = str(r.body, "avatar");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            throw new Fail("头像数据有误");
        }
        if (bytes.length == 0) throw new Fail("头像数据为空");
        String path = "/files/avatar/" + str(u, "id") + "-" + (++nextId) + ".png";
        stored.put(path, bytes);
        u.addProperty("avatar", "{base}" + path);
        return "{base}" + path;
    }

    /**
     * 没有微信：openid、unionid、昵称都由授权码算出，同一授权码得到同一身份
     */
    private JsonObject wechatInfo(JsonObject b) {
        String code = required(b, "code");
        String h = md5(code.getBytes(StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("openId", "o" + h.substring(0, 27));
        o.addProperty("unionId", "u" + h.substring(5, 32));
        o.addProperty("nickname", "微信用户" + h.substring(0, 4));
        o.addProperty("headImgUrl", "{base}/files/avatar.png");
        o.addProperty("sex", 0);
        o.addProperty("sexDesc", "未知");
        o.addProperty("country", "中国");
        o.addProperty("province", "甘肃");
        o.addProperty("city", "庆阳");
        o.addProperty("language", "zh_CN");
        return o;
    }

    private static String checkData(JsonObject u) {
        JsonObject check = new JsonObject();
        check.addProperty("phone", str(u, "phone"));
        check.addProperty("nickname", str(u, "nickName"));
        return check.toString();
    }

    private void bind(JsonObject u, String wxId) {
        for (JsonObject other : users.values()) {
            if (wxId.equals(str(other, "wxId"))) other.remove("wxId");
        }
        u.addProperty("wxId", wxId);
    }

    private String bindWechat(Req r) {
        String wxId = required(r.body, "openId");
        String phone = str(r.body, "phone");
        checkPhone(phone);
        JsonObject me = userOrNull(r);
        JsonObject u = byPhone(phone);
        if (u != null && u.has("wxId") && !wxId.equals(str(u, "wxId")) && u != me) {
            throw new Fail(403, "该手机号已绑定其他微信", checkData(u));
        }
        if (u == null) u = newUser(phone);
        bind(u, wxId);
        return tokenFor(u);
    }

    // ---------------------------------------------------------------- 指令

    private JsonObject instruction(JsonObject b) {
        long id = lng(b, "instructId", -1);
        if (id < 0) id = lng(b, "id", -1);
        JsonObject i = find(seed.getAsJsonArray("instructions"), "instructId", id);
        if (i == null) throw new Fail("指令不存在");
        return i;
    }

    private JsonObject state(JsonObject u, JsonObject i) {
        return instructStates.computeIfAbsent(str(u, "id") + ":" + str(i, "instructId"), k -> {
            JsonObject s = new JsonObject();
            s.addProperty("status", 0);
            s.addProperty("read", false);
            s.add("replies", new JsonArray());
            return s;
        });
    }

    private List<JsonObject> instructionsOf(JsonObject u) {
        List<JsonObject> list = objects(seed.getAsJsonArray("instructions"));
        list.removeIf(i -> i.has("phone") && !str(i, "phone").equals(str(u, "phone")));
        return list;
    }

    private JsonObject instructions(Req r) {
        JsonObject u = user(r);
        int status = intOf(r.body, "status", 0);
        List<JsonObject> list = instructionsOf(u);
        list.sort((a, b) -> Long.compare(b.get("deliverTime").getAsLong(), a.get("deliverTime").getAsLong()));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject i : list) {
            JsonObject s = state(u, i);
            if (s.get("status").getAsInt() != status) continue;
            JsonObject o = new JsonObject();
            o.add("id", i.get("instructId"));
            for (String k : new String[]{"instructId", "type", "issueCode", "deliverTime", "deliverDepartment", "feedbackDepartment"}) {
                o.add(k, i.get(k));
            }
            o.addProperty("status", status);
            o.addProperty("userName", str(u, "nickName"));
            o.addProperty("deleteFlag", false);
            if (s.has("feedback")) {
                for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("feedback").entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
            }
            out.add(o);
        }
        return page(out, intOf(r.body, "pageIndex", 1), intOf(r.body, "pageNums", 10));
    }

    private JsonObject instructBase(JsonObject i, JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(i, "instructId"));
        for (String k : new String[]{"instructId", "type", "issueCode", "content", "createName", "createDepartmentName",
                "deliverDepartment", "beginTime", "endTime", "createTime", "attachments"}) {
            o.add(k, i.get(k));
        }
        StringBuilder fileIds = new StringBuilder();
        for (JsonObject a : objects(i.getAsJsonArray("attachments"))) {
            fileIds.append(fileIds.length() > 0 ? "," : "").append(str(a, "id"));
        }
        o.addProperty("fileIds", fileIds.toString());
        o.addProperty("delFlag", 0);
        o.add("status", s.get("status"));
        return o;
    }

    private JsonObject instructDetail(Req r) {
        JsonObject i = instruction(r.body);
        return instructBase(i, state(user(r), i));
    }

    private String feedback(Req r) {
        JsonObject i = instruction(r.body);
        JsonObject s = state(user(r), i);
        if (s.get("status").getAsInt() == 1) throw new Fail("该指令已反馈");
        if (str(r.body, "implementExplain").trim().isEmpty()) throw new Fail("反馈内容不能为空");
        JsonObject f = new JsonObject();
        for (String k : new String[]{"implementExplain", "picUrl", "pushChannel", "toColumnName", "url", "publishTime"}) {
            f.addProperty(k, str(r.body, k));
        }
        f.addProperty("submitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.add("feedback", f);
        s.addProperty("status", 1);
        s.addProperty("read", true);
        return "反馈成功";
    }

    private JsonObject feedbackDetail(Req r) {
        JsonObject i = instruction(r.body);
        JsonObject s = state(user(r), i);
        if (!s.has("feedback")) throw new Fail("该指令尚未反馈");
        JsonObject o = instructBase(i, s);
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("feedback").entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.add("feedBackDeptment", i.get("feedbackDepartment"));
        o.add("departmentName", i.get("feedbackDepartment"));
        return o;
    }

    // ---------------------------------------------------------------- 文件

    /**
     * multipart 上传（fileKey, fileType, name, uploadFile），按 md5 存下，visitPath 可 GET 取回
     */
    private JsonObject upload(byte[] raw, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) throw new Fail("请使用 multipart 上传");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        String fileName = null;
        for (String part : all.split(Pattern.quote("--" + m.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            String name = head < 0 ? null : attribute(part.substring(0, head), "name");
            if (name == null) continue;
            String content = part.substring(head + 4);
            parts.put(name, content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
            if (name.equals("uploadFile")) fileName = attribute(part.substring(0, head), "filename");
        }
        if (!parts.containsKey("uploadFile")) throw new Fail("没有收到文件");
        byte[] bytes = parts.get("uploadFile").getBytes(StandardCharsets.ISO_8859_1);
        String key = utf8(parts.getOrDefault("fileKey", "")).trim();
        if (key.isEmpty()) key = md5(bytes);
        String name = utf8(parts.containsKey("name") ? parts.get("name") : fileName == null ? "" : fileName);
        String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        if (ext.isEmpty() && "1".equals(utf8(parts.getOrDefault("fileType", "")))) ext = ".png";
        String path = "/files/up/" + key + ext;
        stored.put(path, bytes);
        JsonObject f = new JsonObject();
        f.addProperty("id", ++nextId);
        f.addProperty("filePath", path);
        f.addProperty("visitPath", "{base}" + path);
        f.addProperty("fileUploadStatus", 1);
        files.put(key, f);
        return f;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- 审核

    private JsonObject tasks(Req r, boolean decided) {
        JsonObject u = user(r);
        List<JsonObject> list = new ArrayList<>();
        if (decided) {
            for (Map.Entry<String, JsonObject> e : decisions.entrySet()) {
                if (e.getKey().startsWith(str(u, "id") + ":")) list.add(0, e.getValue());
            }
        } else {
            for (JsonObject t : objects(seed.getAsJsonArray("tasks"))) {
                if (!decisions.containsKey(str(u, "id") + ":" + str(t, "id"))) list.add(taskOut(t, 1, 0, ""));
            }
        }
        return page(new ArrayList<>(list), intOf(r.body, "pageIndex", 1), intOf(r.body, "pageNums", 10));
    }

    private static JsonObject taskOut(JsonObject t, int status, int opStatus, String opReason) {
        JsonObject o = t.deepCopy();
        o.addProperty("status", status);
        o.addProperty("opStatus", opStatus);
        o.addProperty("opReason", opReason);
        o.addProperty("webUrl", "{base}/page/doc/" + str(t, "sourceid"));
        return o;
    }

    /**
     * 审核：sourceid 先按任务 id 找（TaskDetailActivity 传的是任务 id），再按 sourceid 找
     */
    private String audit(Req r, int opStatus) {
        JsonObject u = user(r);
        long sid = lng(r.body, "sourceid", -1);
        JsonObject t = find(seed.getAsJsonArray("tasks"), "id", sid);
        if (t == null) t = find(seed.getAsJsonArray("tasks"), "sourceid", sid);
        if (t == null) throw new Fail("审核任务不存在");
        String key = str(u, "id") + ":" + str(t, "id");
        if (decisions.containsKey(key)) throw new Fail("该任务已审核");
        String reason = str(r.body, "auditComment");
        decisions.put(key, taskOut(t, 2, opStatus, reason.isEmpty() ? str(r.body, "opReason") : reason));
        return opStatus == 1 ? "审核通过" : "已驳回";
    }

    // ---------------------------------------------------------------- 工具

    private static class Req {
        final JsonObject body;
        final String token;
        final String device;

        Req(JsonObject body, String token, String device) {
            this.body = body;
            this.token = token == null || token.isEmpty() ? null : token;
            this.device = device;
        }
    }

    private static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(String msg) {
            this(500, msg, null);
        }

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private static JsonObject json(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail("请求格式错误");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(JsonObject o, String key) {
        String v = str(o, key).trim();
        if (v.isEmpty()) throw new Fail("缺少参数 " + key);
        return v;
    }

    private static long number(String v) {
        try {
            return new BigDecimal(v.trim()).longValue();
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    private static long lng(JsonObject o, String key, long def) {
        long v = number(str(o, key));
        return v == Long.MIN_VALUE ? def : v;
    }

    private static int intOf(JsonObject o, String key, int def) {
        return (int) lng(o, key, def);
    }

    private static boolean contains(JsonElement list, long id) {
        if (list == null || !list.isJsonArray()) return false;
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.getAsLong() == id) return true;
        }
        return false;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject find(JsonArray array, String key, Object value) {
        for (JsonObject o : objects(array)) {
            if (value instanceof Long ? lng(o, key, Long.MIN_VALUE) == (Long) value : str(o, key).equals(value)) return o;
        }
        return null;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
