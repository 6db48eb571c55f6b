// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.mivovio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

/**
 * Search (news and videos, talents and circles, hot words and history), messages (summary,
 * comment messages, the latest system notification) and feedback. The invitation code is the shop
 * part's (ShopActions).
 */
final class SearchActions {

    private SearchActions() {
    }

    static void register(StubServer server) {
        server.on("serach_home_index", SearchActions::searchHome);
        server.on("serach_fashion_index", SearchActions::searchFashion);
        server.on("goods_hot_search", SearchActions::hotSearch);
        server.on("user_del_search", req -> {
            String uid = SocialActions.uid(SocialActions.me(req));
            JsonArray ids = SocialActions.strings(req.str("id"));
            req.store().remove("search_history", h -> uid.equals(Store.text(h, "uid"))
                    && SocialActions.contains(ids, Store.text(h, "id")));
            return "删除成功";
        });
        server.on("message_index", SearchActions::messageIndex);
        server.on("tui_message", SearchActions::commentMessages);
        server.on("complaint_feedback", req -> {
            Store store = req.store();
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", store.nextId("feedback", "id"));
            feedback.addProperty("uid", SocialActions.uid(SocialActions.me(req)));
            feedback.addProperty("content", req.need("content"));
            feedback.addProperty("create_time", SocialActions.now());
            store.add("feedback", feedback);
            return "感谢您的反馈";
        });
    }

    private static JsonObject item(JsonElement id, JsonElement uid, String type, JsonElement img,
                                   JsonElement title, JsonElement description) {
        JsonObject item = new JsonObject();
        item.add("id", id);
        item.add("uid", uid);
        item.addProperty("type", type);
        item.add("img", img);
        item.add("title", title);
        item.add("description", description);
        return item;
    }

    /**
     * Articles and videos (the media part's playbacks, which the results open) by keywords; type 1
     * or 2 pages one of them, no type gives the first page of both.
     */
    private static Object searchHome(StubServer.Req req) {
        Store store = req.store();
        String search = req.str("search"), type = req.str("type", "");
        int p = SocialActions.page(req), count = SocialActions.count(req);
        SocialActions.addSearchHistory(store, SocialActions.viewer(req), "1", search);
        JsonArray documents = new JsonArray(), videos = new JsonArray();
        if (!"2".equals(type)) {
            for (JsonElement e : Store.page(SocialActions.newestFirst(store.where("documents",
                    d -> Store.matches(d, search, "title", "description", "type_son"))), p, count)) {
                JsonObject d = e.getAsJsonObject();
                documents.add(item(d.get("id"), d.get("uid"), "1", d.get("cover_img"), d.get("title"), d.get("description")));
            }
        }
        if (!"1".equals(type)) {
            for (JsonElement e : Store.page(SocialActions.newestFirst(store.where("playbacks",
                    v -> Store.matches(v, search, "title", "description", "name"))), p, count)) {
                JsonObject v = e.getAsJsonObject();
                videos.add(item(v.get("id"), v.get("uid"), "2", v.get("img"), v.get("title"), v.get("description")));
            }
        }
        JsonObject model = new JsonObject();
        model.add("document", documents);
        model.add("video", videos);
        return model;
    }

    /** Talents and designers (type 1), circles (type 2), or the first page of both. */
    private static Object searchFashion(StubServer.Req req) {
        Store store = req.store();
        String search = req.str("search"), type = req.str("type", "");
        int p = SocialActions.page(req), count = SocialActions.count(req);
        SocialActions.addSearchHistory(store, SocialActions.viewer(req), "2", search);
        JsonArray talents = new JsonArray(), circles = new JsonArray();
        if (!"2".equals(type)) {
            for (JsonElement e : Store.page(store.where("users", u -> ("2".equals(Store.text(u, "type"))
                    || "3".equals(Store.text(u, "type"))) && Store.matches(u, search, "nickname", "name", "description")), p, count)) {
                JsonObject u = e.getAsJsonObject();
                talents.add(item(u.get("uid"), u.get("uid"), Store.text(u, "type"), u.get("img"), u.get("nickname"), u.get("description")));
            }
        }
        if (!"1".equals(type)) {
            for (JsonElement e : Store.page(SocialActions.newestFirst(store.where("circles",
                    c -> Store.matches(c, search, "title", "content"))), p, count)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject author = SocialActions.user(store, Store.text(c, "uid"));
                List<String> paths = SocialActions.paths(c.getAsJsonArray("post_img"));
                circles.add(item(c.get("id"), c.get("uid"), Store.text(author, "type"),
                        paths.isEmpty() ? author.get("img") : new JsonPrimitive(paths.get(0)),
                        c.get("title"), c.get("content")));
            }
        }
        JsonObject model = new JsonObject();
        model.add("talent", talents);
        model.add("dynamic", circles);
        return model;
    }

