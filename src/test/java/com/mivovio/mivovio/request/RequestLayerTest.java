/*
 * Calls the request layer directly against the test server: sms login, cart, orders, addresses and
 * failures. ServerApi's callbacks report a Throwable, and ApiClient's shop-side callbacks report a
 * message String. The Heard classes record what either callback receives, and tests poll their
 * complete flag. The last test points the base URL at a closed port and restores it and ServerApi
 * afterwards.
 */
package com.mivovio.mivovio.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.net.model.AddressModel;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;
import com.mivovio.mivovio.net.model.ShoppingCartData;
import com.mivovio.mivovio.net.model.ShoppingCartModel;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.net.model2.PaymentInfoModel;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestLayerTest extends AppTestCase {

    /** Collects what a ResultCallback hears. */
    static class Heard<T> implements ResultCallback<T> {
        T data;
        Throwable error;
        boolean complete;

        @Override public void onSuccess(T data) { this.data = data; }
        @Override public void onError(Throwable e) { error = e; }
        @Override public void onComplete() { complete = true; }
    }

    /** Collects what a ResultCallback2 (the shop side's callback) hears. */
    static class Heard2<T> implements ResultCallback2<T> {
        T data;
        String error;
        boolean complete;

        @Override public void onSuccess(T data) { this.data = data; }
        @Override public void onError(String msg) { error = msg; }
        @Override public void onComplete() { complete = true; }
    }

    @Test
    public void logsInByPhoneAndVerifyCode() {
        Heard<String> sent = new Heard<>();
        ServerApi.sendLoginSms(sent, "13900000009");
        waitFor("the code is sent", () -> sent.complete);
        // Reads the code the server recorded for the phone, then registers with it.
        String code = codeSentTo("13900000009");

        Heard<User> login = new Heard<>();
        ServerApi.registerNewUser(login, "13900000009", code);
        waitFor("log-in", () -> login.complete);

        assertNotNull(login.data.getToken());
        assertEquals("13900000009", login.data.getPhone());
    }

    @Test
    public void addsToCartThenLists() {
        User user = signIn("1");
        Heard<String> added = new Heard<>();
        // Adds cart goods with quantity 2; the first goods of the listed cart then shows id 1 and
        // a total of 2.
        ServerApi.addToCart(added, user.getToken(), "1", "102", 2, null);
        waitFor("the add", () -> added.complete);
        assertNull(added.error);

        ShoppingCartData.ShoppingCartGoods goods = cart(user).get(0).getGoods().get(0);
        assertEquals("1", goods.getId());
        assertEquals("2", goods.getTotal_num());
    }

    /** Settling the cart: the order is confirmed from cart rows, submitted, and leaves the cart. */
    @Test
    public void ordersFromTheCart() {
        User user = signIn("1");
        // The car ids that are expected to stay: the cart as it was, without row 1, which this
        // order takes.
        List<String> left = carIds(user);
        assertTrue(left.remove("1"));
        Heard<GeneratedOrderModel> confirmed = new Heard<>();
        ServerApi.confirmOrderFromCart(confirmed, user.getToken(), Collections.singletonList("1"));
        waitFor("the confirm", () -> confirmed.complete);
        // The confirmed order carries the cart row it came from.
        assertEquals("1", confirmed.data.getGoods().get(0).getGoods().get(0).getCar_id());

        // The shop side sends the user's uid, which TokenInterceptor turns into the token.
        Heard2<PaymentInfoModel> paid = new Heard2<>();
        // The address comes from the confirmed order.
        ApiClient.submitOrder(paid, user.getUid(), confirmed.data.getAddress().getId(), "1",
                Collections.singletonList("1"), null, null, null, null);
        waitFor("the order", () -> paid.complete);
        assertNull(paid.error);
        assertNotNull(paid.data);

        assertEquals(left, carIds(user));
        // Submitting removes row 1 from the cart, and the store then holds seven orders for user
        // 1.
        assertEquals(7, server.store().where("orders", "uid", "1").size());
    }

    @Test
    public void addsAnAddressThenLists() {
        User user = signIn("1");
        Heard<String> added = new Heard<>();
        // After the add, page 1 of the list holds three addresses, including the new one.
        ServerApi.addGoodsAddress(added, user.getToken(), "王小明", "浙江省 杭州市 西湖区 北山街道",
                "北山路18号", "13700000003", false, "330106001");
        waitFor("the add", () -> added.complete);
        assertNull(added.error);

        Heard<List<AddressModel>> listed = new Heard<>();
        ServerApi.getAddressList(listed, user.getToken(), 1);
        waitFor("the list", () -> listed.complete);
        List<String> names = new ArrayList<>();
        for (AddressModel address : listed.data) names.add(address.getConsignee());
        assertTrue(names.toString(), names.contains("王小明"));
        assertEquals(3, names.size());
    }

    /** A failure answered by the server reaches each side's callback with the server's message. */
    @Test
    public void failuresReachTheCallbacks() {
        Heard<String> sent = new Heard<>();
        ServerApi.sendLoginSms(sent, "13900000009");
        waitFor("the code is sent", () -> sent.complete);
        Heard<User> login = new Heard<>();
        // Always sends a wrong code: "1111" if the sent code is "0000", otherwise "0000".
        ServerApi.registerNewUser(login, "13900000009", "0000".equals(codeSentTo("13900000009")) ? "1111" : "0000");
        waitFor("log-in", () -> login.complete);
        assertNull(login.data);
        assertEquals("验证码错误或已失效", login.error.getMessage());

        // A stale token: the signed-in user's uid goes out as a token that the server doesn't know.
        User user = signIn("1");
        // The uid still goes out, but the server does not know the token it is turned into, so the
        // shop side hears the re-login message.
        user.setToken("stale");
        Heard2<Object> cancelled = new Heard2<>();
        ApiClient.cancelOrder(cancelled, user.getUid(), "M1");
        waitFor("the cancel", () -> cancelled.complete);
        assertEquals("登录已失效，请重新登录", cancelled.error);

        // No server at the address: the connection failure shows as the app's network error.
        String baseUrl = ServerApi.getBaseUrl();
        // Binding to port 0 gets a free loopback port; the socket closes at the end of the try, so
        // nothing listens there when ServerApi connects.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("mivovio.base.url", "http://127.0.0.1:" + socket.getLocalPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        try {
            // init is called again so ServerApi picks up the changed base URL property.
            ServerApi.init(app);
            Heard<User> offline = new Heard<>();
            ServerApi.getUserInfo(offline, user.getToken());
            waitFor("the failure", () -> offline.complete);
            assertEquals("网络连接失败", offline.error.getMessage());
        } finally {
            System.setProperty("mivovio.base.url", baseUrl);
            ServerApi.init(app);
        }
    }

    /**
     * Collects the car id of every goods in every group the cart returns.
     */
    private List<String> carIds(User user) {
        List<String> carIds = new ArrayList<>();
        for (ShoppingCartData brand : cart(user)) {
            for (ShoppingCartData.ShoppingCartGoods goods : brand.getGoods()) carIds.add(goods.getCar_id());
        }
        return carIds;
    }

    /**
     * Lists the cart and waits for the answer; a failed call would leave data null here.
     */
    private List<ShoppingCartData> cart(User user) {
        Heard<ShoppingCartModel> listed = new Heard<>();
        ServerApi.getShoppingCart(listed, user.getToken());
        waitFor("the cart", () -> listed.complete);
        return listed.data.getCar_goods();
    }
}
