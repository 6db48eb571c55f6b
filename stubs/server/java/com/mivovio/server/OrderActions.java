// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.mivovio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.mivovio.server.ShopActions.decimal;
import static com.mivovio.server.ShopActions.integer;
import static com.mivovio.server.ShopActions.me;
import static com.mivovio.server.ShopActions.mine;
import static com.mivovio.server.ShopActions.money;
import static com.mivovio.server.SocialActions.now;
import static com.mivovio.server.ShopActions.obj;

/**
 * Orders, payments and coupons of the shop part. An order is one designer's goods of a purchase
 * (a trade); its goods lines are its sub-orders. Order states, as the order screens read them:
 * 0 cancelled, 1 awaiting payment, 2 paid awaiting shipment, 3 shipped, 4 received, 5 closed
 * (cancelled after payment, refunded); a sub-order follows its order but for the after-sales
 * states 7 to 15 (AfterSalesActions).
 *
 * Payments: an order starts unpaid and its answer is the payment info the pay SDK needs. The
 * server takes no money and nothing pays by itself: only the pay service's notice, notifyPaid,
 * marks a payment paid, and here only a test calls it.
 */
public final class OrderActions {

    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String WECHAT_PARTNER_ID = "1900000109";
    static final String ALIPAY_APP_ID = "2021000000000000";

    private static final String[] STATUS_TEXT = {"已取消", "待付款", "待发货", "待收货", "已完成", "已关闭"};
    private static final SecureRandom random = new SecureRandom();

    private OrderActions() {
    }

    static void register(StubServer server) {
        server.on("confirm_order_by_car", OrderActions::confirmFromCart);
        server.on("submit_order", OrderActions::submitOrder);
        server.on("submit_car_order", OrderActions::submitPickupOrder);
        server.on("order_repay", OrderActions::repay);
        server.on("cancel_order", OrderActions::cancelOrder);
        server.on("cancel_pay_order", OrderActions::cancelPaidOrder);
        server.on("del_order", OrderActions::deleteOrder);
        server.on("remind_send_goods", OrderActions::remindShipment);
        server.on("confirm_goods", OrderActions::confirmReceipt);
        server.on("order_list", OrderActions::orderList);
        server.on("order_details", OrderActions::orderDetails);
        server.on("sub_order_details", OrderActions::subOrderDetails);
        server.on("order_express", OrderActions::express);
        server.on("coupons_list", req -> coupons(req, true));
        server.on("coupons_invalid_list", req -> coupons(req, false));
        server.on("del_invalid_coupons", OrderActions::deleteInvalidCoupons);
    }

    /**
     * The pay service's notice that a payment was paid: its orders go from awaiting payment to
     * awaiting shipment (a talent application is done). The number is the payment's (the Alipay
     * out_trade_no, or WeChat's prepay id), or an order number (its latest payment). Answers
     * whether a payment became paid. Tests call this: nothing in the server pays by itself.
     */
    public static boolean notifyPaid(Store store, String number) {
        synchronized (store) {
            JsonObject payment = null;
            for (JsonObject p : store.where("payments", p -> true)) {
                String payNum = Store.text(p, "pay_num");
                boolean forOrder = p.getAsJsonArray("refs").contains(new JsonPrimitive(number))
                        && "order".equals(Store.text(p, "kind"));
                if (number.equals(payNum) || number.equals("wx" + payNum) || forOrder) payment = p;
            }
            if (payment == null || integer(payment, "paid") == 1) return false;
            payment.addProperty("paid", 1);
            String uid = Store.text(payment, "uid");
            for (JsonElement ref : payment.getAsJsonArray("refs")) {
                if ("talent".equals(Store.text(payment, "kind"))) {
                    ShopActions.becomeTalent(store, store.find("users", "uid", uid),
                            store.find("talent_applications", "id", ref.getAsString()));
                    continue;
                }
                JsonObject order = store.find("orders", "order_num", ref.getAsString());
                if (order == null || !"1".equals(Store.text(order, "status"))) continue;
                setStatus(order, "2");
                order.addProperty("pay_type", Store.text(payment, "pay_type"));
                order.addProperty("paytime", now());
                ShopActions.notify(store, uid, "订单消息", "支付成功",
                        "您的订单 " + ref.getAsString() + " 已支付成功，商家将尽快为您发货。");
            }
            return true;
        }
    }

