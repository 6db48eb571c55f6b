// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.mivovio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed and news: cards (the newest articles, or one category's), ads, an article with
 * its comments, likes and collections.
 */
final class NewsActions {

    private NewsActions() {
    }

    static void register(StubServer server) {
        server.on("home_index", NewsActions::homeIndex);
        server.on("adv_index", req -> {
            JsonObject ads = new JsonObject();
            ads.add("adv", req.store().list("ads"));
            return ads;
        });
        server.on("document_details", NewsActions::documentDetails);
        server.on("document_comment_add", req -> {
            JsonObject user = SocialActions.me(req);
            JsonObject document = req.store().get("documents", "id", req.need("id"), "文章不存在");
            SocialActions.addComment(req.store(), user, SocialActions.LIKE_ARTICLE, document,
                    req.str("content"), req.str("pid"), null, null);
            return "评论成功";
        });
        server.on("user_like", req -> like(req, true));
        server.on("user_unlike", req -> like(req, false));
        server.on("add_collection", req -> collect(req, true));
        server.on("del_collection", req -> collect(req, false));
        server.on("collection", NewsActions::collections);
    }

    /** Type 0: the newest cards of every category; 1 to 3: one category's. */
    private static Object homeIndex(StubServer.Req req) {
        int type = req.num("type", 0);
        String search = req.str("search");
        List<JsonObject> found = SocialActions.newestFirst(req.store().where("documents",
                d -> (type == 0 || String.valueOf(type).equals(Store.text(d, "type")))
                        && Store.matches(d, search, "title", "description")));
        JsonArray cards = new JsonArray();
        for (JsonElement element : Store.page(found, SocialActions.page(req), SocialActions.count(req))) {
            JsonObject document = element.getAsJsonObject(), card = new JsonObject();
            for (String key : new String[]{"id", "title", "cover_img", "type_son", "create_time"}) {
                card.add(key, document.get(key));
            }
            cards.add(card);
        }
        return cards;
    }

    /** An article (each read counts a view) with its goods, comments and the reader's states. */
    private static Object documentDetails(StubServer.Req req) {
        Store store = req.store();
        JsonObject user = SocialActions.viewer(req);
        String uid = SocialActions.uid(user);
        JsonObject document = store.get("documents", "id", req.need("id"), "文章不存在");
        SocialActions.addCount(document, "view", 1);
        JsonObject details = new JsonObject();
        for (String key : new String[]{"id", "title", "content", "cover_img", "update_time", "view",
                "comments", "likes"}) {
            details.add(key, document.get(key));
        }
        String id = Store.text(document, "id");
        details.addProperty("is_like", SocialActions.flag(SocialActions.liked(store, uid, SocialActions.LIKE_ARTICLE, id)));
        details.addProperty("is_collection", SocialActions.flag(SocialActions.collected(store, uid, "2", id)));
        JsonArray goods = new JsonArray();
        JsonArray goodsIds = document.has("goods_ids") ? document.getAsJsonArray("goods_ids") : new JsonArray();
        for (JsonElement goodsId : goodsIds) {
            JsonObject item = store.find("goods", "id", goodsId.getAsString());
            if (item != null) goods.add(goods(item));
        }
        details.add("goods_ids", goods);
        details.add("comment_data", SocialActions.comments(store, SocialActions.LIKE_ARTICLE, id,
                SocialActions.page(req), SocialActions.count(req)));
        return details;
    }

    /** A goods of the shop part as the app's Goods reads it. */
    static JsonObject goods(JsonObject item) {
        JsonObject goods = new JsonObject();
        for (String key : new String[]{"id", "title", "brand", "cover_img", "price"}) goods.add(key, item.get(key));
        return goods;
    }

    /** What a like type points at: circles, articles, lives (media) or videos (media). */
    private static JsonObject likeTarget(Store store, String type, String id) {
        switch (type) {
            case SocialActions.LIKE_CIRCLE:
                return store.get("circles", "id", id, "动态不存在");
            case SocialActions.LIKE_ARTICLE:
                return store.get("documents", "id", id, "文章不存在");
            case SocialActions.LIKE_LIVE:
                return store.get("lives", "id", id, "直播不存在");
            case SocialActions.LIKE_VIDEO:
                return store.get("videos", "id", id, "视频不存在");
            default:
                throw new StubServer.ApiError(400, "不支持的点赞类型");
        }
    }

