// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.mivovio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The fashion tab and people: circles (posts with pictures) and their comments, follows, a
 * user's profile page (user_center), reports, the talent's labels and gallery, and the talent
 * and designer applications.
 */
final class CircleActions {

    /** Application states: under review, passed, refused. */
    static final String PENDING = "1", PASSED = "2", REFUSED = "3";

    private CircleActions() {
    }

    /**
     * Each action name sent by the app is bound to one handler here; three of them (comments,
     * banner upload, applications' label and style lists) are written inline instead of as named
     * methods.
     */
    static void register(StubServer server) {
        server.on("fashion_index", CircleActions::fashionIndex);
        server.on("fashion_follow_recommended", CircleActions::followRecommended);
        server.on("add_circle", CircleActions::addCircle);
        server.on("circle_details", CircleActions::circleDetails);
        server.on("del_circle", CircleActions::deleteCircles);
        // Looks up the circle first, so a wrong cir_id fails with 404-style "动态不存在" before
        // anything is written; the text passed on for the comment is the circle's title, or its
        // content when the title is null or empty, along with the circle author's uid.
        server.on("add_circle_comment", req -> {
            JsonObject user = SocialActions.me(req);
            JsonObject circle = req.store().get("circles", "id", req.need("cir_id"), "动态不存在");
            String text = Store.text(circle, "title");
            SocialActions.addComment(req.store(), user, SocialActions.LIKE_CIRCLE, circle, req.str("content"),
                    req.str("pid"), Store.text(circle, "uid"), text == null || text.isEmpty() ? Store.text(circle, "content") : text);
            return "评论成功";
        });
        server.on("user_follow", CircleActions::follow);
        server.on("follow_list", CircleActions::followList);
        server.on("user_center", CircleActions::userCenter);
        server.on("report", CircleActions::report);
        // Replaces, not appends to, the blackground_branner array on the object that me returns;
        // each uploaded picture path becomes one {"path": ...} entry, keeping the key's spelling
        // as the app reads it.
        server.on("blackground_branner", req -> {
            JsonObject user = SocialActions.me(req);
            JsonArray banners = new JsonArray();
            for (String path : SocialActions.paths(SocialActions.pictures(req.need("pictures"), "background"))) {
                JsonObject banner = new JsonObject();
                banner.addProperty("path", path);
                banners.add(banner);
            }
            user.add("blackground_branner", banners);
            return "上传成功";
        });
        // Only the title of each stored talent label is answered, as a flat array, while brand
        // styles are answered whole.
        server.on("talebt_lable", req -> titles(req.store().list("talent_labels")));
        server.on("pc_brand_style", req -> req.store().list("brand_styles"));
        server.on("talent_application", req -> apply(req, "talent"));
        server.on("application_brand_type", req -> apply(req, "designer"));
        server.on("application_brand_status", CircleActions::brandStatus);
    }

    /**
     * Gson's JsonArray.add turns a null element into JsonNull, so an item with no title still
     * takes a place in the array as null.
     */
    private static JsonArray titles(JsonArray items) {
        JsonArray titles = new JsonArray();
        for (JsonElement item : items) titles.add(item.getAsJsonObject().get("title"));
        return titles;
    }

    /** A circle as the lists read it (CircleData, FollowBean): its author and the viewer's follow. */
    static JsonObject circle(Store store, JsonObject stored, String viewerUid) {
        // Copies these keys from the stored circle; a key the stored circle lacks comes out as
        // JsonNull, since JsonObject.add stores null that way.
        JsonObject circle = new JsonObject();
        for (String key : new String[]{"id", "uid", "title", "content", "create_time", "view", "comments", "likes"}) {
            circle.add(key, stored.get(key));
        }
        JsonObject author = SocialActions.user(store, Store.text(stored, "uid"));
        circle.add("type", author.get("type"));
        circle.add("nickname", author.get("nickname"));
        circle.add("img", author.get("img"));
        // is_follow is computed per viewer, so the same circle can answer 1 to one user and 0 to
        // another.
        circle.addProperty("is_follow", SocialActions.flag(SocialActions.follows(store, viewerUid, Store.text(author, "uid"))));
        JsonArray paths = new JsonArray();
        // Only the paths of the stored pictures are kept here; circleDetails puts back the stored
        // post_img array, which carries more than the path.
        for (String path : SocialActions.paths(stored.getAsJsonArray("post_img"))) paths.add(path);
        circle.add("post_img", paths);
        return circle;
    }

