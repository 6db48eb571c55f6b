// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.mivovio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.mivovio.server.ShopActions.decimal;
import static com.mivovio.server.ShopActions.integer;
import static com.mivovio.server.ShopActions.me;
import static com.mivovio.server.ShopActions.money;
import static com.mivovio.server.SocialActions.now;
import static com.mivovio.server.ShopActions.obj;

/**
 * After-sales of the shop part: a case is applied for one goods line (sub-order) of a paid order,
 * type 1 refund only or 2 return of goods and refund. Its states, which the sub-order takes on
 * while the case is open, as the after-sales screens read them: 7 refund applied, 8 refunded,
 * 9 refund refused; 10 return applied, 11 returned and refunded, 12 return refused, 13 return
 * agreed (the user fills in the return express), 14 return sent (awaiting the store); 15
 * cancelled by the user (the sub-order follows its order again). The store's side
 * (agreeing, refusing, refunding) is not the app's: the seed data holds cases in those states.
 */
final class AfterSalesActions {

    private static final String[] STATUS_TEXT = {"退款申请中", "退款成功", "商家拒绝退款", "退货申请中",
            "退货退款成功", "商家拒绝退货", "商家同意退货", "等待商家收货", "已撤销"};

    private AfterSalesActions() {
    }

    static void register(StubServer server) {
        server.on("refund_reason", AfterSalesActions::reasons);
        server.on("express_company", AfterSalesActions::expressCompanies);
        server.on("apply_after_sales", AfterSalesActions::apply);
        server.on("after_sales_list", AfterSalesActions::list);
        server.on("after_sales_details", AfterSalesActions::details);
        server.on("cancel_after_sales", AfterSalesActions::cancel);
        server.on("after_sales_express", AfterSalesActions::returnExpress);
    }

    private static Object reasons(StubServer.Req req) {
        JsonArray reasons = new JsonArray();
        for (JsonObject reason : req.store().where("refund_reasons", r -> true)) {
            reasons.add(obj("id", integer(reason, "id"), "content", Store.text(reason, "content")));
        }
        return reasons;
    }

    private static Object expressCompanies(StubServer.Req req) {
        JsonArray companies = new JsonArray();
        for (JsonObject company : req.store().where("express_companies", c -> true)) {
            companies.add(obj("name", Store.text(company, "name")));
        }
        return companies;
    }

