/*
 * Registers the account actions on the server; each handler reads its parameters from the request
 * and changes the user JsonObjects held by the Store in place, so the changes show in later
 * requests. Verify codes are state shared by send_sms and the handlers that call checkCode
 * (register_new, binding_new_phone, third_phone). send_sms must come first: a later send replaces
 * the phone's code, and the first good check removes it, so each code serves one call. Every
 * log-in writes a new random UUID token and token_time over the user's old ones. The maps are
 * static, so they outlive one server until forgetCodes clears them.
 */
package com.mivovio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts: verify codes by SMS (written to the log, the stand-in's SMS), log-in by phone and
 * code, log-in by token, and the user's own info; its edit, third-party log-in and binds, and a
 * new phone.
 */
final class AccountActions {

    private static final SecureRandom random = new SecureRandom();
    /** The last code sent to each phone; a code is good for one log-in. */
    private static final Map<String, String> codes = new HashMap<>();
    /** The SMS texts sent, the last one for each phone. */
    static final Map<String, String> sms = new HashMap<>();

    private AccountActions() {
    }

    static void register(StubServer server) {
        server.on("version", req -> req.store().value("version"));
        server.on("send_sms", req -> {
            String phone = req.need("mobile");
            if (!phone.matches("1\\d{10}")) throw new StubServer.ApiError(400, "手机号格式不正确");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            sms.put(phone, "验证码 " + code);
            System.out.println("SMS to " + phone + ": " + code);
            return "验证码已发送";
        });
        server.on("register_new", req -> {
            String phone = req.need("userphone");
            checkCode(phone, req.need("verify"));
            JsonObject user = req.store().find("users", "phone", phone);
            if (user == null) user = newUser(req.store(), phone);
            user.addProperty("token", UUID.randomUUID().toString());
            user.addProperty("token_time", Store.now());
            return user;
        });
        server.on("token_register", req -> req.user());
        server.on("get_user_info", req -> SocialActions.counts(req.store(), req.user()));
        server.on("edit_user_info", AccountActions::editUserInfo);
        server.on("third_register", AccountActions::thirdRegister);
        server.on("third_phone", AccountActions::thirdPhone);
        server.on("third_unbundling", req -> {
            JsonObject user = req.user();
            String field = openidField(req.num("type", 0));
            if (Store.text(user, field) == null || Store.text(user, field).isEmpty()) {
                throw new StubServer.ApiError(400, "未绑定该账号");
            }
            user.remove(field);
            return "解绑成功";
        });
        server.on("binding_new_phone", req -> {
            JsonObject user = req.user();
            String phone = req.need("phone");
            checkCode(phone, req.need("verify"));
            JsonObject other = req.store().find("users", "phone", phone);
            if (other != null && other != user) throw new StubServer.ApiError(400, "该手机号已绑定其他账号");
            user.addProperty("phone", phone);
            return "绑定成功";
        });
    }

    /**
     * The profile edit (ModifyUserData's JSON in "data"): a null field stays as it was; img is
     * the new avatar as uploaded, cate_id the style ids, daren_lable the labels, comma-joined.
     */
    private static Object editUserInfo(StubServer.Req req) {
        JsonObject user = req.user();
        JsonObject data = SocialActions.json(req.need("data"));
        String nickname = Store.text(data, "nickname");
        if (nickname != null && nickname.trim().isEmpty()) throw new StubServer.ApiError(400, "昵称不能为空");
        if (Store.text(data, "img") != null && !Store.text(data, "img").isEmpty()) {
            JsonArray avatar = SocialActions.pictures(Store.text(data, "img"), "avatar");
            user.add("img", avatar.get(0).getAsJsonObject().get("path"));
        }
        for (String key : new String[]{"nickname", "description", "birthday", "sex"}) {
            if (Store.text(data, key) != null) user.add(key, data.get(key));
        }
        if (Store.text(data, "cate_id") != null) {
            JsonArray styles = new JsonArray();
            for (JsonElement id : SocialActions.strings(Store.text(data, "cate_id"))) {
                styles.add(req.store().get("brand_styles", "id", id.getAsString(), "风格不存在"));
            }
            user.add("cate_id", styles);
        }
        if (Store.text(data, "daren_lable") != null) {
            user.add("daren_lable", SocialActions.strings(Store.text(data, "daren_lable")));
        }
        return "修改成功";
    }

    /** 1 QQ, 2 WeChat, 3 Weibo: the user's field of that account's openid. */
    private static String openidField(int type) {
        switch (type) {
            case 1:
                return "qq_openid";
            case 2:
                return "wx_openid";
            case 3:
                return "wb_openid";
            default:
                throw new StubServer.ApiError(400, "不支持的第三方账号类型");
        }
    }

    /**
     * Third-party log-in: the user of that openid, or a new one from the account's nickname and
     * picture; third_xin 1 while no phone is bound (the app then asks for one: third_phone).
     */
    private static Object thirdRegister(StubServer.Req req) {
        String field = openidField(req.num("type", 0));
        String openid = req.need("openid");
        JsonObject user = req.store().find("users", field, openid);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", req.store().nextId("users", "uid"));
            user.addProperty(field, openid);
            user.addProperty("nickname", req.str("nickname", "用户" + openid.substring(Math.max(0, openid.length() - 4))));
            user.addProperty("img", req.str("head_img", ""));
            user.addProperty("sex", 0);
            user.addProperty("type", "1");
            req.store().add("users", user);
        }
        String phone = Store.text(user, "phone");
        user.addProperty("third_xin", phone == null || phone.isEmpty() ? 1 : 0);
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("token_time", Store.now());
        return user;
    }

    /**
     * Binds a phone (with its verify code) to the third-party user of "token" (ServerApi names it
     * the openid: either is taken). A phone that has a user already takes the third-party
     * accounts over, and the new user is dropped.
     */
    private static Object thirdPhone(StubServer.Req req) {
        Store store = req.store();
        String key = req.need("token");
        JsonObject third = store.find("users", "token", key);
        for (String field : new String[]{"qq_openid", "wx_openid", "wb_openid"}) {
            if (third == null) third = store.find("users", field, key);
        }
        if (third == null) throw new StubServer.ApiError(401, "登录已失效，请重新登录");
        String phone = req.need("phone");
        if (!phone.matches("1\\d{10}")) throw new StubServer.ApiError(400, "手机号格式不正确");
        checkCode(phone, req.need("verify"));
        JsonObject user = store.find("users", "phone", phone);
        if (user != null && user != third) {
            for (String field : new String[]{"qq_openid", "wx_openid", "wb_openid"}) {
                if (third.has(field)) user.add(field, third.get(field));
            }
            JsonObject dropped = third;
            store.remove("users", u -> u == dropped);
        } else {
            user = third;
            user.addProperty("phone", phone);
        }
        user.addProperty("third_xin", 0);
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("token_time", Store.now());
        return user;
    }

    /** A new server has sent no code yet. */
    static void forgetCodes() {
        codes.clear();
        sms.clear();
    }

    /** A wrong or stale code fails; a good one is used up. */
    static void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new StubServer.ApiError(400, "验证码错误或已失效");
        }
        codes.remove(phone);
    }

    private static JsonObject newUser(Store store, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", store.nextId("users", "uid"));
        user.addProperty("phone", phone);
        user.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("img", "");
        user.addProperty("sex", 0);
        user.addProperty("type", "1");
        // The customer-service account that the user's chats with the shop go to.
        user.addProperty("kefu_bianhao", "kefu-001");
        return store.add("users", user);
    }
}