    /**
     * Sorts newest first before paging, so page 1 always starts at the newest matching circle.
     */
    private static JsonArray circles(Store store, List<JsonObject> found, String viewerUid, int p, int count) {
        JsonArray shaped = new JsonArray();
        for (JsonElement c : Store.page(SocialActions.newestFirst(found), p, count)) {
            shaped.add(circle(store, c.getAsJsonObject(), viewerUid));
        }
        return shaped;
    }

    /**
     * Gives null when no user has the circle's uid, so under a type filter such a circle never
     * matches.
     */
    private static String authorType(Store store, JsonObject circle) {
        JsonObject author = store.find("users", "uid", Store.text(circle, "uid"));
        return author == null ? null : Store.text(author, "type");
    }

    /** The circles of talents (type 2) or designers (type 3), newest first. */
    private static Object fashionIndex(StubServer.Req req) {
        Store store = req.store();
        // The search parameter is read as "serach", the name the app sends; a null or empty type
        // keeps circles of every author type.
        String type = req.str("type"), search = req.str("serach");
        List<JsonObject> found = store.where("circles", c -> (type == null || type.isEmpty()
                || type.equals(authorType(store, c))) && Store.matches(c, search, "title", "content"));
        return circles(store, found, SocialActions.uid(SocialActions.viewer(req)),
                SocialActions.page(req), SocialActions.count(req));
    }

    /**
     * The circles of the authors I follow, and the talents and designers I don't follow yet with
     * up to three of their circles; each list paged by itself.
     */
    private static Object followRecommended(StubServer.Req req) {
        Store store = req.store();
        String uid = SocialActions.uid(SocialActions.viewer(req));
        int p = SocialActions.page(req), count = SocialActions.count(req);
        JsonObject model = new JsonObject();
        // Each circle is kept when the viewer follows its author, then shaped with the viewer's
        // follow flag, which is therefore 1 for all of them.
        model.add("follow", circles(store, store.where("circles",
                c -> SocialActions.follows(store, uid, Store.text(c, "uid"))), uid, p, count));
        List<JsonObject> authors = new ArrayList<>();
        // Candidates are users of type 2 or 3; the viewer, anyone already followed and anyone
        // without a circle are skipped below.
        for (JsonObject author : store.where("users", u -> "2".equals(Store.text(u, "type")) || "3".equals(Store.text(u, "type")))) {
            String authorUid = Store.text(author, "uid");
            if (authorUid.equals(uid) || SocialActions.follows(store, uid, authorUid)) continue;
            List<JsonObject> own = SocialActions.newestFirst(store.where("circles", "uid", authorUid));
            if (own.isEmpty()) continue;
            JsonObject recommended = SocialActions.brief(author);
            recommended.addProperty("is_follow", 0);
            JsonArray circles = new JsonArray();
            // Takes at most the three newest circles: an author with five gives the first three of
            // the newest-first list, one with two gives both; each carries only its id and first
            // picture path, or "" when it has no picture.
            for (JsonObject c : own.subList(0, Math.min(3, own.size()))) {
                JsonObject circle = new JsonObject();
                circle.add("id", c.get("id"));
                List<String> paths = SocialActions.paths(c.getAsJsonArray("post_img"));
                circle.addProperty("post_img", paths.isEmpty() ? "" : paths.get(0));
                circles.add(circle);
            }
            recommended.add("circle", circles);
            authors.add(recommended);
        }
        // Both lists are paged with the same p and count, so page 2 moves both the followed
        // circles and the recommended authors on together.
        model.add("recommended", Store.page(authors, p, count));
        return model;
    }