    /**
     * The hot words of a search type and the user's history of it: 1 news (and the home tabs'
     * 5 to 8), 2 fashion, 4 goods and designers.
     */
    private static Object hotSearch(StubServer.Req req) {
        Store store = req.store();
        JsonObject user = SocialActions.viewer(req);
        int asked = req.num("type", 1);
        String type = String.valueOf(asked >= 5 && asked <= 8 ? 1 : asked);
        JsonArray hot = new JsonArray(), history = new JsonArray();
        for (JsonObject h : store.where("hot_search", "type", type)) hot.add(titled(h));
        if (user != null) {
            String uid = SocialActions.uid(user);
            List<JsonObject> mine = SocialActions.newestFirst(store.where("search_history",
                    h -> uid.equals(Store.text(h, "uid")) && type.equals(Store.text(h, "type"))));
            for (JsonElement h : Store.page(mine, 1, 10)) history.add(titled(h.getAsJsonObject()));
        }
        JsonObject model = new JsonObject();
        model.addProperty("hot_key", hot.size() == 0 ? "" : Store.text(hot.get(0).getAsJsonObject(), "title"));
        model.add("user", history);
        model.add("recomand", hot);
        return model;
    }

    private static JsonObject titled(JsonObject item) {
        JsonObject titled = new JsonObject();
        titled.add("id", item.get("id"));
        titled.add("title", item.get("title"));
        return titled;
    }

    /** The system notifications (the shop part's list) to me or to everyone (""), newest first. */
    private static List<JsonObject> notifications(StubServer.Req req) {
        String uid = SocialActions.uid(SocialActions.me(req));
        List<JsonObject> found = req.store().where("system_messages",
                n -> uid.equals(Store.text(n, "uid")) || "".equals(Store.text(n, "uid")));
        found.sort((a, b) -> Long.compare(SocialActions.number(b, "createTime"), SocialActions.number(a, "createTime")));
        return found;
    }

    /** The comments and replies to me, newest first. */
    private static List<JsonObject> messages(StubServer.Req req) {
        String uid = SocialActions.uid(SocialActions.me(req));
        return SocialActions.newestFirst(req.store().where("messages", "to_uid", uid));
    }

    /** The latest comment message and system notification. */
    private static Object messageIndex(StubServer.Req req) {
        JsonObject model = new JsonObject();
        List<JsonObject> comments = messages(req), notifications = notifications(req);
        if (!comments.isEmpty()) {
            JsonObject latest = comments.get(0), comment = new JsonObject();
            comment.add("uid", latest.get("from_uid"));
            comment.add("content", latest.get("content"));
            comment.add("create_time", latest.get("create_time"));
            model.add("comment", comment);
        }
        if (!notifications.isEmpty()) {
            JsonObject latest = notifications.get(0), system = new JsonObject();
            // a notification to everyone ("") is the viewer's too: the app takes an empty uid for none
            system.addProperty("uid", SocialActions.uid(SocialActions.me(req)));
            system.add("content", latest.get("content"));
            system.add("create_time", latest.get("createTime"));
            model.add("system", system);
        }
        return model;
    }

    /** Comment messages: who answered (uid), what of mine (title), and what they wrote. */
    private static Object commentMessages(StubServer.Req req) {
        Store store = req.store();
        JsonArray shaped = new JsonArray();
        for (JsonElement m : Store.page(messages(req), SocialActions.page(req), SocialActions.count(req))) {
            JsonObject message = m.getAsJsonObject(), item = new JsonObject();
            JsonObject from = store.find("users", "uid", Store.text(message, "from_uid"));
            if (from != null) item.add("uid", SocialActions.brief(from));
            for (String key : new String[]{"title", "content", "create_time"}) item.add(key, message.get(key));
            shaped.add(item);
        }
        return shaped;
    }
}
