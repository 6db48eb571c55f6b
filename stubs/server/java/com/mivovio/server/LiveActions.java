// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.mivovio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Lives: the live tab, upcoming lives ("prepares") with their reminders, the live rooms, streams
 * started from the phone and blocks in a room's chat. Nothing streams here: a stream gets its
 * rtmp urls and is on (in the live list) until its host starts another one.
 */
final class LiveActions {

    private static final String PUSH = "rtmp://publish.live.example/mivovio/";
    private static final String PLAY = "rtmp://play.live.example/mivovio/";
    private static final String HLS = "http://hls.live.example/mivovio/";

    private LiveActions() {
    }

    static void register(StubServer server) {
        server.on("video_list", LiveActions::liveTab);
        server.on("prepare_details", LiveActions::prepareDetails);
        server.on("prepare_remind", LiveActions::remind);
        server.on("live_details", LiveActions::liveDetails);
        server.on("room_url", LiveActions::startStream);
        server.on("rongyun_block", LiveActions::block);
    }

    /**
     * The live tab: the upcoming lives (its header), the lives on then the upcoming ones as cards
     * (live_type 1 and 2; an upcoming card has no stream url), and a page of playbacks.
     */
    private static Object liveTab(StubServer.Req req) {
        Store store = req.store();
        List<JsonObject> prepares = store.where("prepares", prepare -> true);
        prepares.sort(Comparator.comparingLong(prepare -> SocialActions.number(prepare, "prepare_time")));
        JsonArray lives = new JsonArray();
        for (JsonObject live : MediaActions.newestFirst(store.where("lives", live -> true), "create_time")) {
            JsonObject card = Store.copy(live);
            card.addProperty("name", MediaActions.name(store, live));
            lives.add(card);
        }
        for (JsonObject prepare : prepares) {
            JsonObject card = Store.copy(prepare);
            card.addProperty("live_type", 2);
            card.addProperty("name", MediaActions.name(store, prepare));
            lives.add(card);
        }
        JsonObject tab = new JsonObject();
        tab.add("prepare", Store.page(prepares, 1, prepares.size()));
        tab.add("live", lives);
        tab.add("playback", Store.page(MediaActions.newestFirst(store.where("playbacks", playback -> true),
                "create_time"), req.num("p", 1), req.num("count", 10)));
        return tab;
    }

    private static Object prepareDetails(StubServer.Req req) {
        JsonObject prepare = req.store().get("prepares", "id", req.need("pre_id"), "直播预告不存在");
        JsonObject viewer = SocialActions.viewer(req);
        boolean remind = MediaActions.marked(req.store(), "reminders", viewer,
                "pre_id", Store.text(prepare, "id"));
        return details(req.store(), prepare, viewer, remind);
    }

    /** type 1 sets the viewer's reminder of an upcoming live, type 2 cancels it. */
    private static Object remind(StubServer.Req req) {
        JsonObject user = SocialActions.me(req);
        String uid = Store.text(user, "uid");
        String id = Store.text(req.store().get("prepares", "id", req.need("pre_id"), "直播预告不存在"), "id");
        if (req.num("type", 1) != 1) {
            req.store().remove("reminders", r -> uid.equals(Store.text(r, "uid")) && id.equals(Store.text(r, "pre_id")));
            return "已取消提醒";
        }
        if (!MediaActions.marked(req.store(), "reminders", user, "pre_id", id)) {
            JsonObject reminder = new JsonObject();
            reminder.addProperty("uid", uid);
            reminder.addProperty("pre_id", id);
            reminder.addProperty("create_time", SocialActions.now());
            req.store().add("reminders", reminder);
        }
        return "已设置开播提醒";
    }

    private static Object liveDetails(StubServer.Req req) {
        JsonObject live = req.store().get("lives", "id", req.need("live_id"), "直播已结束");
        return details(req.store(), live, SocialActions.viewer(req), false);
    }

    /** A live or upcoming live as LiveDetailModel / PrepareLiveDetailModel: the "prepare" and its talents. */
    private static JsonObject details(Store store, JsonObject item, JsonObject viewer, boolean remind) {
        JsonObject prepare = Store.copy(item);
        prepare.remove("talent");
        prepare.addProperty("name", MediaActions.name(store, item));
        prepare.addProperty("RTMP", Store.text(item, "rtmp"));
        prepare.addProperty("is_remind", remind ? 1 : 0);
        prepare.add("user_data", MediaActions.publicUser(store, Store.text(item, "uid")));
        prepare.add("goods_ids", MediaActions.goods(store, item));
        JsonObject details = new JsonObject();
        details.add("prepare", prepare);
        details.add("talent", MediaActions.talents(store, item, viewer));
        return details;
    }

    /**
     * Starts the user's stream from the phone (type 2) with its title, cover, goods and talents;
     * a stream the user had on ends. Answers the live id and the url to push to.
     */
    private static Object startStream(StubServer.Req req) {
        Store store = req.store();
        JsonObject user = SocialActions.me(req);
        String uid = Store.text(user, "uid");
        String title = req.need("title");
        String id = store.nextId("lives", "id");
        String stream = "phone-" + id;
        String cover = req.str("img", "");
        cover = cover.isEmpty() ? Store.text(user, "img") : MediaActions.picture(cover, "/uploads/live/" + id + ".jpg");
        store.remove("lives", live -> uid.equals(Store.text(live, "uid")));

        JsonObject live = new JsonObject();
        live.addProperty("id", id);
        live.addProperty("uid", uid);
        live.addProperty("type", 2);
        live.addProperty("live_type", 1);
        live.addProperty("img", cover);
        live.addProperty("title", title);
        live.addProperty("description", "");
        live.addProperty("create_time", SocialActions.now());
        live.addProperty("HLS", HLS + stream + ".m3u8");
        live.addProperty("rtmp", PLAY + stream);
        live.addProperty("live_room", "live_" + id);
        live.addProperty("stream", stream);
        live.add("goods_ids", SocialActions.strings(req.str("goods_ids")));
        live.add("talent", SocialActions.strings(req.str("talent_uid")));
        store.add("lives", live);

        JsonObject publish = new JsonObject();
        publish.addProperty("live_id", id);
        publish.addProperty("url", PUSH + stream);
        publish.addProperty("live_room", "live_" + id);
        publish.addProperty("stream", stream);
        return publish;
    }

    /** The host blocks a user (v_uid, the chat's user id) in the chat room of their live. */
    private static Object block(StubServer.Req req) {
        JsonObject user = SocialActions.me(req);
        String room = req.need("chatroom");
        String blocked = req.need("v_uid");
        JsonObject live = req.store().get("lives", "live_room", room, "直播已结束");
        if (!Store.text(user, "uid").equals(Store.text(live, "uid"))) {
            throw new StubServer.ApiError(403, "只有主播可以禁言");
        }
        if (req.store().where("chat_blocks", b -> room.equals(Store.text(b, "chatroom"))
                && blocked.equals(Store.text(b, "uid"))).isEmpty()) {
            JsonObject block = new JsonObject();
            block.addProperty("chatroom", room);
            block.addProperty("uid", blocked);
            block.addProperty("by", Store.text(user, "uid"));
            block.addProperty("create_time", SocialActions.now());
            req.store().add("chat_blocks", block);
        }
        return "已禁言";
    }
}