    /** Talents and designers post a circle: a title, a text and its pictures. */
    private static Object addCircle(StubServer.Req req) {
        Store store = req.store();
        JsonObject user = SocialActions.me(req);
        String type = Store.text(user, "type");
        // Only users of type 2 (talent) or 3 (designer) may post; any other type gets 403 before
        // any picture is handled.
        if (!"2".equals(type) && !"3".equals(type)) throw new StubServer.ApiError(403, "成为达人或设计师后才能发布动态");
        JsonArray pictures = SocialActions.pictures(req.str("pictures"), "circle");
        if (pictures.size() == 0) throw new StubServer.ApiError(400, "请至少选择一张图片");
        JsonObject circle = new JsonObject();
        circle.addProperty("id", store.nextId("circles", "id"));
        circle.addProperty("uid", SocialActions.uid(user));
        circle.addProperty("title", req.str("title", ""));
        circle.addProperty("content", req.str("content", ""));
        circle.addProperty("create_time", SocialActions.now());
        // view and comments start as the strings "0" while likes starts as the number 0; keep
        // these kinds, since other code reads the counters back.
        circle.addProperty("view", "0");
        circle.addProperty("comments", "0");
        circle.addProperty("likes", 0);
        circle.add("post_img", pictures);
        store.add("circles", circle);
        // Called after the add, so SocialActions.counts sees the new circle among the author's
        // ones.
        SocialActions.counts(store, user);
        return "发布成功";
    }

    /** A circle (each read counts a view) with its pictures' sizes and its comments. */
    private static Object circleDetails(StubServer.Req req) {
        Store store = req.store();
        String uid = SocialActions.uid(SocialActions.viewer(req));
        JsonObject stored = store.get("circles", "id", req.need("cir_id"), "动态不存在");
        // The view is counted before shaping, so the answer already includes this read: a circle
        // stored with view 4 answers 5.
        SocialActions.addCount(stored, "view", 1);
        JsonObject details = circle(store, stored, uid);
        // The author's nickname and img that circle() put at the top level move into user_data,
        // the shape the details screen reads.
        details.remove("nickname");
        details.remove("img");
        JsonObject author = SocialActions.user(store, Store.text(stored, "uid"));
        JsonObject userData = new JsonObject();
        userData.add("img", author.get("img"));
        userData.add("nickname", author.get("nickname"));
        details.add("user_data", userData);
        details.add("post_img", stored.getAsJsonArray("post_img"));
        String id = Store.text(stored, "id");
        details.addProperty("is_like", SocialActions.flag(SocialActions.liked(store, uid, SocialActions.LIKE_CIRCLE, id)));
        JsonObject model = new JsonObject();
        model.add("details", details);
        model.add("post_comment", SocialActions.comments(store, SocialActions.LIKE_CIRCLE, id,
                SocialActions.page(req), SocialActions.count(req)));
        return model;
    }

    /** Deletes my circles (comma-joined ids) with their comments and likes; another's refuses all. */
    private static Object deleteCircles(StubServer.Req req) {
        // Every id is checked before anything is removed, so one missing id or one circle of
        // another user rejects the whole request and nothing is deleted.
        Store store = req.store();
        JsonObject user = SocialActions.me(req);
        String uid = SocialActions.uid(user);
        JsonArray ids = SocialActions.strings(req.need("cir_id"));
        for (JsonElement id : ids) {
            JsonObject circle = store.get("circles", "id", id.getAsString(), "动态不存在");
            if (!uid.equals(Store.text(circle, "uid"))) throw new StubServer.ApiError(403, "只能删除自己的动态");
        }
        store.remove("circles", c -> SocialActions.contains(ids, Store.text(c, "id")));
        // Comments and likes are matched by the circle type and the deleted ids, so ones on goods
        // or other targets with the same id stay.
        store.remove("comments", c -> SocialActions.LIKE_CIRCLE.equals(Store.text(c, "type"))
                && SocialActions.contains(ids, Store.text(c, "target_id")));
        store.remove("likes", l -> SocialActions.LIKE_CIRCLE.equals(Store.text(l, "type"))
                && SocialActions.contains(ids, Store.text(l, "like_id")));
        SocialActions.counts(store, user);
        return "删除成功";
    }

