/*
 * Answers the app's JSON calls from records held in memory, which the constructor builds from the
 * seed object. The constructor copies the lists out of that object and fills in image paths. It
 * dates each newspaper issue days_ago before today and flattens the issues into the layouts and
 * articles lists, then dates and prices the seeded orders from their subscriptions. call() picks a
 * handler by m and a, joined as "m/a", and page() and array() hand back deep copies, so an answer
 * can be stripped without changing the stored records. A login stores a random token against the
 * uid in tokens, and auth() turns that token back into the uid for calls that need a user;
 * record() numbers every record it makes from the one seq counter.
 */
package com.ixdaro.wxyd.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's server (the real one can't be had): the JSON calls of
 * index.php, yydapi.jsp and baoliao/*.php, answered from the state in memory that
 * stubs/server/data.json seeds. Callers hold the lock on this object.
 */
class Api {

    /** Answered as status 0 with this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    final JsonObject data;
    final List<JsonObject> news, users, orders, subscriptions, tips, questions, leaders, papers;
    final List<JsonObject> layouts = new ArrayList<>(), articles = new ArrayList<>(), comments = new ArrayList<>(),
            favorites = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();         // login token -> uid
    final Map<String, JsonObject> resets = new HashMap<>();     // findpwd token -> {uid, step}
    private long seq = 1000;
    private static final Gson GSON = new Gson();

    Api(JsonObject data) {
        this.data = data;
        news = list(data, "news");
        users = list(data, "users");
        orders = list(data, "orders");
        subscriptions = list(data, "subscriptions");
        tips = list(data, "tips");
        questions = list(data, "questions");
        leaders = list(data, "leaders");
        papers = list(data, "newspapers");
        for (JsonObject n : news) {
            if (!n.has("listorder")) n.add("listorder", n.get("id"));
            if (!n.has("tag")) n.addProperty("tag", 0);
            n.addProperty("thumbnail", "/img/news-" + s(n, "id") + ".png");
        }
        for (JsonObject l : leaders) l.addProperty("thumb", "/img/leader-" + s(l, "id") + ".png");
        for (JsonObject paper : papers) {   // issues dated days_ago before today
            paper.addProperty("image", "/img/paper-" + s(paper, "id") + ".png");
            for (JsonObject issue : list(paper, "issues")) {
                String date = day(-n(issue, "days_ago"));
                for (JsonObject layout : list(issue, "layouts")) {
                    put(layout, "paper_id", paper.get("id"), "date", date);
                    layouts.add(layout);
                    for (JsonObject a : list(layout, "articles")) {
                        put(a, "catid", paper.get("id"), "layout_id", layout.get("id"), "source", paper.get("name"),
                                "time", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6),
                                "thumbnail", "/img/article-" + s(a, "id") + ".png");
                        articles.add(a);
                    }
                }
            }
        }
        for (JsonObject o : orders) {
            String date = day(-o.remove("days_ago").getAsInt());
            JsonObject sub = find(subscriptions, "id", s(o, "sub_id"));
            fillOrder(put(o, "orderdate", Long.parseLong(date), "name", sub.get("name")), sub, date);
        }
    }

    /** index.php?m=..&a=.. and yydapi.jsp?m=..&a=.. (the two hosts use different m). */
    JsonObject call(Map<String, String> p) {
        String a = p.get("a");
        String uid;
        JsonObject r = ok(""), o;
        switch (p.get("m") + (a == null ? "" : "/" + a)) {
            case "initialization":
                return put(r, "settings", obj("server_root_url", p.get("base") + "/"), "ads", data.get("ads"),
                        "recommend_apps", data.get("recommend_apps"));
            case "favorites/add_to_favorites":
                uid = auth(p.get("token"));
                long newsId = number(need(p, "news_id", "参数错误"));
                if (find(where(favorites, "owner", uid), "news_id", "" + newsId) != null) throw new Fail("已经收藏过了");
                favorites.add(put(record("owner", uid, "title", p.get("title"), "time", p.get("time"), "url", p.get("url"),
                        "publish_time", p.get("publish_time"), "thumb", p.get("thumb")), "news_id", newsId));
                return ok("收藏成功");
            case "favorites/cancel_favorites":   // ids=array(1,2)
                List<JsonObject> mine = where(favorites, "owner", auth(p.get("token")));
                Matcher ids = Pattern.compile("\\d+").matcher(need(p, "ids", "参数错误"));
                int before = favorites.size();
                while (ids.find()) favorites.removeAll(where(mine, "news_id", ids.group()));
                if (favorites.size() == before) throw new Fail("收藏不存在");
                return ok("已取消收藏");
            case "favorites/get_favorites":
                return put(r, "favorites", strip(page(where(favorites, "owner", auth(p.get("token"))), "id", p), "owner"));
            case "news/get_top_list":
                List<JsonObject> top = where(where(news, "category_id", p.get("category_id")), "headline", "true");
                return put(r, "news", views(page(top, "listorder", new HashMap<String, String>()), "news"));
            case "news/get_list":
                return put(r, "news", views(page(where(news, "category_id", p.get("category_id")), "listorder", p), "news"));
            case "news/get_category":
                return put(r, "categories", data.get("categories"));
            case "news/lastest_push":
                return put(r, "lastest_id", Collections.max(pushed(), byKey("id")).get("id"));
            case "news/news_push":
                return put(r, "news", views(page(pushed(), "id", p), "news"));
            case "comments/get_comment":
                return put(r, "comments", page(where(comments, "news_id", need(p, "news_id", "参数错误")), "id", p));
            case "comments/post_comment":
                uid = auth(p.get("token"));
                comments.add(record("uid", uid, "news_id", need(p, "news_id", "参数错误"),
                        "content", need(p, "content", "评论内容不能为空"), "time", now()));
                return ok("评论成功");
            case "comments/feedback":
                uid = auth(p.get("token"));
                feedback.add(record("uid", uid, "content", need(p, "content", "反馈内容不能为空"), "device_info", p.get("device_info")));
                return ok("感谢您的反馈");
            case "weibo/get_timeline":
                JsonObject weibo = data.getAsJsonObject("weibo");
                String org = need(p, "org", "参数错误");
                if (!weibo.has(org)) throw new Fail("没有该微博账号");
                List<JsonObject> statuses = new ArrayList<>();
                for (JsonObject status : list(weibo, org)) statuses.add(status(org, status));
                return put(r, "total_number", statuses.size(), "statuses", page(statuses, "id", p));
            case "wenzheng/wen":
                questions.add(put(record("title", need(p, "title", "标题不能为空"), "question", need(p, "question", "问题不能为空"),
                        "uname", p.get("uname"), "contact", p.get("contact"), "leader", p.get("leader"), "field", p.get("field"),
                        "type", p.get("type"), "ask_time", now(), "reply", "", "replier", "", "reply_time", ""), "state", 0));
                return ok("提交成功，请等待审核");
            case "wenzheng/get_replied":
                return put(r, "replied", page(questions, "id", p));
            case "app/get_app":
                return put(r, "app", array(where(list(data, "app"), "device", p.get("device"))));
            case "renshi/get_leader":
                return put(r, "leader", strip(page(leaders, "id", p), "exp", "news"));
            case "renshi/get_leader_exp":
                JsonArray exp = new JsonArray();
                for (JsonElement e : leader(p).getAsJsonArray("exp")) {
                    JsonArray row = e.getAsJsonArray();
                    exp.add(put(new JsonObject(), "id", exp.size() + 1, "from", row.get(0), "to", row.get(1), "experience", row.get(2)));
                }
                return put(r, "exp", exp);
            case "renshi/get_xgxw":
                List<JsonObject> related = new ArrayList<>();
                for (JsonElement id : leader(p).getAsJsonArray("news")) related.add(find(news, "id", id.getAsString()));
                return put(r, "xgxw", views(page(related, "listorder", p), "news"));
            case "service":
                JsonArray services = array(list(data, "services"));
                for (JsonElement e : services) {
                    put(e.getAsJsonObject(), "icon", "/img/service-" + s(e.getAsJsonObject(), "sequence") + ".png",
                            "url", "/page/service/" + s(e.getAsJsonObject(), "sequence"));
                }
                return put(r, "service", services);
            case "cloudReading/get_category":
                return put(r, "category", strip(array(papers), "issues"));
            case "cloudReading/get_layoutList":
                String paperId = need(p, "category_id", "参数错误");
                if (find(papers, "id", paperId) == null) throw new Fail("报纸不存在");
                return put(r, "layoutList", strip(array(where(where(layouts, "paper_id", paperId), "date", p.get("date_id"))),
                        "articles", "paper_id", "date"));
            case "cloudReading/get_paperList":
                String layoutId = need(p, "layout_id", "参数错误");
                if (find(layouts, "id", layoutId) == null) throw new Fail("版面不存在");
                return put(r, "articles", views(array(where(articles, "layout_id", layoutId)), "article"),
                        "layout_url", "/page/layout/" + layoutId);
            case "subscribe/get_subList":   // each runs from today
                JsonArray subs = new JsonArray();
                for (JsonObject sub : subscriptions) subs.add(fillOrder(put(new JsonObject(), "id", sub.get("id"), "name", sub.get("name")), sub, day(0)));
                return put(r, "subList", subs);
            case "subscribe/get_orderList":
                List<JsonObject> list = where(orders, "uid", s(user(p.get("uid")), "uid"));
                Collections.sort(list, Collections.reverseOrder(byKey("id")));
                JsonArray out = strip(array(list), "uid", "sub_id");
                for (JsonElement e : out) {   // paid orders that have run out show as expired
                    o = e.getAsJsonObject();
                    if (n(o, "state") == 1 && n(o, "enddate") < Long.parseLong(day(0))) o.addProperty("state", -1);
                }
                return put(r, "orderList", out);
            case "subscribe/get_url_order":   // the subscription that sells the article of the url
                o = articleOf(need(p, "url", "参数错误"));
                if (o == null) throw new Fail("文章不存在");
                JsonObject sub = find(subscriptions, "paper_id", s(o, "catid"));
                if (sub == null) throw new Fail("该报纸无需订阅");
                return put(r, "orderinfo", fillOrder(put(new JsonObject(), "cid", sub.get("id"), "cname", sub.get("name")), sub, day(0)));
            case "subscribe/submit_order":   // an unpaid order
                uid = s(user(p.get("uid")), "uid");
                sub = find(subscriptions, "id", p.containsKey("cid") ? p.get("cid") : p.get("id"));
                if (sub == null) throw new Fail("订阅项目不存在");
                o = fillOrder(record("uid", uid, "name", s(sub, "name")), sub, day(0));
                orders.add(put(o, "orderid", day(0) + s(o, "id"), "sub_id", sub.get("id"), "orderdate", Long.parseLong(day(0)), "state", 0));
                return put(ok("下单成功"), "orderid", o.get("orderid"));
            case "subscribe/delete_order":
                o = find(where(orders, "uid", auth(p.get("token"))), "orderid", p.get("orderid"));
                if (o == null) throw new Fail("订单不存在");
                orders.remove(o);
                return ok("订单已删除");
            case "search/get_hotword":   // the most searched words
                final JsonObject hot = data.getAsJsonObject("hotwords");
                List<String> words = new ArrayList<>(hot.keySet());
                Collections.sort(words, new Comparator<String>() {
                    public int compare(String x, String y) {
                        return hot.get(y).getAsInt() - hot.get(x).getAsInt();
                    }
                });
                JsonArray hotList = new JsonArray();
                for (String w : words.subList(0, Math.min(10, words.size()))) hotList.add(obj("name", w));
                return put(r, "hotList", hotList);
            case "search/get_search":
                return put(r, "news", views(search(p), "news"));
            case "account/register":
                uid = need(p, "uid", "用户名不能为空");
                need(p, "password", "密码不能为空");
                if (find(users, "uid", uid) != null) throw new Fail("用户名已存在");
                if (find(users, "email", need(p, "email", "邮箱不能为空")) != null) throw new Fail("该邮箱已注册");
                JsonObject safe;
                try {
                    safe = JsonParser.parseString(need(p, "safe_question", "请设置密保问题")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail("密保问题格式错误");
                }
                if (safe.size() < 2) throw new Fail("请设置两个不同的密保问题");
                o = record("uid", uid, "password", p.get("password"), "email", p.get("email"), "telephone", p.get("telephone"));
                users.add(put(o, "safe_question", safe, "reader_id", s(o, "id")));
                return ok("注册成功");
            case "account/login":
                o = user(need(p, "uid", "用户名不能为空"));
                if (!s(o, "password").equalsIgnoreCase(need(p, "password", "密码不能为空"))) throw new Fail("密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, s(o, "uid"));
                return put(ok("登录成功"), "token", token, "readerId", o.get("reader_id"));
            case "account/logout":
                auth(p.get("token"));
                tokens.remove(p.get("token"));
                return ok("已退出登录");
            case "account/modify_password":
                user(auth(p.get("sso_token"))).addProperty("password", need(p, "password", "密码不能为空"));
                return ok("密码已修改");
            case "account/findpwd":
                return findPassword(p);
            case "account/authenticate":
                o = user(auth(p.get("token")));
                return put(r, "uid", o.get("uid"), "readerId", o.get("reader_id"));
            default:
                throw new Fail("未知的接口");
        }
    }

    /** baoliao/feedback.php: the user's tips, with the answers to them. */
    JsonObject tipReplies(Map<String, String> p) {
        return put(ok(""), "baoliao", strip(page(where(tips, "uid", auth(p.get("token"))), "id", p), "uid", "phone", "title"));
    }

    /** baoliao/index.php: the tip as DiscloseNewsFragment sends it, a zip named token_md5(token + salt + md5(zip)).zip, and md5(zip). */
    JsonObject upload(Map<String, String> p, String fileName, byte[] zip) {
        String token = need(p, "security_token", "请先登录"), uid = auth(token);
        if (zip == null) throw new Fail("缺少报料文件");
        String md5 = md5(zip);
        if (!md5.equalsIgnoreCase(need(p, "md5", "缺少校验码"))) throw new Fail("文件校验失败");
        if (!(token + "_" + md5(token + s(data, "tip_salt") + md5) + ".zip").equalsIgnoreCase(fileName)) throw new Fail("文件名校验失败");
        tips.add(put(record("uid", uid, "title", need(p, "title", "标题不能为空"), "content", need(p, "content", "内容不能为空"),
                "name", p.get("true_name"), "phone", p.get("phone"), "date", now(), "feedback", ""), "state", 0));
        return ok("报料成功，感谢您的支持");
    }

    /** email gives a token; the token alone gives question 1; a1 gives question 2; a2 resets the password. */
    private JsonObject findPassword(Map<String, String> p) {
        if (p.containsKey("email")) {
            JsonObject u = find(users, "email", p.get("email"));
            if (u == null) throw new Fail("该邮箱未注册");
            String token = UUID.randomUUID().toString().replace("-", "");
            resets.put(token, obj("uid", s(u, "uid"), "step", "1"));
            return put(ok(""), "token", token);
        }
        JsonObject reset = resets.get(need(p, "token", "请先输入邮箱"));
        if (reset == null) throw new Fail("找回密码已失效，请重新开始");
        JsonObject u = user(s(reset, "uid"));
        List<Map.Entry<String, JsonElement>> qa = new ArrayList<>(u.getAsJsonObject("safe_question").entrySet());
        if (p.containsKey("a1")) {
            if (!qa.get(0).getValue().getAsString().equals(p.get("a1"))) throw new Fail("答案错误");
            reset.addProperty("step", "2");
            return ok(qa.get(1).getKey());
        }
        if (p.containsKey("a2")) {
            if (!s(reset, "step").equals("2")) throw new Fail("请先回答第一个问题");
            if (!qa.get(1).getValue().getAsString().equals(p.get("a2"))) throw new Fail("答案错误");
            String password = String.format("%06d", new Random().nextInt(1000000));
            u.addProperty("password", md5(password));
            resets.remove(p.get("token"));
            return ok("新密码为 " + password + "，请登录后修改");
        }
        return ok(qa.get(0).getKey());
    }

    private JsonObject status(String org, JsonObject st) {
        JsonObject out = put(obj("text", s(st, "text"), "created_at", s(st, "created_at"), "source", "<a>示例客户端</a>"),
                "id", st.get("id"), "user", obj("screen_name", s(data.getAsJsonObject("weibo_users"), org),
                        "avatar_large", "/img/weibo-" + org + ".png"));
        JsonArray pics = new JsonArray();
        for (int i = 1; i <= n(st, "pics"); i++) pics.add("/img/weibo-" + s(st, "id") + "-" + i + ".png");
        if (pics.size() > 0) put(out, "pic_urls", pics, "thumbnail_pic", pics.get(0));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("weibo").entrySet()) {
            JsonObject original = st.has("retweet") ? find(list(e.getValue()), "id", s(st, "retweet")) : null;
            if (original != null) out.add("retweeted_status", status(e.getKey(), original));
        }
        return out;
    }

    /** keyword in titles (type 0) or full text, from the sources joined by '&', between dates yyyyMMdd; pageNo, pageSize. */
    private JsonArray search(Map<String, String> p) {
        String keyword = need(p, "keyword", "请输入关键词");
        JsonObject hot = data.getAsJsonObject("hotwords");
        hot.addProperty(keyword, hot.has(keyword) ? hot.get(keyword).getAsInt() + 1 : 1);
        Set<String> sources = new HashSet<>();
        if (p.get("source") != null && !p.get("source").isEmpty()) Collections.addAll(sources, p.get("source").split("&"));
        String begin = p.containsKey("beginDate") ? p.get("beginDate") : "", end = p.containsKey("endDate") ? p.get("endDate") : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : news) {
            String text = s(n, "title") + ("0".equals(p.get("type")) ? "" : s(n, "summary") + s(n, "content"));
            String date = s(n, "time").substring(0, 10).replace("-", "");
            if (text.contains(keyword) && (sources.isEmpty() || sources.contains(s(n, "source")))
                    && (begin.isEmpty() || date.compareTo(begin) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0)) {
                found.add(put(n.deepCopy(), "catid", n.get("category_id")));
            }
        }
        Collections.sort(found, Collections.reverseOrder(byKey("listorder")));
        int size = (int) number(p.containsKey("pageSize") ? p.get("pageSize") : "20");
        int from = (int) Math.max(0, (number(p.containsKey("pageNo") ? p.get("pageNo") : "1") - 1) * size);
        return array(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
    }

    /** News items or newspaper articles as the app reads them: with their page and comment count. */
    private JsonArray views(JsonArray items, String kind) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            put(o, "detail_url", "/page/" + kind + "/" + s(o, "id"), "comments_count", commentCount(s(o, "id")));
            o.remove("content");
            o.remove("headline");
        }
        return items;
    }

    private List<JsonObject> pushed() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : data.getAsJsonArray("push")) out.add(find(news, "id", id.getAsString()));
        return out;
    }

    /** Subscription dates as yyyyMMdd numbers: from the start day for the subscription's months. */
    private static JsonObject fillOrder(JsonObject o, JsonObject sub, String start) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(start.substring(0, 4)), Integer.parseInt(start.substring(4, 6)) - 1, Integer.parseInt(start.substring(6)));
        c.add(Calendar.MONTH, (int) n(sub, "months"));
        c.add(Calendar.DAY_OF_MONTH, -1);
        return put(o, "price", s(sub, "price"), "startdate", Long.parseLong(start),
                "enddate", Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(c.getTime())));
    }

    /** The newspaper article whose page the url is, or null. */
    JsonObject articleOf(String url) {
        Matcher m = Pattern.compile("/page/article/(\\d+)").matcher(url);
        return m.find() ? find(articles, "id", m.group(1)) : null;
    }

    /** Whether the token's user has a paid order for the paper that covers today. */
    boolean paid(String token, String paperId) {
        long today = Long.parseLong(day(0));
        for (JsonObject o : where(orders, "uid", token == null ? null : tokens.get(token))) {
            if (n(o, "state") == 1 && s(find(subscriptions, "id", s(o, "sub_id")), "paper_id").equals(paperId)
                    && n(o, "startdate") <= today && today <= n(o, "enddate")) return true;
        }
        return false;
    }

    /** Comments on a news item or article, whatever channel the app keyed them with ("wxyd-<channel>-<id>"). */
    int commentCount(String id) {
        int count = 0;
        for (JsonObject c : comments) if (s(c, "news_id").endsWith("-" + id)) count++;
        return count;
    }

    private JsonObject leader(Map<String, String> p) {
        JsonObject l = find(leaders, "id", need(p, "id", "参数错误"));
        if (l == null) throw new Fail("该领导不存在");
        return l;
    }

    /** The uid that the token was given to. */
    String auth(String token) {
        if (token == null || token.isEmpty()) throw new Fail("请先登录");
        String uid = tokens.get(token);
        if (uid == null) throw new Fail("登录已失效，请重新登录");
        return uid;
    }

    private JsonObject user(String uid) {
        JsonObject u = find(users, "uid", uid);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    /** since_id / max_id / count paging, newest first by key. */
    private static JsonArray page(List<JsonObject> items, String key, Map<String, String> p) {
        long since = p.containsKey("since_id") ? number(p.get("since_id")) : 0;
        long max = p.containsKey("max_id") ? number(p.get("max_id")) : 0;
        long count = p.containsKey("count") ? number(p.get("count")) : 20;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) if (n(o, key) > since && (max <= 0 || n(o, key) < max)) out.add(o);
        Collections.sort(out, Collections.reverseOrder(byKey(key)));
        return array(out.subList(0, (int) Math.min(count, out.size())));
    }

    private static Comparator<JsonObject> byKey(final String key) {
        return new Comparator<JsonObject>() {
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(n(x, key), n(y, key));
            }
        };
    }

    /** A new stored record: the next id and these string fields. */
    private JsonObject record(String... fields) {
        return put(obj(fields), "id", ++seq);
    }

    static JsonObject obj(String... fields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) o.addProperty(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        return o;
    }

    /** Adds keys and values (copies of JSON, strings, numbers) to o. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? ((JsonElement) kv[i + 1]).deepCopy() : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonObject ok(String msg) {
        return put(new JsonObject(), "status", 1, "msg", msg);
    }

    static String need(Map<String, String> p, String key, String msg) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(msg);
        return v;
    }

    static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            throw new Fail("参数错误");
        }
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsString() : "";
    }

    static long n(JsonObject o, String key) {
        return o.get(key).getAsLong();
    }

    static List<JsonObject> list(JsonObject o, String key) {
        return list(o.get(key));
    }

    static List<JsonObject> list(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o.deepCopy());
        return a;
    }

    /** Drops the keys that only the server uses. */
    static JsonArray strip(JsonArray items, String... keys) {
        for (JsonElement e : items) for (String k : keys) e.getAsJsonObject().remove(k);
        return items;
    }

    static List<JsonObject> where(List<JsonObject> items, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) if (o.has(key) && o.get(key).getAsString().equals(value)) out.add(o);
        return out;
    }

    static JsonObject find(List<JsonObject> items, String key, String value) {
        List<JsonObject> found = where(items, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** yyyyMMdd of today plus offset days. */
    static String day(long offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, (int) offset);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