    // region Order confirm and submit

    /** The order confirm of cart rows: the address, the goods by designer with freight, totals. */
    private static Object confirmFromCart(StubServer.Req req) {
        Store store = req.store();
        JsonObject user = me(req);
        Map<String, List<JsonObject>> byBrand = byBrand(store, orderRows(store, user, req.need("car_ids")));
        JsonArray goods = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (Map.Entry<String, List<JsonObject>> entry : byBrand.entrySet()) {
            JsonObject brand = ShopActions.brand(store, entry.getKey());
            JsonArray items = new JsonArray();
            for (JsonObject row : entry.getValue()) {
                JsonObject g = store.find("goods", "id", Store.text(row, "goods_id"));
                JsonObject sku = ShopActions.sku(g, Store.text(row, "guige_id"));
                items.add(ShopActions.rowItem(g, sku, row));
                total = total.add(decimal(sku, "price").multiply(BigDecimal.valueOf(integer(row, "total_num"))));
                count += integer(row, "total_num");
            }
            total = total.add(decimal(brand, "freight"));
            goods.add(obj("brand", obj("uid", entry.getKey(), "goods_name", Store.text(brand, "name"),
                    "brand_freight", money(decimal(brand, "freight"))), "goods", items));
        }
        List<JsonObject> addresses = store.where("addresses", "uid", Store.text(user, "uid"));
        addresses.sort(Comparator.comparingInt((JsonObject a) -> integer(a, "is_default")).reversed());
        return obj("address", addresses.isEmpty() ? null : ShopActions.address(addresses.get(0)),
                "all", obj("all_total_price", money(total), "all_total_num", String.valueOf(count)),
                "goods", goods);
    }

    /** Orders delivered to an address, remarks by designer uid (remark_arr, JSON). */
    private static Object submitOrder(StubServer.Req req) {
        JsonObject user = me(req);
        JsonObject address = mine(req.store(), "addresses", user, req.need("address_id"), "收货地址不存在");
        Map<String, String> remarks = new LinkedHashMap<>();
        String remarkJson = req.str("remark_arr");
        if (remarkJson != null && !remarkJson.isEmpty()) {
            JsonObject json = JsonParser.parseString(remarkJson).getAsJsonObject();
            for (String key : json.keySet()) remarks.put(key, json.get(key).getAsString());
        }
        return placeOrders(req, user, address, remarks);
    }

    /** Orders picked up at the store of the user's invitation code, with no freight. */
    private static Object submitPickupOrder(StubServer.Req req) {
        return placeOrders(req, me(req), null, new LinkedHashMap<>());
    }

    /**
     * Makes one unpaid order a designer from the cart rows (is_cart): the rows leave the cart, the
     * stock goes down, a coupon (juan_id) is used; answers the payment info of the whole purchase.
     */
    private static Object placeOrders(StubServer.Req req, JsonObject user, JsonObject address, Map<String, String> remarks) {
        Store store = req.store();
        String payType = checkPayType(req.str("pay_type"));
        List<JsonObject> rows = orderRows(store, user, req.need("is_cart"));
        Map<String, List<JsonObject>> byBrand = byBrand(store, rows);
        JsonObject pickup = null;
        if (address == null) {
            String code = Store.text(user, "youbian_code");
            pickup = code == null ? null : store.find("stores", "yaoqing", code);
            if (pickup == null) throw new StubServer.ApiError(400, "请先绑定门店邀请码");
        }
        BigDecimal goodsTotal = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            JsonObject goods = store.find("goods", "id", Store.text(row, "goods_id"));
            goodsTotal = goodsTotal.add(decimal(ShopActions.sku(goods, Store.text(row, "guige_id")), "price")
                    .multiply(BigDecimal.valueOf(integer(row, "total_num"))));
        }
        String couponId = req.str("juan_id", "");
        JsonObject coupon = couponId.isEmpty() ? null : usableCoupon(store, user, couponId, goodsTotal);

