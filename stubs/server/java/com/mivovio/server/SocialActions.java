// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.mivovio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * The social part of the backend: the home feed and news (NewsActions), fashion circles, follows,
 * profiles and applications (CircleActions), search and messages (SearchActions). This class
 * registers them and holds what they share.
 *
 * Lists kept here (data.json, "social" group): documents (news articles; the home feed's cards),
 * ads, comments {type 1 circle / 2 article, target_id, pid}, circles, follows {uid, v_uid}, likes
 * {uid, type, like_id}, collections {uid, type 1 goods / 2 news-video, coll_id, cate_type},
 * search_history, hot_search, messages {to_uid, from_uid}, notifications, reports, feedback,
 * talent_labels, brand_styles, applications. Times are Unix seconds, as the app's TimeUtils reads.
 */
final class SocialActions {

    /** Like types, as ServerApi sends them. */
    static final String LIKE_CIRCLE = "1", LIKE_ARTICLE = "2", LIKE_LIVE = "5", LIKE_VIDEO = "6";

    private static int uploads;

    private SocialActions() {
    }

    static void register(StubServer server) {
        NewsActions.register(server);
        CircleActions.register(server);
        SearchActions.register(server);
    }

    /**
     * The signed-in user or null: "token", else a "uid" field that holds a user id or, as some
     * screens send it, the user's token.
     */
    static JsonObject viewer(StubServer.Req req) {
        JsonObject user = req.userOrNull();
        String uid = req.str("uid");
        if (user == null && uid != null && !uid.isEmpty()) user = req.store().find("users", "token", uid);
        return user;
    }

    static JsonObject me(StubServer.Req req) {
        JsonObject user = viewer(req);
        if (user == null) throw new StubServer.ApiError(401, "请先登录");
        return user;
    }

    static String uid(JsonObject user) {
        return user == null ? null : Store.text(user, "uid");
    }

    static JsonObject user(Store store, String uid) {
        return store.get("users", "uid", uid, "用户不存在");
    }

    /** What others may see of a user. */
    static JsonObject brief(JsonObject user) {
        JsonObject brief = new JsonObject();
        for (String key : new String[]{"uid", "nickname", "img", "type"}) brief.add(key, user.get(key));
        return brief;
    }

    /** The Unix time in seconds, as the app's TimeUtils reads create_time. */
    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static int page(StubServer.Req req) {
        return req.num("p", 1);
    }

    static int count(StubServer.Req req) {
        return req.num("count", 10);
    }

    /** Newest first: by create_time, then by id. */
    static List<JsonObject> newestFirst(List<JsonObject> items) {
        items.sort(Comparator.comparingLong((JsonObject item) -> number(item, "create_time"))
                .thenComparingLong(item -> number(item, "id")).reversed());
        return items;
    }

    static long number(JsonObject item, String key) {
        try {
            return (long) Double.parseDouble(Store.text(item, key));
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** Adds delta to a count, keeping it a string or a number as it was stored. */
    static void addCount(JsonObject item, String key, int delta) {
        long value = Math.max(0, number(item, key) + delta);
        JsonElement old = item.get(key);
        boolean text = old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isString();
        item.add(key, text ? new JsonPrimitive(String.valueOf(value)) : new JsonPrimitive(value));
    }

    /** A form field that holds a JSON object (the app sends its forms so); bad JSON answers 400. */
    static JsonObject json(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new StubServer.ApiError(400, "参数格式有误");
        }
    }

    static JsonArray strings(String csv) {
        JsonArray array = new JsonArray();
        if (csv != null) {
            for (String part : csv.split(",")) if (!part.trim().isEmpty()) array.add(part.trim());
        }
        return array;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) if (element.getAsString().equals(value)) return true;
        return false;
    }

    static boolean follows(Store store, String uid, String vUid) {
        return uid != null && !store.where("follows",
                f -> uid.equals(Store.text(f, "uid")) && vUid.equals(Store.text(f, "v_uid"))).isEmpty();
    }

    static boolean liked(Store store, String uid, String type, String id) {
        return uid != null && !store.where("likes", l -> uid.equals(Store.text(l, "uid"))
                && type.equals(Store.text(l, "type")) && id.equals(Store.text(l, "like_id"))).isEmpty();
    }

    static boolean collected(Store store, String uid, String type, String id) {
        return uid != null && !store.where("collections", c -> uid.equals(Store.text(c, "uid"))
                && type.equals(Store.text(c, "type")) && id.equals(Store.text(c, "coll_id"))).isEmpty();
    }

    static int flag(boolean value) {
        return value ? 1 : 0;
    }

    /** Counts a user's fans, follows, collections and circles anew into the stored user. */
    static JsonObject counts(Store store, JsonObject user) {
        String uid = uid(user);
        user.addProperty("fans", String.valueOf(store.where("follows", "v_uid", uid).size()));
        user.addProperty("follow", String.valueOf(store.where("follows", "uid", uid).size()));
        user.addProperty("collections", String.valueOf(store.where("collections", "uid", uid).size()));
        user.addProperty("circles", String.valueOf(store.where("circles", "uid", uid).size()));
        return user;
    }

    /** Keeps a search's keywords in the user's history of that search type, newest once. */
    static void addSearchHistory(Store store, JsonObject user, String type, String keywords) {
        if (user == null || keywords == null || keywords.trim().isEmpty()) return;
        String uid = uid(user), title = keywords.trim();
        store.remove("search_history", h -> uid.equals(Store.text(h, "uid"))
                && type.equals(Store.text(h, "type")) && title.equals(Store.text(h, "title")));
        JsonObject item = new JsonObject();
        item.addProperty("id", store.nextId("search_history", "id"));
        item.addProperty("uid", uid);
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("create_time", now());
        store.add("search_history", item);
    }

    /** A comment as the app's Comment reads it: its writer, and the comment it replies to. */
    static JsonObject comment(Store store, JsonObject stored, boolean withParent) {
        JsonObject comment = new JsonObject();
        for (String key : new String[]{"id", "pid", "uid", "content", "create_time"}) {
            comment.add(key, stored.get(key));
        }
        JsonObject writer = store.find("users", "uid", Store.text(stored, "uid"));
        if (writer != null) comment.add("user_data", brief(writer));
        JsonObject parent = store.find("comments", "id", Store.text(stored, "pid"));
        if (withParent && parent != null) comment.add("comments", comment(store, parent, false));
        return comment;
    }

    /** The comments on one article or circle, newest first, shaped for the app. */
    static JsonArray comments(Store store, String type, String targetId, int p, int count) {
        List<JsonObject> found = newestFirst(store.where("comments",
                c -> type.equals(Store.text(c, "type")) && targetId.equals(Store.text(c, "target_id"))));
        JsonArray shaped = new JsonArray();
        for (JsonElement c : Store.page(found, p, count)) shaped.add(comment(store, c.getAsJsonObject(), true));
        return shaped;
    }

    /**
     * Adds a comment or, with a pid, a reply; the owner of what is answered gets a comment
     * message (unless it is the writer).
     */
    static JsonObject addComment(Store store, JsonObject writer, String type, JsonObject target,
                                 String content, String pid, String ownerUid, String ownerText) {
        if (content == null || content.trim().isEmpty()) throw new StubServer.ApiError(400, "评论内容不能为空");
        String targetId = Store.text(target, "id");
        JsonObject parent = null;
        if (pid != null && !pid.isEmpty() && !"0".equals(pid)) {
            parent = store.get("comments", "id", pid, "回复的评论不存在");
            if (!type.equals(Store.text(parent, "type")) || !targetId.equals(Store.text(parent, "target_id"))) {
                throw new StubServer.ApiError(400, "回复的评论不存在");
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", store.nextId("comments", "id"));
        comment.addProperty("type", type);
        comment.addProperty("target_id", targetId);
        comment.addProperty("pid", parent == null ? "0" : pid);
        comment.addProperty("uid", uid(writer));
        comment.addProperty("content", content.trim());
        comment.addProperty("create_time", now());
        store.add("comments", comment);
        addCount(target, "comments", 1);
        if (parent != null) {
            ownerUid = Store.text(parent, "uid");
            ownerText = Store.text(parent, "content");
        }
        if (ownerUid != null && !ownerUid.equals(uid(writer))) {
            JsonObject message = new JsonObject();
            message.addProperty("id", store.nextId("messages", "id"));
            message.addProperty("to_uid", ownerUid);
            message.addProperty("from_uid", uid(writer));
            message.addProperty("type", "1");
            message.addProperty("title", ownerText);
            message.addProperty("content", content.trim());
            message.addProperty("create_time", now());
            store.add("messages", message);
        }
        return comment;
    }

    /**
     * Pictures as the app's request layer sends them (FileEncoder's Base64 of each compressed
     * file, comma-joined): each is kept as an upload path with its size, {path, width, height}.
     */
    static JsonArray pictures(String encoded, String folder) {
        JsonArray pictures = new JsonArray();
        if (encoded == null) return pictures;
        for (String part : encoded.split(",")) {
            if (part.trim().isEmpty()) continue;
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(part.trim());
            } catch (IllegalArgumentException e) {
                throw new StubServer.ApiError(400, "图片数据有误");
            }
            if (bytes.length == 0) throw new StubServer.ApiError(400, "图片数据有误");
            String format = "jpg";
            int width = 0, height = 0;
            try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                if (readers.hasNext()) {
                    ImageReader reader = readers.next();
                    reader.setInput(in);
                    format = reader.getFormatName().toLowerCase().replace("jpeg", "jpg");
                    width = reader.getWidth(0);
                    height = reader.getHeight(0);
                    reader.dispose();
                }
            } catch (IOException e) {
                // Not an image the JDK reads: kept without a size.
            }
            JsonObject picture = new JsonObject();
            picture.addProperty("path", "/uploads/" + folder + "/" + (++uploads) + "." + format);
            picture.addProperty("width", width);
            picture.addProperty("height", height);
            pictures.add(picture);
        }
        return pictures;
    }

    static List<String> paths(JsonArray pictures) {
        List<String> paths = new ArrayList<>();
        if (pictures != null) for (JsonElement p : pictures) paths.add(Store.text(p.getAsJsonObject(), "path"));
        return paths;
    }
}