    private static Object like(StubServer.Req req, boolean like) {
        Store store = req.store();
        String uid = SocialActions.uid(SocialActions.me(req));
        String type = req.need("type"), id = req.need("like_id");
        JsonObject target = likeTarget(store, type, id);
        boolean liked = SocialActions.liked(store, uid, type, id);
        if (like == liked) throw new StubServer.ApiError(400, like ? "已经赞过了" : "还没有点赞");
        if (like) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", uid);
            item.addProperty("type", type);
            item.addProperty("like_id", id);
            item.addProperty("create_time", SocialActions.now());
            store.add("likes", item);
        } else {
            store.remove("likes", l -> uid.equals(Store.text(l, "uid")) && type.equals(Store.text(l, "type"))
                    && id.equals(Store.text(l, "like_id")));
        }
        SocialActions.addCount(target, "likes", like ? 1 : -1);
        return like ? "点赞成功" : "已取消点赞";
    }

    /** Type 1: a goods (shop part); type 2: an article, else a video (media part). */
    private static Object collect(StubServer.Req req, boolean add) {
        Store store = req.store();
        JsonObject user = SocialActions.me(req);
        String uid = SocialActions.uid(user);
        String type = req.need("type"), id = req.need("coll_id");
        String cateType;
        if ("1".equals(type)) {
            store.get("goods", "id", id, "商品不存在");
            cateType = null;
        } else if ("2".equals(type)) {
            if (store.find("documents", "id", id) != null) cateType = "1";
            else if (store.find("videos", "id", id) != null) cateType = "2";
            else throw new StubServer.ApiError(404, "内容不存在");
        } else {
            throw new StubServer.ApiError(400, "不支持的收藏类型");
        }
        boolean collected = SocialActions.collected(store, uid, type, id);
        if (add == collected) throw new StubServer.ApiError(400, add ? "已经收藏过了" : "还没有收藏");
        if (add) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", uid);
            item.addProperty("type", type);
            item.addProperty("coll_id", id);
            if (cateType != null) item.addProperty("cate_type", cateType);
            item.addProperty("create_time", SocialActions.now());
            store.add("collections", item);
        } else {
            store.remove("collections", c -> uid.equals(Store.text(c, "uid"))
                    && type.equals(Store.text(c, "type")) && id.equals(Store.text(c, "coll_id")));
        }
        SocialActions.counts(store, user);
        return add ? "收藏成功" : "已取消收藏";
    }

    /** My collected goods (type 1) or articles and videos (type 2), newest first. */
    private static Object collections(StubServer.Req req) {
        Store store = req.store();
        String uid = SocialActions.uid(SocialActions.me(req));
        String type = req.need("type");
        List<JsonObject> shaped = new ArrayList<>();
        for (JsonObject c : SocialActions.newestFirst(store.where("collections",
                c -> uid.equals(Store.text(c, "uid")) && type.equals(Store.text(c, "type"))))) {
            String id = Store.text(c, "coll_id");
            JsonObject item = new JsonObject();
            item.addProperty("coll_id", id);
            item.addProperty("is_colloection", 1);
            if ("1".equals(type)) {
                JsonObject goods = store.find("goods", "id", id);
                if (goods == null) continue;
                for (String key : new String[]{"cover_img", "title", "price"}) item.add(key, goods.get(key));
                JsonObject brand = store.find("brands", "uid", Store.text(goods, "uid"));
                if (brand != null) item.add("brand", brand.get("name"));
            } else if ("1".equals(Store.text(c, "cate_type"))) {
                JsonObject document = store.find("documents", "id", id);
                if (document == null) continue;
                item.addProperty("cate_type", "1");
                for (String key : new String[]{"cover_img", "title", "create_time"}) item.add(key, document.get(key));
                item.add("name", document.get("type_son"));
            } else {
                JsonObject video = store.find("videos", "id", id);
                if (video == null) continue;
                item.addProperty("cate_type", "2");
                item.add("cover_img", video.get("img"));
                for (String key : new String[]{"title", "name", "create_time"}) item.add(key, video.get(key));
            }
            shaped.add(item);
        }
        return Store.page(shaped, SocialActions.page(req), SocialActions.count(req));
    }
}