        String date = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        String tradeNum = "T" + date + String.format("%06d", Long.parseLong(store.nextId("payments", "id")));
        List<String> orderNums = new ArrayList<>();
        List<JsonObject> orders = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> entry : byBrand.entrySet()) {
            JsonObject brand = ShopActions.brand(store, entry.getKey());
            String id = store.nextId("orders", "id");
            String orderNum = "MV" + date + String.format("%06d", Long.parseLong(id));
            BigDecimal freight = pickup == null ? decimal(brand, "freight") : BigDecimal.ZERO;
            JsonArray subs = new JsonArray();
            BigDecimal price = BigDecimal.ZERO;
            for (JsonObject row : entry.getValue()) {
                JsonObject goods = store.find("goods", "id", Store.text(row, "goods_id"));
                JsonObject sku = ShopActions.sku(goods, Store.text(row, "guige_id"));
                int count = integer(row, "total_num");
                BigDecimal linePrice = decimal(sku, "price").multiply(BigDecimal.valueOf(count));
                price = price.add(linePrice);
                subs.add(obj("ord_id", String.valueOf(nextSubId(store) + subs.size()),
                        "ord_order_num", orderNum + "-" + (subs.size() + 1), "ord_spec_id", Store.text(sku, "id"),
                        "ord_goods_id", Store.text(goods, "id"), "ord_goods_price", Store.text(sku, "price"),
                        "ord_goods_num", count, "ord_send_price", money(freight), "ord_sendtime", "",
                        "ord_status", "1", "ord_goods_all_price", money(linePrice), "title", Store.text(goods, "title"),
                        "guige_thumb", ShopActions.skuPicture(goods, sku), "goods_thumb", Store.text(goods, "cover_img"),
                        "ord_spec_info", ShopActions.features(goods, sku, "feature", "value")));
                sku.addProperty("inventory", integer(sku, "inventory") - count);
                goods.addProperty("sales", integer(goods, "sales") + count);
            }
            JsonObject order = obj("id", id, "uid", Store.text(user, "uid"), "order_num", orderNum,
                    "trade_num", tradeNum, "brand_uid", entry.getKey(), "status", "1", "addtime", now(),
                    "delivery", pickup == null ? "express" : "pickup",
                    "consignee", pickup == null ? Store.text(address, "consignee") : Store.text(user, "nickname"),
                    "mobile_phone", pickup == null ? Store.text(address, "mobile_phone") : Store.text(user, "phone"),
                    "area", pickup == null ? Store.text(address, "area") : "门店自提 " + Store.text(pickup, "name"),
                    "street_area", pickup == null ? Store.text(address, "street_area") : Store.text(pickup, "address"),
                    "remark", remarks.getOrDefault(entry.getKey(), ""), "goods_price", money(price),
                    "freight", money(freight), "discount", "0.00", "real_price", money(price.add(freight)),
                    "pay_type", "", "paytime", "", "return_code", req.str("return_code", Store.text(user, "youbian_code")),
                    "juan_id", "", "goods", subs);
            orders.add(store.add("orders", order));
            orderNums.add(orderNum);
        }
        if (coupon != null) {
            // The discount goes on the dearest order of the purchase.
            JsonObject order = orders.stream().max(Comparator.comparing(o -> decimal(o, "goods_price"))).get();
            BigDecimal discount = decimal(coupon, "discount_amount").min(decimal(order, "real_price"));
            order.addProperty("discount", money(discount));
            order.addProperty("real_price", money(decimal(order, "real_price").subtract(discount)));
            order.addProperty("juan_id", couponId);
            coupon.addProperty("used", 1);
        }
        store.remove("cart", rows::contains);
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject order : orders) amount = amount.add(decimal(order, "real_price"));
        return payment(store, user, "order", orderNums, amount, payType, "订单 " + tradeNum);
    }

    /** The payment info for an unpaid order again, by another pay channel maybe. */
    private static Object repay(StubServer.Req req) {
        JsonObject user = me(req);
        String payType = checkPayType(req.str("pay_type"));
        JsonObject order = order(req.store(), user, req.need("order_num"));
        if (!"1".equals(Store.text(order, "status"))) throw new StubServer.ApiError(400, "该订单无需支付");
        return payment(req.store(), user, "order", List.of(Store.text(order, "order_num")),
                decimal(order, "real_price"), payType, "订单 " + Store.text(order, "order_num"));
    }

    static String checkPayType(String payType) {
        if (!"1".equals(payType) && !"2".equals(payType)) throw new StubServer.ApiError(400, "请选择支付方式");
        return payType;
    }

    /**
     * Records an unpaid payment of the given orders (or talent application) and answers the
     * payment info of its channel: 1 Alipay (the order string, url), 2 WeChat Pay (the signed
     * request's fields). No key signs them: the pay SDKs here are stand-ins that pay nothing.
     */
    static JsonObject payment(Store store, JsonObject user, String kind, List<String> refs,
                              BigDecimal amount, String payType, String subject) {
        checkPayType(payType);
        String id = store.nextId("payments", "id");
        String payNum = "P" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format("%04d", Long.parseLong(id));
        JsonArray refArray = new JsonArray();
        refs.forEach(refArray::add);
        store.add("payments", obj("id", id, "pay_num", payNum, "uid", Store.text(user, "uid"), "kind", kind,
                "refs", refArray, "amount", money(amount), "pay_type", payType, "paid", 0, "addtime", now()));
        if ("1".equals(payType)) {
            // Alipay's app-pay order string is built from the merchant's own signed parameters and
            // URL-encodes each value; here the values go in as they are. The timestamp is now(),
            // which elsewhere in this class parses as a plain number, unlike the "yyyy-MM-dd
            // HH:mm:ss" text Alipay's gateway takes.
            String content = "app_id=" + ALIPAY_APP_ID + "&method=alipay.trade.app.pay&charset=utf-8"
                    + "&timestamp=" + now() + "&biz_content={\"out_trade_no\":\"" + payNum
                    + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\"" + subject + "\"}";
            // The string says sign_type=RSA2, which for Alipay means an RSA signature over SHA-256
            // made with the merchant's private key and sent base64-encoded. Here sign is only the
            // uppercase hex MD5 of the same content, which anyone can compute, so an Alipay client
            // or gateway would not accept it as a signature.
            return obj("url", content + "&sign_type=RSA2&sign=" + digest(content));
        }
        String nonce = Long.toHexString(random.nextLong());
        String timestamp = now();
        // WeChat Pay's MD5 signature for APP payment is taken over these sorted parameters with
        // "&key=" and the merchant API key appended. No key is appended here, so the digest covers
        // only the listed fields.
        String content = "appid=" + WECHAT_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + WECHAT_PARTNER_ID + "&prepayid=wx" + payNum + "&timestamp=" + timestamp;
        // A real prepayid is issued by WeChat Pay's unified order call. Here it is made locally as
        // "wx" plus the payment number, which is why notifyPaid also matches a number of that
        // form.
        return obj("appid", WECHAT_APP_ID, "partnerid", WECHAT_PARTNER_ID, "prepayid", "wx" + payNum,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp, "sign", digest(content));
    }

    private static String digest(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cart rows of car_ids, each still to be had in the count asked. */
    private static List<JsonObject> orderRows(Store store, JsonObject user, String carIds) {
        List<JsonObject> rows = new ArrayList<>();
        for (String carId : ShopActions.ids(carIds)) {
            JsonObject row = ShopActions.cartRow(store, user, carId);
            JsonObject goods = store.find("goods", "id", Store.text(row, "goods_id"));
            if (!ShopActions.validRow(store, row)) {
                throw new StubServer.ApiError(400, (goods == null ? "商品" : Store.text(goods, "title")) + " 已失效");
            }
            ShopActions.checkStock(goods, ShopActions.sku(goods, Store.text(row, "guige_id")), integer(row, "total_num"));
            rows.add(row);
        }
        if (rows.isEmpty()) throw new StubServer.ApiError(400, "请选择要结算的商品");
        return rows;
    }

    private static Map<String, List<JsonObject>> byBrand(Store store, List<JsonObject> rows) {
        Map<String, List<JsonObject>> byBrand = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            String brand = Store.text(store.find("goods", "id", Store.text(row, "goods_id")), "uid");
            byBrand.computeIfAbsent(brand, k -> new ArrayList<>()).add(row);
        }
        return byBrand;
    }

    private static long nextSubId(Store store) {
        long max = 0;
        for (JsonObject order : store.where("orders", o -> true)) {
            for (JsonElement sub : order.getAsJsonArray("goods")) {
                max = Math.max(max, Long.parseLong(Store.text(sub.getAsJsonObject(), "ord_id")));
            }
        }
        return max + 1;
    }

    // endregion

    // region Order states

    /** Cancels an unpaid order: the stock comes back, and its coupon. */
    private static Object cancelOrder(StubServer.Req req) {
        Store store = req.store();
        JsonObject order = order(store, me(req), req.need("order_num"));
        if (!"1".equals(Store.text(order, "status"))) throw new StubServer.ApiError(400, "只有待付款的订单可以取消");
        setStatus(order, "0");
        restock(store, order);
        JsonObject coupon = store.find("coupons", "id", Store.text(order, "juan_id"));
        if (coupon != null) coupon.addProperty("used", 0);
        return "取消订单成功";
    }

    /** Cancels a paid order not yet shipped (order_id, of the trade trade_num): it is refunded. */
    private static Object cancelPaidOrder(StubServer.Req req) {
        Store store = req.store();
        JsonObject order = mine(store, "orders", me(req), req.need("order_id"), "订单不存在");
        String tradeNum = req.str("trade_num");
        if (tradeNum != null && !tradeNum.isEmpty() && !tradeNum.equals(Store.text(order, "trade_num"))) {
            throw new StubServer.ApiError(404, "订单不存在");
        }
        if (!"2".equals(Store.text(order, "status"))) throw new StubServer.ApiError(400, "该订单不能取消");
        setStatus(order, "5");
        restock(store, order);
        ShopActions.notify(store, Store.text(order, "uid"), "订单消息", "订单已取消",
                "您的订单 " + Store.text(order, "order_num") + " 已取消，" + Store.text(order, "real_price") + " 元将原路退回。");
        return "取消订单成功";
    }

    /**
     * Deletes a finished order (cancelled, received or closed) from the user's lists; ord_id is its
     * number. It stays stored (deleted 1) for its payments and after-sales, and keeps its number.
     */
    private static Object deleteOrder(StubServer.Req req) {
        JsonObject order = order(req.store(), me(req), req.need("ord_id"));
        if (!List.of("0", "4", "5").contains(Store.text(order, "status"))) {
            throw new StubServer.ApiError(400, "该订单不能删除");
        }
        order.addProperty("deleted", 1);
        return "删除成功";
    }

    private static Object remindShipment(StubServer.Req req) {
        JsonObject order = order(req.store(), me(req), req.need("order_num"));
        if (!"2".equals(Store.text(order, "status"))) throw new StubServer.ApiError(400, "该订单不在待发货状态");
        order.addProperty("remind_time", now());
        return "已提醒商家尽快发货";
    }

    private static Object confirmReceipt(StubServer.Req req) {
        JsonObject order = order(req.store(), me(req), req.need("order_num"));
        if (!"3".equals(Store.text(order, "status"))) throw new StubServer.ApiError(400, "该订单不在待收货状态");
        setStatus(order, "4");
        order.addProperty("receive_time", now());
        return "确认收货成功";
    }

    /** Sets an order's state, and its sub-orders' but those in after-sales. */
    static void setStatus(JsonObject order, String status) {
        order.addProperty("status", status);
        for (JsonElement sub : order.getAsJsonArray("goods")) {
            JsonObject s = sub.getAsJsonObject();
            if (integer(s, "ord_status") < 7) s.addProperty("ord_status", status);
        }
    }

    private static void restock(Store store, JsonObject order) {
        for (JsonElement sub : order.getAsJsonArray("goods")) {
            JsonObject s = sub.getAsJsonObject();
            JsonObject goods = store.find("goods", "id", Store.text(s, "ord_goods_id"));
            if (goods == null) continue;
            for (JsonObject sku : ShopActions.skus(goods)) {
                if (Store.text(sku, "id").equals(Store.text(s, "ord_spec_id"))) {
                    sku.addProperty("inventory", integer(sku, "inventory") + integer(s, "ord_goods_num"));
                }
            }
            goods.addProperty("sales", Math.max(0, integer(goods, "sales") - integer(s, "ord_goods_num")));
        }
    }

    // endregion

    // region Order lists and details

    /** The user's orders, newest first: type 1 all, 2 awaiting payment, 3 shipment, 4 receipt. */
    private static Object orderList(StubServer.Req req) {
        Store store = req.store();
        int type = req.num("type", 1);
        String status = type >= 2 && type <= 4 ? String.valueOf(type - 1) : null;
        String uid = Store.text(me(req), "uid");
        List<JsonObject> orders = store.where("orders", o -> uid.equals(Store.text(o, "uid"))
                && integer(o, "deleted") == 0 && (status == null || status.equals(Store.text(o, "status"))));
        orders.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(Store.text(o, "addtime")))
                .thenComparingLong(o -> Long.parseLong(Store.text(o, "id"))).reversed());
        JsonArray page = new JsonArray();
        for (JsonElement o : Store.page(orders, req.num("p", 1), req.num("count", 10))) {
            JsonObject order = o.getAsJsonObject();
            JsonObject brand = ShopActions.brand(store, Store.text(order, "brand_uid"));
            page.add(obj("orderId", Store.text(order, "id"), "orderNumber", Store.text(order, "order_num"),
                    "tradeNum", Store.text(order, "trade_num"), "orderStatus", Store.text(order, "status"),
                    "chineseStatus", statusText(Store.text(order, "status")), "storeName", Store.text(brand, "name"),
                    "storeLogo", Store.text(brand, "img"), "subOrderList", subOrders(order)));
        }
        return page;
    }

    private static Object orderDetails(StubServer.Req req) {
        Store store = req.store();
        JsonObject order = order(store, me(req), req.need("order_num"));
        JsonObject brand = ShopActions.brand(store, Store.text(order, "brand_uid"));
        String payType = Store.text(order, "pay_type");
        return obj("orderId", Store.text(order, "id"), "orderNumber", Store.text(order, "order_num"),
                "tradeNum", Store.text(order, "trade_num"), "orderStatus", Store.text(order, "status"),
                "chineseStatus", statusText(Store.text(order, "status")), "endTime", 0,
                "addtime", Store.text(order, "addtime"), "consignee", Store.text(order, "consignee"),
                "phoneNumber", Store.text(order, "mobile_phone"), "area", Store.text(order, "area"),
                "street_area", Store.text(order, "street_area"), "storeName", Store.text(brand, "name"),
                "storeLogo", Store.text(brand, "img"),
                "payChannelText", "1".equals(payType) ? "支付宝" : "2".equals(payType) ? "微信支付" : "未支付",
                "remark", Store.text(order, "remark"), "totalPrice", Store.text(order, "goods_price"),
                "orderFreight", Store.text(order, "freight"), "discount", Store.text(order, "discount"),
                "realyPrice", Store.text(order, "real_price"), "subOrders", subOrders(order));
    }

    /** One goods line of an order, by its number (ord_order_num), as after-sales starts from it. */
    private static Object subOrderDetails(StubServer.Req req) {
        String number = req.need("ord_order_num");
        JsonObject sub = AfterSalesActions.subOrder(req.store(), me(req), number)[1];
        return obj("orderNumber", number, "title", Store.text(sub, "title"),
                "goodsThumb", Store.text(sub, "goods_thumb"), "goodsPrice", Store.text(sub, "ord_goods_price"),
                "goodsCount", integer(sub, "ord_goods_num"),
                "totalPrice", decimal(sub, "ord_goods_all_price").doubleValue(),
                "goodsFeatureList", sub.get("ord_spec_info").deepCopy());
    }

    private static Object express(StubServer.Req req) {
        JsonObject order = order(req.store(), me(req), req.need("order_num"));
        JsonObject express = order.getAsJsonObject("express");
        if (express == null) throw new StubServer.ApiError(400, "该订单还未发货");
        JsonArray subs = order.getAsJsonArray("goods");
        int count = 0;
        for (JsonElement sub : subs) count += integer(sub.getAsJsonObject(), "ord_goods_num");
        return obj("expressCompany", Store.text(express, "company"), "expressNumber", Store.text(express, "number"),
                "expressStartTime", Store.text(express, "sendtime"),
                "goodsImage", Store.text(subs.get(0).getAsJsonObject(), "goods_thumb"),
                "goodsCount", String.valueOf(count), "phoneNumber", Store.text(express, "phone"));
    }

    static JsonObject order(Store store, JsonObject user, String number) {
        for (JsonObject order : store.where("orders", "uid", Store.text(user, "uid"))) {
            boolean named = number.equals(Store.text(order, "order_num")) || number.equals(Store.text(order, "id"));
            if (named && integer(order, "deleted") == 0) return order;
        }
        throw new StubServer.ApiError(404, "订单不存在");
    }

    static JsonArray subOrders(JsonObject order) {
        JsonArray subs = new JsonArray();
        for (JsonElement sub : order.getAsJsonArray("goods")) {
            JsonObject s = sub.getAsJsonObject().deepCopy();
            s.addProperty("chinese_status", statusText(Store.text(s, "ord_status")));
            subs.add(s);
        }
        return subs;
    }

    /** The words of an order or sub-order state, after-sales states included. */
    static String statusText(String status) {
        int code = Integer.parseInt(status);
        return code < STATUS_TEXT.length ? STATUS_TEXT[code] : AfterSalesActions.statusText(code);
    }

    // endregion

    // region Coupons

    /** The user's coupons, soonest to expire first: usable ones, or used and expired ones. */
    private static Object coupons(StubServer.Req req, boolean usable) {
        long now = Long.parseLong(now());
        String uid = Store.text(me(req), "uid");
        List<JsonObject> coupons = req.store().where("coupons", c -> uid.equals(Store.text(c, "uid"))
                && usable == (integer(c, "used") == 0 && Long.parseLong(Store.text(c, "end_time")) > now));
        coupons.sort(Comparator.comparingLong(c -> Long.parseLong(Store.text(c, "end_time"))));
        JsonArray page = new JsonArray();
        for (JsonElement c : Store.page(coupons, req.num("p", 1), req.num("count", 10))) {
            JsonObject coupon = c.getAsJsonObject();
            page.add(obj("id", Store.text(coupon, "id"), "title", Store.text(coupon, "title"),
                    "discount_amount", Store.text(coupon, "discount_amount"),
                    "using_threshold", Store.text(coupon, "using_threshold"),
                    "end_time", Long.parseLong(Store.text(coupon, "end_time"))));
        }
        return page;
    }

    private static Object deleteInvalidCoupons(StubServer.Req req) {
        String uid = Store.text(me(req), "uid");
        long now = Long.parseLong(now());
        req.store().remove("coupons", c -> uid.equals(Store.text(c, "uid"))
                && (integer(c, "used") == 1 || Long.parseLong(Store.text(c, "end_time")) <= now));
        return "清空成功";
    }

    private static JsonObject usableCoupon(Store store, JsonObject user, String id, BigDecimal goodsTotal) {
        JsonObject coupon = mine(store, "coupons", user, id, "优惠券不存在");
        if (integer(coupon, "used") == 1 || Long.parseLong(Store.text(coupon, "end_time")) <= Long.parseLong(now())) {
            throw new StubServer.ApiError(400, "优惠券已失效");
        }
        if (goodsTotal.compareTo(decimal(coupon, "using_threshold")) < 0) {
            throw new StubServer.ApiError(400, "未达到优惠券的使用门槛");
        }
        return coupon;
    }

    // endregion
}
