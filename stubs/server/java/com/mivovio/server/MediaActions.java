// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.mivovio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * The media part of the backend: the videos (the video tab and its detail) and the playbacks (the
 * live tab's replays and their detail); the lives, upcoming lives and streams are in LiveActions.
 * An item keeps its goods, recommended playbacks and talents as id lists ("goods_ids",
 * "brand_tujian", "talent") and is shaped into the model's objects on the way out. The viewer's
 * state comes from the social part's lists: likes (uid, type, like_id), collections (uid, type,
 * coll_id) and follows (uid follows v_uid).
 */
final class MediaActions {

    private MediaActions() {
    }

    static void register(StubServer server) {
        server.on("playback_home_list", MediaActions::videoList);
        server.on("document_video_details", req -> details(req, "videos", "视频不存在"));
        server.on("playback_details", req -> details(req, "playbacks", "回放不存在"));
        LiveActions.register(server);
    }

    /** The video tab: newest first, paged; "search" may name the authors' uids, comma-separated. */
    private static Object videoList(StubServer.Req req) {
        List<String> authors = ShopActions.ids(req.str("search", ""));
        List<JsonObject> videos = newestFirst(req.store().where("videos",
                video -> authors.isEmpty() || authors.contains(Store.text(video, "uid"))), "create_time");
        JsonArray page = new JsonArray();
        for (JsonElement video : Store.page(videos, req.num("p", 1), req.num("count", 10))) {
            page.add(shape(req.store(), video.getAsJsonObject(), null, true));
        }
        return page;
    }

    /** A video or playback opened: one more play, answered with the viewer's state. */
    private static Object details(StubServer.Req req, String list, String missing) {
        JsonObject item = req.store().get(list, "id", req.need("video_id"), missing);
        item.addProperty("video_play_times", String.valueOf(SocialActions.number(item, "video_play_times") + 1));
        return shape(req.store(), item, SocialActions.viewer(req), list.equals("videos"));
    }

    /**
     * An item as VideoItem: its author, goods and recommended playbacks, the viewer's follow and,
     * for a video, like (type 6) and collection (type 2, as the news).
     */
    private static JsonObject shape(Store store, JsonObject item, JsonObject viewer, boolean video) {
        JsonObject shaped = Store.copy(item);
        String id = Store.text(item, "id");
        JsonObject author = store.find("users", "uid", Store.text(item, "uid"));
        shaped.addProperty("name", name(store, item));
        JsonObject userData = new JsonObject();
        userData.addProperty("type", author == null ? null : Store.text(author, "type"));
        shaped.add("user_data", userData);
        shaped.add("goods_ids", goods(store, item));
        JsonArray recommends = new JsonArray();
        for (String playbackId : ids(item, "brand_tujian")) {
            JsonObject playback = store.find("playbacks", "id", playbackId);
            if (playback == null) continue;
            recommends.add(pick(playback, "id", "img", "title"));
        }
        shaped.add("brand_tujian", recommends);
        shaped.addProperty("is_like", video && marked(store, "likes", viewer, "type", "6", "like_id", id) ? 1 : 0);
        shaped.addProperty("is_collect", video && marked(store, "collections", viewer, "type", "2", "coll_id", id) ? 1 : 0);
        shaped.addProperty("is_follow", follows(store, viewer, Store.text(item, "uid")) ? 1 : 0);
        return shaped;
    }

    /** Whether the viewer has an entry in a list with the given key/value pairs. */
    static boolean marked(Store store, String list, JsonObject viewer, String... pairs) {
        if (viewer == null) return false;
        String uid = Store.text(viewer, "uid");
        return !store.where(list, item -> {
            if (!uid.equals(Store.text(item, "uid"))) return false;
            for (int i = 0; i < pairs.length; i += 2) {
                if (!pairs[i + 1].equals(Store.text(item, pairs[i]))) return false;
            }
            return true;
        }).isEmpty();
    }

    static boolean follows(Store store, JsonObject viewer, String uid) {
        return uid != null && marked(store, "follows", viewer, "v_uid", uid);
    }

    /** The item's goods as the Goods model, from the shop's goods list. */
    static JsonArray goods(Store store, JsonObject item) {
        JsonArray goods = new JsonArray();
        for (String id : ids(item, "goods_ids")) {
            JsonObject one = store.find("goods", "id", id);
            if (one != null) goods.add(pick(one, "id", "title", "brand", "cover_img", "price"));
        }
        return goods;
    }

    /**
     * The item's talents as TalentBean: the users, their fans, the viewer's follow, and 3 pictures
     * of their newest circles.
     */
    static JsonArray talents(Store store, JsonObject item, JsonObject viewer) {
        JsonArray talents = new JsonArray();
        for (String uid : ids(item, "talent")) {
            JsonObject user = store.find("users", "uid", uid);
            if (user == null) continue;
            JsonObject talent = pick(user, "uid", "type", "nickname", "img");
            talent.addProperty("fans", String.valueOf(store.where("follows", "v_uid", uid).size()));
            talent.addProperty("is_follow", follows(store, viewer, uid) ? 1 : 0);
            JsonArray pictures = new JsonArray();
            for (JsonObject circle : newestFirst(store.where("circles", "uid", uid), "create_time")) {
                JsonElement posted = circle.get("post_img");
                if (posted == null || !posted.isJsonArray()) continue;
                for (JsonElement picture : posted.getAsJsonArray()) {
                    if (pictures.size() < 3) pictures.add(Store.text(picture.getAsJsonObject(), "path"));
                }
            }
            talent.add("img_path", pictures);
            talents.add(talent);
        }
        return talents;
    }

    /** A user as others see them (no token, no phone). */
    static JsonObject publicUser(Store store, String uid) {
        JsonObject user = store.find("users", "uid", uid);
        if (user == null) return null;
        JsonObject shown = Store.copy(user);
        shown.remove("token");
        shown.remove("token_time");
        shown.remove("phone");
        return shown;
    }

    /** The author's or host's name: their nickname, else the name the item was seeded with. */
    static String name(Store store, JsonObject item) {
        JsonObject user = store.find("users", "uid", Store.text(item, "uid"));
        String nickname = user == null ? null : Store.text(user, "nickname");
        return nickname != null ? nickname : Store.text(item, "name");
    }

    /** An uploaded picture (base64) kept under the given path; one that doesn't decode fails. */
    static String picture(String base64, String path) {
        try {
            if (Base64.getMimeDecoder().decode(base64).length > 0) return path;
        } catch (IllegalArgumentException ignored) {
            // Falls through to the error.
        }
        throw new StubServer.ApiError(400, "图片格式不正确");
    }

    static JsonObject pick(JsonObject item, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) picked.add(key, item.get(key));
        return picked;
    }

    static List<String> ids(JsonObject item, String key) {
        List<String> ids = new ArrayList<>();
        JsonElement value = item.get(key);
        if (value != null && value.isJsonArray()) {
            for (JsonElement id : value.getAsJsonArray()) ids.add(id.getAsString());
        }
        return ids;
    }

    static List<JsonObject> newestFirst(List<JsonObject> items, String timeKey) {
        items.sort(Comparator.comparingLong((JsonObject item) -> SocialActions.number(item, timeKey)).reversed());
        return items;
    }
}
