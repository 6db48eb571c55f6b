package com.mivovio.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts: verify codes by SMS (written to the log, the stand-in's SMS), log-in by phone and
 * code, log-in by token, and the user's own info.
 */
final class AccountActions {

    private static final SecureRandom random = new SecureRandom();
    /** The last code sent to each phone; a code is good for one log-in. */
    private static final Map<String, String> codes = new HashMap<>();

    private AccountActions() {
    }

    static void register(StubServer server) {
        server.on("version", req -> req.store().value("version"));
        server.on("send_sms", req -> {
            String phone = req.need("mobile");
            if (!phone.matches("1\\d{10}")) throw new StubServer.ApiError(400, "手机号格式不正确");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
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
        server.on("get_user_info", req -> req.user());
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
        return store.add("users", user);
    }
}