    /** Type 1 follows v_uid, type 2 stops following; both users' counts follow. */
    private static Object follow(StubServer.Req req) {
        Store store = req.store();
        JsonObject user = SocialActions.me(req);
        String uid = SocialActions.uid(user);
        JsonObject other = SocialActions.user(store, req.need("v_uid"));
        String vUid = SocialActions.uid(other);
        // Following oneself is refused before the follow state is read.
        if (uid.equals(vUid)) throw new StubServer.ApiError(400, "不能关注自己");
        // Any type other than 1 means stop following, e.g. 2 or 0; a missing type defaults to
        // following.
        boolean follow = req.num("type", 1) == 1;
        // Following twice or unfollowing someone not followed is refused, so the follows list
        // never holds a duplicate pair.
        if (follow == SocialActions.follows(store, uid, vUid)) {
            throw new StubServer.ApiError(400, follow ? "已经关注了" : "还没有关注");
        }
        if (follow) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", uid);
            item.addProperty("v_uid", vUid);
            item.addProperty("create_time", SocialActions.now());
            store.add("follows", item);
        } else {
            store.remove("follows", f -> uid.equals(Store.text(f, "uid")) && vUid.equals(Store.text(f, "v_uid")));
        }
        // Both sides are recounted, since following changes one user's follow count and the
        // other's fans.
        SocialActions.counts(store, user);
        SocialActions.counts(store, other);
        return follow ? "关注成功" : "已取消关注";
    }

    /** The users that uid follows, of one type (2 talents, 3 designers), newest follow first. */
    private static Object followList(StubServer.Req req) {
        Store store = req.store();
        String uid = SocialActions.uid(SocialActions.me(req));
        String type = req.str("type");
        List<JsonObject> stars = new ArrayList<>();
        for (JsonObject f : SocialActions.newestFirst(store.where("follows", "uid", uid))) {
            JsonObject other = store.find("users", "uid", Store.text(f, "v_uid"));
            // A follow whose target user no longer exists is skipped; a null or empty type keeps
            // every followed user.
            if (other == null || (type != null && !type.isEmpty() && !type.equals(Store.text(other, "type")))) continue;
            JsonObject star = SocialActions.brief(other);
            // fans and circle_count are counted live from the store on each call and answered as
            // strings; is_follow is 1 for every entry because each came from the caller's own
            // follows.
            star.addProperty("fans", String.valueOf(store.where("follows", "v_uid", Store.text(other, "uid")).size()));
            star.addProperty("circle_count", String.valueOf(store.where("circles", "uid", Store.text(other, "uid")).size()));
            star.addProperty("is_follow", 1);
            stars.add(star);
        }
        return Store.page(stars, SocialActions.page(req), SocialActions.count(req));
    }

    /**
     * A user's page: the user, and by type 1 the circles grouped by day (paged by days), 2 the
     * videos and playbacks (media part), 3 the goods (shop part) filtered by "data".
     */
    private static Object userCenter(StubServer.Req req) {
        Store store = req.store();
        String viewerUid = SocialActions.uid(SocialActions.viewer(req));
        JsonObject owner = SocialActions.user(store, req.need("v_uid"));
        String uid = SocialActions.uid(owner);
        // type defaults to 3, the goods tab; only the list of the chosen tab is filled, the other
        // two answer empty arrays.
        int type = req.num("type", 3), p = SocialActions.page(req), count = SocialActions.count(req);
        JsonObject model = new JsonObject();
        JsonObject user = SocialActions.brief(owner);
        // Optional profile keys are copied only when the owner has them, and name falls back to
        // the nickname when the owner has no name.
        for (String key : new String[]{"name", "description", "blackground_branner", "cate_id", "daren_lable"}) {
            if (owner.has(key)) user.add(key, owner.get(key));
        }
        if (!user.has("name")) user.add("name", owner.get("nickname"));
        user.addProperty("fans", String.valueOf(store.where("follows", "v_uid", uid).size()));
        user.addProperty("follow", String.valueOf(store.where("follows", "uid", uid).size()));
        user.addProperty("is_follow", SocialActions.flag(SocialActions.follows(store, viewerUid, uid)));
        model.add("user", user);
        model.add("circle", type == 1 ? circleDays(store, uid, viewerUid, p, count) : new JsonArray());
        model.add("video", type == 2 ? videos(store, uid, p, count) : new JsonArray());
        List<JsonObject> goods = type == 3 ? designerGoods(store, uid, req.str("data")) : new ArrayList<>();
        // goods_count is the total of the filtered goods before paging, not the size of the page
        // answered.
        model.addProperty("goods_count", String.valueOf(goods.size()));
        JsonArray shaped = new JsonArray();
        for (JsonElement element : Store.page(goods, p, count)) {
            JsonObject item = element.getAsJsonObject(), entry = new JsonObject();
            entry.add("id", item.get("id"));
            entry.add("img", item.get("cover_img"));
            entry.add("title", item.get("title"));
            entry.add("price", item.get("price"));
            shaped.add(entry);
        }
        model.add("goods", shaped);
        return model;
    }

    /**
     * Circles are read newest first and the LinkedHashMap keeps days in first-seen order, so days
     * also come out newest first.
     */
    private static JsonArray circleDays(Store store, String uid, String viewerUid, int p, int count) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        for (JsonObject c : SocialActions.newestFirst(store.where("circles", "uid", uid))) {
            // create_time is in seconds and is turned into milliseconds for Date; the day is
            // formatted in the JVM's default time zone.
            String day = format.format(new Date(SocialActions.number(c, "create_time") * 1000));
            days.computeIfAbsent(day, d -> new JsonArray()).add(circle(store, c, viewerUid));
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, JsonArray> entry : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("day", entry.getKey());
            group.add("data", entry.getValue());
            groups.add(group);
        }
        // Paging counts days, not circles: with count 10 a page holds up to 10 days, each with all
        // of that day's circles.
        return Store.page(groups, p, count);
    }

    /** The user's videos and playbacks (media part's lists), newest first. */
    private static JsonArray videos(Store store, String uid, int p, int count) {
        // Videos and playbacks are merged into one list before sorting, so the two kinds are
        // interleaved by time.
        List<JsonObject> found = new ArrayList<>();
        for (String list : new String[]{"videos", "playbacks"}) {
            for (JsonObject item : store.where(list, "uid", uid)) {
                JsonObject video = new JsonObject();
                for (String key : new String[]{"id", "img", "title", "name", "create_time"}) video.add(key, item.get(key));
                found.add(video);
            }
        }
        return Store.page(SocialActions.newestFirst(found), p, count);
    }

    /**
     * A designer's goods on sale, filtered as the goods filter screen sends them ({group id:
     * "option ids"}, key "4" the designer, "5" the price range "min,max"): the shop part's
     * goods list work, kept to this designer's goods.
     */
    private static List<JsonObject> designerGoods(Store store, String uid, String data) {
        // The shop part's goods filter runs over all goods first; goods whose uid is not this
        // designer are then dropped from its result.
        List<JsonObject> goods = ShopActions.filterGoods(store, null, 1, data);
        goods.removeIf(g -> !uid.equals(Store.text(g, "uid")));
        return goods;
    }

    /** A report of a circle, comment or user (rep_id, type), kept for review. */
    private static Object report(StubServer.Req req) {
        // rep_id, type and content are all required, but nothing checks that rep_id names an
        // existing circle, comment or user.
        Store store = req.store();
        JsonObject user = SocialActions.me(req);
        JsonObject report = new JsonObject();
        report.addProperty("id", store.nextId("reports", "id"));
        report.addProperty("uid", SocialActions.uid(user));
        report.addProperty("rep_id", req.need("rep_id"));
        report.addProperty("type", req.need("type"));
        report.addProperty("content", req.need("content"));
        report.addProperty("create_time", SocialActions.now());
        store.add("reports", report);
        return "举报成功，我们会尽快处理";
    }

    /**
     * A talent or designer application (the form's JSON in "data", pictures as uploaded), kept
     * under review; one under review or passed refuses another.
     */
    private static Object apply(StubServer.Req req, String kind) {
        Store store = req.store();
        JsonObject user = SocialActions.me(req);
        String uid = SocialActions.uid(user);
        // Only the latest application of this kind decides; a refused one, or none, lets the user
        // apply again.
        JsonObject last = latestApplication(store, uid, kind);
        if (last != null && PENDING.equals(Store.text(last, "status"))) throw new StubServer.ApiError(400, "您的申请正在审核中");
        if (last != null && PASSED.equals(Store.text(last, "status"))) throw new StubServer.ApiError(400, "您的申请已通过审核");
        JsonObject form = SocialActions.json(req.need("data"));
        JsonObject application = new JsonObject();
        application.addProperty("id", store.nextId("applications", "id"));
        application.addProperty("uid", uid);
        application.addProperty("type", kind);
        application.addProperty("status", PENDING);
        // Every form key is copied as sent; the picture and category fields copied here are then
        // overwritten by their parsed arrays.
        for (String key : form.keySet()) application.add(key, form.get(key));
        if ("talent".equals(kind)) {
            // The required fields are checked before store.add, so a form missing one throws and
            // leaves no application stored.
            need(form, "nickname", "phone");
            application.add("imgs", SocialActions.pictures(Store.text(form, "imgs"), "apply"));
        } else {
            need(form, "name", "phone");
            application.add("img", SocialActions.pictures(Store.text(form, "img"), "apply"));
            application.add("shenhe_img_ids", SocialActions.pictures(Store.text(form, "shenhe_img_ids"), "apply"));
            application.add("cate_id", SocialActions.strings(Store.text(form, "cate_id")));
        }
        application.addProperty("create_time", SocialActions.now());
        store.add("applications", application);
        return "提交成功，请等待审核";
    }

    /**
     * A value that is null, empty or only spaces counts as missing, and the error names the first
     * such key.
     */
    private static void need(JsonObject form, String... keys) {
        for (String key : keys) {
            String value = Store.text(form, key);
            if (value == null || value.trim().isEmpty()) throw new StubServer.ApiError(400, "缺少参数 " + key);
        }
    }

    /**
     * The application of this user and kind that comes first in SocialActions.newestFirst order,
     * or null when the user has none of that kind.
     */
    static JsonObject latestApplication(Store store, String uid, String kind) {
        List<JsonObject> found = SocialActions.newestFirst(store.where("applications",
                a -> uid.equals(Store.text(a, "uid")) && kind.equals(Store.text(a, "type"))));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The designer application's state, in the codes ServerApi reads: 417 none yet and 418
     * refused (both may apply), 200 under review (its message), 420 a designer already.
     */
    private static Object brandStatus(StubServer.Req req) {
        JsonObject user = SocialActions.me(req);
        JsonObject last = latestApplication(req.store(), SocialActions.uid(user), "designer");
        String status = last == null ? null : Store.text(last, "status");
        // Checked first, so a user already of type 3 gets 420 even while a newer application is
        // pending or refused.
        if ("3".equals(Store.text(user, "type")) || PASSED.equals(status)) throw new StubServer.ApiError(420, "您已是设计师");
        // The one case answered as success, with its message as the data.
        if (PENDING.equals(status)) return "您的申请正在审核中，请耐心等待";
        if (REFUSED.equals(status)) throw new StubServer.ApiError(418, "您的申请未通过审核，可重新申请");
        // Reached with no application and also with any status other than the three known ones.
        throw new StubServer.ApiError(417, "您还没有申请");
    }
}