    /**
     * Applies for a goods line (ord_num, the sub-order's number) of a paid order: type 1 or 2,
     * money up to the line's total, reason (an id of refund_reason), goods_type (1 goods not
     * received, 2 received), info and img (the uploaded pictures). Answers the case's number.
     */
    private static Object apply(StubServer.Req req) {
        Store store = req.store();
        JsonObject user = me(req);
        int type = req.num("type", 0);
        if (type != 1 && type != 2) throw new StubServer.ApiError(400, "请选择售后类型");
        JsonObject[] found = subOrder(store, user, req.need("ord_num"));
        JsonObject order = found[0];
        JsonObject sub = found[1];
        if (!List.of("2", "3", "4").contains(Store.text(order, "status"))) {
            throw new StubServer.ApiError(400, "该订单不能申请售后");
        }
        if (integer(sub, "ord_status") >= 7) throw new StubServer.ApiError(400, "该商品已申请过售后");
        BigDecimal money;
        try {
            money = new BigDecimal(req.need("money"));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "请输入退款金额");
        }
        if (money.signum() <= 0 || money.compareTo(decimal(sub, "ord_goods_all_price")) > 0) {
            throw new StubServer.ApiError(400, "退款金额不能大于商品总价");
        }
        JsonObject reason = store.get("refund_reasons", "id", req.need("reason"), "请选择退款原因");
        String id = store.nextId("after_sales", "id");
        String refundNumber = "TK" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                + String.format("%06d", Long.parseLong(id));
        String status = type == 1 ? "7" : "10";
        store.add("after_sales", obj("id", id, "refundno", refundNumber, "uid", Store.text(user, "uid"),
                "type", type, "order_num", Store.text(order, "order_num"), "ord_order_num", Store.text(sub, "ord_order_num"),
                "money", money(money), "reason_id", Store.text(reason, "id"), "reason", Store.text(reason, "content"),
                "info", req.str("info", ""), "img", req.str("img", ""), "goods_type", req.num("goods_type", 1),
                "status", status, "createtime", now(),
                "refundtime", "", "reply", "", "deal_time", ""));
        sub.addProperty("ord_status", status);
        ShopActions.notify(store, Store.text(user, "uid"), "售后消息", "售后申请已提交",
                "您的售后申请 " + refundNumber + " 已提交，请等待商家处理。");
        return obj("id", refundNumber);
    }

    /** The user's open and closed cases, newest first: type 1 refunds, 3 (or 2) returns. */
    private static Object list(StubServer.Req req) {
        Store store = req.store();
        String uid = Store.text(me(req), "uid");
        boolean refunds = req.num("type", 1) == 1;
        List<JsonObject> cases = store.where("after_sales", c -> uid.equals(Store.text(c, "uid"))
                && refunds == (integer(c, "type") == 1) && !"15".equals(Store.text(c, "status")));
        cases.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(Store.text(c, "id"))).reversed());
        JsonArray page = new JsonArray();
        for (JsonElement c : Store.page(cases, req.num("p", 1), req.num("count", 10))) {
            JsonObject item = c.getAsJsonObject();
            JsonObject[] found = subOrder(store, me(req), Store.text(item, "ord_order_num"));
            JsonObject brand = ShopActions.brand(store, Store.text(found[0], "brand_uid"));
            page.add(obj("orderId", Store.text(item, "id"), "refundNumber", Store.text(item, "refundno"),
                    "orderStatus", Store.text(item, "status"), "chineseStatus", statusText(integer(item, "status")),
                    "storeName", Store.text(brand, "name"), "storeLogo", Store.text(brand, "img"),
                    "goodsThumb", Store.text(found[1], "goods_thumb"), "goodsTitle", Store.text(found[1], "title"),
                    "price", Store.text(item, "money"), "featureModelList", found[1].get("ord_spec_info").deepCopy()));
        }
        return page;
    }

    /** A case by its number (ord_num: the refund number, or the case id). */
    private static Object details(StubServer.Req req) {
        Store store = req.store();
        JsonObject item = afterSales(store, me(req), req.need("ord_num"));
        JsonObject[] found = subOrder(store, me(req), Store.text(item, "ord_order_num"));
        JsonObject order = found[0];
        JsonObject sub = found[1];
        JsonObject brand = ShopActions.brand(store, Store.text(order, "brand_uid"));
        JsonArray goods = new JsonArray();
        goods.add(obj("ord_goods_num", String.valueOf(integer(sub, "ord_goods_num")),
                "ord_send_price", Store.text(sub, "ord_send_price"), "ord_goods_price", Store.text(sub, "ord_goods_price"),
                "ord_goods_id", Store.text(sub, "ord_goods_id"), "goods_thumb", Store.text(sub, "goods_thumb"),
                "title", Store.text(sub, "title"), "ord_spec_info", sub.get("ord_spec_info").deepCopy()));
        return obj("orde_id", Store.text(item, "id"), "store_id", Store.text(brand, "uid"),
                "refundno", Store.text(item, "refundno"), "money", Store.text(item, "money"),
                "reason", Store.text(item, "reason"), "info", Store.text(item, "info"),
                "goods_type", integer(item, "goods_type"), "type", integer(item, "type"),
                "img", Store.text(item, "img"), "createtime", Store.text(item, "createtime"),
                "refundtime", Store.text(item, "refundtime"), "reply", Store.text(item, "reply"),
                "return_instructions", Store.text(brand, "return_instructions"), "name", Store.text(brand, "name"),
                "store_logo", Store.text(brand, "img"), "refund_consignee", Store.text(brand, "refund_consignee"),
                "refund_address", Store.text(brand, "refund_address"),
                "ord_zong_price", decimal(order, "goods_price").add(decimal(order, "freight")).doubleValue(),
                "ord_status", Store.text(item, "status"), "chinese_status", statusText(integer(item, "status")),
                "collect_goods_time", 0, "status", Store.text(item, "status"), "deal_time", Store.text(item, "deal_time"),
                "goods_info", goods, "ord_num", Store.text(order, "order_num"), "ord_addtime", Store.text(order, "addtime"),
                "ord_send_price", Store.text(order, "freight"));
    }

    /** Cancels an open case (applied, agreed or sent back): the goods line follows its order again. */
    private static Object cancel(StubServer.Req req) {
        Store store = req.store();
        JsonObject item = afterSales(store, me(req), req.need("ord_num"));
        if (!List.of("7", "10", "13", "14").contains(Store.text(item, "status"))) {
            throw new StubServer.ApiError(400, "该售后申请不能取消");
        }
        item.addProperty("status", "15");
        item.addProperty("deal_time", now());
        JsonObject[] found = subOrder(store, me(req), Store.text(item, "ord_order_num"));
        found[1].addProperty("ord_status", Store.text(found[0], "status"));
        return "已取消售后申请";
    }

    /** The return express of an agreed return (refund_num): company, num, phone and pictures. */
    private static Object returnExpress(StubServer.Req req) {
        Store store = req.store();
        JsonObject user = me(req);
        JsonObject item = afterSales(store, user, req.need("refund_num"));
        if (!"13".equals(Store.text(item, "status"))) throw new StubServer.ApiError(400, "当前状态不能填写退货物流");
        String company = req.need("company");
        String number = req.need("num");
        store.get("express_companies", "name", company, "请选择物流公司");
        item.addProperty("express_company", company);
        item.addProperty("express_num", number);
        item.addProperty("express_phone", req.str("phone", ""));
        item.addProperty("express_img", req.str("img", ""));
        item.addProperty("status", "14");
        subOrder(store, user, Store.text(item, "ord_order_num"))[1].addProperty("ord_status", "14");
        return "提交成功";
    }

    static String statusText(int status) {
        return status >= 7 && status <= 15 ? STATUS_TEXT[status - 7] : "未知状态";
    }

    /** The user's order and its goods line of the given sub-order number. */
    static JsonObject[] subOrder(Store store, JsonObject user, String number) {
        for (JsonObject order : store.where("orders", "uid", Store.text(user, "uid"))) {
            for (JsonElement sub : order.getAsJsonArray("goods")) {
                if (number.equals(Store.text(sub.getAsJsonObject(), "ord_order_num"))) {
                    return new JsonObject[]{order, sub.getAsJsonObject()};
                }
            }
        }
        throw new StubServer.ApiError(404, "订单商品不存在");
    }

    private static JsonObject afterSales(Store store, JsonObject user, String number) {
        for (JsonObject item : store.where("after_sales", "uid", Store.text(user, "uid"))) {
            if (number.equals(Store.text(item, "refundno")) || number.equals(Store.text(item, "id"))) return item;
        }
        throw new StubServer.ApiError(404, "售后申请不存在");
    }
}
