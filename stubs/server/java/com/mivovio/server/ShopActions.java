// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.mivovio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The shop part of the backend: designers (brands) and their goods with features, stock and
 * SKUs, the shop tab, the goods filter and search, the cart, delivery addresses, stores and their
 * invitation codes, the talent application and the system notifications. Orders and payments are
 * in OrderActions, after-sales in AfterSalesActions; both are registered from here.
 *
 * A goods keeps its features in the form the goods detail sends them ("guige": "gui_ge" the
 * feature categories, each option a one-key object of its name and a prime code; "gui" the SKUs,
 * each matched by the product of its options' codes, "zhishu").
 */
final class ShopActions {

    private ShopActions() {
    }

    static void register(StubServer server) {
        server.on("brand_view", ShopActions::brandView);
        server.on("goods_brand_memu_list", ShopActions::brandMenu);
        server.on("goods_details", ShopActions::goodsDetails);
        server.on("goods_lists", ShopActions::goodsList);
        server.on("goods_screening", ShopActions::goodsScreening);
        server.on("brand_view_search", ShopActions::search);
        server.on("goods_user_count", ShopActions::cartCount);
        server.on("add_shopping_car", ShopActions::addToCart);
        server.on("edit_shopping_car", ShopActions::editCart);
        server.on("del_shopping_car", ShopActions::deleteCart);
        server.on("shopping_effective_car", ShopActions::cart);
        server.on("shopping_invalid_car", ShopActions::invalidCart);
        server.on("empty_shopping_car", ShopActions::clearInvalidCart);
        server.on("goods_address", ShopActions::addresses);
        server.on("add_goods_address", ShopActions::addAddress);
        server.on("edit_goods_address", ShopActions::editAddress);
        server.on("del_goods_address", ShopActions::deleteAddress);
        server.on("store_list", ShopActions::stores);
        server.on("yaoqingma_yanzheng", ShopActions::storeByInviteCode);
        server.on("youbian_code", ShopActions::inviteCodeByRegion);
        server.on("youbian_code_queding", ShopActions::bindInviteCode);
        server.on("talent_apply", ShopActions::applyTalent);
        server.on("system_message", ShopActions::systemMessages);
        OrderActions.register(server);
        AfterSalesActions.register(server);
    }

    // region Goods and designers

    /** The shop tab: five recommended designers with their goods, and the goods categories. */
    private static Object brandView(StubServer.Req req) {
        Store store = req.store();
        List<JsonObject> recommended = store.where("brands", b -> integer(b, "recommend") > 0);
        recommended.sort(Comparator.comparingInt(b -> integer(b, "recommend")));
        JsonArray tuijian = new JsonArray();
        for (JsonObject brand : recommended) {
            String uid = Store.text(brand, "uid");
            JsonArray goods = new JsonArray();
            for (JsonObject g : store.where("goods", g -> uid.equals(Store.text(g, "uid")) && onSale(g))) {
                goods.add(goodsItem(store, g));
            }
            tuijian.add(obj("uid", uid, "goods_name", Store.text(brand, "name"), "goods", goods));
        }
        JsonArray categories = new JsonArray();
        for (JsonObject cate : store.where("goods_cates", c -> true)) {
            categories.add(obj("id", Store.text(cate, "id"), "title", Store.text(cate, "title"),
                    "img", Store.text(cate, "img")));
        }
        return obj("tuijian", tuijian, "goods_cate", categories);
    }

    /** The designer list: designers grouped by the initial letter of their names, A to Z. */
    private static Object brandMenu(StubServer.Req req) {
        Store store = req.store();
        JsonObject user = meOrNull(req);
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject brand : store.where("brands", b -> true)) {
            String uid = Store.text(brand, "uid");
            groups.computeIfAbsent(Store.text(brand, "belong"), k -> new JsonArray())
                    .add(obj("uid", uid, "belong", Store.text(brand, "belong"),
                            "name", Store.text(brand, "name"), "img", Store.text(brand, "img"),
                            "is_follow", SocialActions.follows(store, SocialActions.uid(user), uid) ? 1 : 0));
        }
        return toArray(new ArrayList<>(groups.values()));
    }

    private static Object goodsDetails(StubServer.Req req) {
        Store store = req.store();
        JsonObject user = meOrNull(req);
        JsonObject goods = store.get("goods", "id", req.need("goods_id"), "未找到该商品的信息哦~");
        String id = Store.text(goods, "id");
        JsonObject brand = brand(store, Store.text(goods, "uid"));
        int inventory = 0;
        for (JsonObject sku : skus(goods)) inventory += integer(sku, "inventory");
        JsonObject detail = obj("id", id, "uid", Store.text(brand, "uid"),
                "cover_img", Store.text(goods, "cover_img"), "brand_id", Store.text(brand, "uid"),
                "title", Store.text(goods, "title"), "inventory", onSale(goods) ? inventory : 0,
                "price", Store.text(goods, "price"), "re_price", Store.text(goods, "re_price"),
                "is_custom", integer(goods, "is_custom"), "custom_days", Store.text(goods, "custom_days"),
                "comments", Store.text(goods, "comments"), "consulting", Store.text(goods, "consulting"),
                "is_collection", SocialActions.collected(store, SocialActions.uid(user), "1", id) ? 1 : 0,
                "goods_name", Store.text(brand, "name"), "description", Store.text(goods, "description"),
                "brand_uid", Store.text(brand, "uid"), "send", Store.text(goods, "send"),
                "brand_cover_img", Store.text(brand, "img"),
                "url", "http://www.shop.example/goods/" + id,
                "img_ids", goods.get("img_ids"), "goods_xijie", goods.get("goods_xijie"),
                "goods_guige", goods.get("guige"));
        JsonArray dapei = new JsonArray();
        for (JsonElement other : goods.getAsJsonArray("dapei")) {
            JsonObject g = store.find("goods", "id", other.getAsString());
            if (g != null && onSale(g)) dapei.add(goodsItem(store, g));
        }
        JsonArray brandGoods = new JsonArray();
        for (JsonObject g : store.where("goods", g -> Store.text(goods, "uid").equals(Store.text(g, "uid"))
                && !id.equals(Store.text(g, "id")) && onSale(g))) {
            brandGoods.add(goodsItem(store, g));
        }
        detail.add("dapei_data", dapei);
        detail.add("brand_data", brandGoods);
        detail = Store.copy(detail);
        if (!onSale(goods)) {
            // Off sale: none of its SKUs can be chosen.
            JsonObject gui = detail.getAsJsonObject("goods_guige").getAsJsonObject("gui");
            for (String key : gui.keySet()) gui.getAsJsonObject(key).addProperty("inventory", 0);
        }
        return detail;
    }

    /**
     * Goods on sale, by category (goods_type), sorted by order_type (1 as listed, 2 newest, 3 best
     * selling, 4 price up, 5 price down) and filtered by data: the goods filter's items by their
     * ids (1 category, 2 style, 3 made to order or not, 4 designer, each a comma list of ids; 5
     * the price range "min,max").
     */
    private static Object goodsList(StubServer.Req req) {
        List<JsonObject> goods = filterGoods(req.store(), req.str("goods_type"),
                req.num("order_type", 1), req.str("data"));
        JsonArray page = Store.page(goods, req.num("p", 1), req.num("count", 10));
        JsonArray items = new JsonArray();
        for (JsonElement g : page) items.add(goodsItem(req.store(), g.getAsJsonObject()));
        return items;
    }

    /** The goods list's work, shared with the designer's goods of a user center. */
    static List<JsonObject> filterGoods(Store store, String category, int orderType, String filtersJson) {
        Map<String, List<String>> filters = new LinkedHashMap<>();
        if (filtersJson != null && !filtersJson.isEmpty()) {
            JsonObject json = JsonParser.parseString(filtersJson).getAsJsonObject();
            for (String key : json.keySet()) filters.put(key, ids(json.get(key).getAsString()));
        }
        if (category != null && !category.isEmpty()) filters.put("1", ids(category));
        List<String> price = filters.remove("5");
        BigDecimal min = price != null && price.size() == 2 ? new BigDecimal(price.get(0)) : null;
        BigDecimal max = price != null && price.size() == 2 ? new BigDecimal(price.get(1)) : null;
        String[] keys = {"1", "cate_id", "2", "style_id", "3", "is_custom", "4", "uid"};
        List<JsonObject> goods = store.where("goods", g -> {
            if (!onSale(g)) return false;
            for (int i = 0; i < keys.length; i += 2) {
                List<String> wanted = filters.get(keys[i]);
                if (wanted != null && !wanted.isEmpty() && !wanted.contains(Store.text(g, keys[i + 1]))) {
                    return false;
                }
            }
            BigDecimal p = decimal(g, "price");
            return (min == null || p.compareTo(min) >= 0) && (max == null || p.compareTo(max) <= 0);
        });
        switch (orderType) {
            case 2:
                goods.sort(Comparator.comparing((JsonObject g) -> Long.parseLong(Store.text(g, "addtime"))).reversed());
                break;
            case 3:
                goods.sort(Comparator.comparingInt((JsonObject g) -> integer(g, "sales")).reversed());
                break;
            case 4:
                goods.sort(Comparator.comparing(g -> decimal(g, "price")));
                break;
            case 5:
                goods.sort(Comparator.comparing((JsonObject g) -> decimal(g, "price")).reversed());
                break;
            default:
                break;
        }
        return goods;
    }

    /**
     * The goods filter's items: categories, styles, made to order, designers (only the given one
     * when v_uid names a designer) and, last, the price ranges.
     */
    private static Object goodsScreening(StubServer.Req req) {
        Store store = req.store();
        String designer = req.str("v_uid");
        JsonArray items = new JsonArray();
        items.add(filterItem("1", "分类", store.where("goods_cates", c -> true), "id", "title"));
        items.add(filterItem("2", "风格", store.where("goods_styles", s -> true), "id", "title"));
        items.add(filterItem("3", "类型", Arrays.asList(obj("id", "0", "title", "现货"),
                obj("id", "1", "title", "定制")), "id", "title"));
        items.add(filterItem("4", "设计师", store.where("brands", b -> designer == null
                || designer.isEmpty() || designer.equals(Store.text(b, "uid"))), "uid", "name"));
        List<JsonObject> prices = new ArrayList<>();
        String[] ranges = {"0,499", "500,999", "1000,1999", "2000以上"};
        for (int i = 0; i < ranges.length; i++) prices.add(obj("id", String.valueOf(i + 1), "title", ranges[i]));
        items.add(filterItem("5", "价格", prices, "id", "title"));
        return items;
    }

    private static JsonObject filterItem(String id, String title, List<JsonObject> data, String idKey, String titleKey) {
        JsonArray beans = new JsonArray();
        for (JsonObject item : data) {
            beans.add(obj("id", Store.text(item, idKey), "title", Store.text(item, titleKey)));
        }
        return obj("id", id, "title", title, "data", beans);
    }

    /** Designers (type 1, into "talent") or goods on sale (type 2, into "dynamic") by keywords. */
    private static Object search(StubServer.Req req) {
        Store store = req.store();
        String keywords = req.str("search");
        int p = req.num("p", 1);
        int count = req.num("count", 10);
        JsonArray talent = new JsonArray();
        JsonArray dynamic = new JsonArray();
        if ("1".equals(req.need("type"))) {
            List<JsonObject> brands = store.where("brands", b -> Store.matches(b, keywords, "name", "description"));
            for (JsonElement b : Store.page(brands, p, count)) {
                JsonObject brand = b.getAsJsonObject();
                talent.add(obj("uid", Store.text(brand, "uid"), "img", Store.text(brand, "img"),
                        "title", Store.text(brand, "name"), "description", Store.text(brand, "description")));
            }
        } else {
            List<JsonObject> goods = store.where("goods", g -> onSale(g)
                    && Store.matches(obj("title", Store.text(g, "title"),
                    "brand", Store.text(brand(store, Store.text(g, "uid")), "name")), keywords, "title", "brand"));
            for (JsonElement g : Store.page(goods, p, count)) {
                JsonObject item = g.getAsJsonObject();
                dynamic.add(obj("id", Store.text(item, "id"), "cover_img", Store.text(item, "cover_img"),
                        "title", Store.text(item, "title"), "price", Store.text(item, "price")));
            }
        }
        return obj("talent", talent, "dynamic", dynamic);
    }

    // endregion

    // region Cart

    /** The number of goods pieces in the user's cart (its rows still on sale). */
    private static Object cartCount(StubServer.Req req) {
        int count = 0;
        for (JsonObject row : cartRows(req.store(), me(req))) {
            if (validRow(req.store(), row)) count += integer(row, "total_num");
        }
        return String.valueOf(count);
    }

    /** Adds a SKU of a goods; the same SKU already in the cart gets the count added. */
    private static Object addToCart(StubServer.Req req) {
        Store store = req.store();
        String uid = Store.text(me(req), "uid");
        JsonObject goods = store.get("goods", "id", req.need("goods_id"), "商品不存在");
        JsonObject sku = sku(goods, req.need("guige_id"));
        int count = req.num("total_num", 1);
        if (!onSale(goods)) throw new StubServer.ApiError(400, "商品已下架");
        if (count <= 0) throw new StubServer.ApiError(400, "请选择购买数量");
        JsonObject row = null;
        for (JsonObject r : store.where("cart", "uid", uid)) {
            if (Store.text(sku, "id").equals(Store.text(r, "guige_id"))) row = r;
        }
        int total = count + (row == null ? 0 : integer(row, "total_num"));
        checkStock(goods, sku, total);
        if (row == null) {
            row = store.add("cart", obj("car_id", store.nextId("cart", "car_id"), "uid", uid,
                    "goods_id", Store.text(goods, "id"), "guige_id", Store.text(sku, "id"),
                    "return_code", req.str("return_code", ""), "addtime", SocialActions.now()));
        }
        row.addProperty("total_num", total);
        return "加入购物车成功";
    }

    /** Changes the SKU and count of a cart row. */
    private static Object editCart(StubServer.Req req) {
        Store store = req.store();
        JsonObject row = cartRow(store, me(req), req.need("car_id"));
        JsonObject goods = store.get("goods", "id", Store.text(row, "goods_id"), "商品不存在");
        JsonObject sku = sku(goods, req.need("guige_id"));
        int count = req.num("total_num", 1);
        if (count <= 0) throw new StubServer.ApiError(400, "请选择购买数量");
        checkStock(goods, sku, count);
        store.remove("cart", r -> r != row && Store.text(row, "uid").equals(Store.text(r, "uid"))
                && Store.text(sku, "id").equals(Store.text(r, "guige_id")));
        row.addProperty("guige_id", Store.text(sku, "id"));
        row.addProperty("total_num", count);
        return "修改成功";
    }

    private static Object deleteCart(StubServer.Req req) {
        String uid = Store.text(me(req), "uid");
        List<String> ids = ids(req.need("car_ids"));
        if (!req.store().remove("cart", r -> uid.equals(Store.text(r, "uid")) && ids.contains(Store.text(r, "car_id")))) {
            throw new StubServer.ApiError(404, "购物车中没有这些商品");
        }
        return "删除成功";
    }

    /** The cart's goods still to be had, by designer, newest first; is_invalid tells of others. */
    private static Object cart(StubServer.Req req) {
        Store store = req.store();
        boolean invalid = false;
        Map<String, JsonArray> byBrand = new LinkedHashMap<>();
        List<String> inCart = new ArrayList<>();
        for (JsonObject row : cartRows(store, me(req))) {
            if (!validRow(store, row)) {
                invalid = true;
                continue;
            }
            JsonObject goods = store.find("goods", "id", Store.text(row, "goods_id"));
            JsonObject sku = sku(goods, Store.text(row, "guige_id"));
            inCart.add(Store.text(goods, "id"));
            JsonObject item = rowItem(goods, sku, row);
            item.addProperty("id", Store.text(goods, "id"));
            item.addProperty("guige_id", Store.text(sku, "id"));
            item.addProperty("total_price", money(decimal(sku, "price").multiply(BigDecimal.valueOf(integer(row, "total_num")))));
            byBrand.computeIfAbsent(Store.text(goods, "uid"), k -> new JsonArray()).add(item);
        }
        JsonArray carGoods = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byBrand.entrySet()) {
            JsonObject brand = brand(store, entry.getKey());
            carGoods.add(obj("brand", obj("uid", entry.getKey(), "goods_name", Store.text(brand, "name")),
                    "goods", entry.getValue()));
        }
        List<JsonObject> others = store.where("goods", g -> onSale(g) && !inCart.contains(Store.text(g, "id")));
        others.sort(Comparator.comparingInt((JsonObject g) -> integer(g, "sales")).reversed());
        JsonArray tuijian = new JsonArray();
        for (JsonObject g : others.subList(0, Math.min(4, others.size()))) tuijian.add(goodsItem(store, g));
        return obj("is_invalid", invalid ? 1 : 0, "tuijian", tuijian, "car_goods", carGoods);
    }

    /** The cart's goods that can't be had: off sale, or their SKU gone or sold out. */
    private static Object invalidCart(StubServer.Req req) {
        Store store = req.store();
        JsonArray items = new JsonArray();
        for (JsonObject row : cartRows(store, me(req))) {
            if (validRow(store, row)) continue;
            JsonObject goods = store.find("goods", "id", Store.text(row, "goods_id"));
            items.add(obj("car_id", Store.text(row, "car_id"),
                    "cover_img", goods == null ? "" : Store.text(goods, "cover_img"),
                    "title", goods == null ? "商品已删除" : Store.text(goods, "title"),
                    "price", goods == null ? "0.00" : Store.text(goods, "price")));
        }
        return items;
    }

    /** Clears the cart's invalid goods (its one caller is the invalid goods screen). */
    private static Object clearInvalidCart(StubServer.Req req) {
        Store store = req.store();
        String uid = Store.text(me(req), "uid");
        store.remove("cart", r -> uid.equals(Store.text(r, "uid")) && !validRow(store, r));
        return "清空成功";
    }

    static List<JsonObject> cartRows(Store store, JsonObject user) {
        List<JsonObject> rows = store.where("cart", "uid", Store.text(user, "uid"));
        rows.sort(Comparator.comparingLong((JsonObject r) -> Long.parseLong(Store.text(r, "car_id"))).reversed());
        return rows;
    }

    static JsonObject cartRow(Store store, JsonObject user, String carId) {
        for (JsonObject row : store.where("cart", "uid", Store.text(user, "uid"))) {
            if (carId.equals(Store.text(row, "car_id"))) return row;
        }
        throw new StubServer.ApiError(404, "购物车中没有该商品");
    }

    /** A row whose goods is on sale and whose SKU is there with some stock. */
    static boolean validRow(Store store, JsonObject row) {
        JsonObject goods = store.find("goods", "id", Store.text(row, "goods_id"));
        if (goods == null || !onSale(goods)) return false;
        for (JsonObject sku : skus(goods)) {
            if (Store.text(sku, "id").equals(Store.text(row, "guige_id"))) return integer(sku, "inventory") > 0;
        }
        return false;
    }

    /** A cart row as the cart and the order confirm show it. */
    static JsonObject rowItem(JsonObject goods, JsonObject sku, JsonObject row) {
        return obj("car_id", Store.text(row, "car_id"), "title", Store.text(goods, "title"),
                "cover_img", Store.text(goods, "cover_img"), "price", Store.text(sku, "price"),
                "total_num", String.valueOf(integer(row, "total_num")), "guige", features(goods, sku, "guilei", "gui"));
    }

    static void checkStock(JsonObject goods, JsonObject sku, int count) {
        if (count > integer(sku, "inventory")) {
            throw new StubServer.ApiError(400, Store.text(goods, "title") + " 库存不足");
        }
    }

    // endregion

    // region Addresses

    /** The user's addresses, the default one first. */
    private static Object addresses(StubServer.Req req) {
        List<JsonObject> list = req.store().where("addresses", "uid", Store.text(me(req), "uid"));
        list.sort(Comparator.comparingInt((JsonObject a) -> integer(a, "is_default")).reversed());
        JsonArray page = new JsonArray();
        for (JsonElement a : Store.page(list, req.num("p", 1), req.num("count", 20))) {
            page.add(address(a.getAsJsonObject()));
        }
        return page;
    }

    private static Object addAddress(StubServer.Req req) {
        Store store = req.store();
        String uid = Store.text(me(req), "uid");
        JsonObject data = JsonParser.parseString(req.need("data")).getAsJsonObject();
        for (String key : new String[]{"consignee", "mobile_phone", "area", "street_area"}) {
            if (Store.text(data, key) == null || Store.text(data, key).isEmpty()) {
                throw new StubServer.ApiError(400, "请填写完整的收货地址");
            }
        }
        JsonObject address = obj("id", store.nextId("addresses", "id"), "uid", uid, "is_default", 0);
        merge(store, address, data);
        store.add("addresses", address);
        return "添加成功";
    }

    /** Changes the fields sent (the others stay); is_default 1 makes it the only default. */
    private static Object editAddress(StubServer.Req req) {
        Store store = req.store();
        JsonObject address = mine(store, "addresses", me(req), req.need("area_id"), "地址不存在");
        merge(store, address, JsonParser.parseString(req.need("data")).getAsJsonObject());
        return "修改成功";
    }

    private static Object deleteAddress(StubServer.Req req) {
        Store store = req.store();
        JsonObject address = mine(store, "addresses", me(req), req.need("area_id"), "地址不存在");
        store.remove("addresses", a -> a == address);
        return "删除成功";
    }

    private static void merge(Store store, JsonObject address, JsonObject data) {
        for (String key : new String[]{"consignee", "area", "street_area", "mobile_phone", "streetCode"}) {
            if (Store.text(data, key) != null) address.addProperty(key, Store.text(data, key));
        }
        if (data.has("is_default")) {
            int isDefault = integer(data, "is_default");
            if (isDefault == 1) {
                for (JsonObject other : store.where("addresses", "uid", Store.text(address, "uid"))) {
                    other.addProperty("is_default", 0);
                }
            }
            address.addProperty("is_default", isDefault);
        }
    }

    /** An address as AddressModel reads it. */
    static JsonObject address(JsonObject a) {
        return obj("id", Store.text(a, "id"), "consignee", Store.text(a, "consignee"),
                "area", Store.text(a, "area"), "street_area", Store.text(a, "street_area"),
                "mobile_phone", Store.text(a, "mobile_phone"), "is_default", integer(a, "is_default"),
                "streetCode", Store.text(a, "streetCode"));
    }

    // endregion

    // region Stores, invitation codes and the talent application

    private static Object stores(StubServer.Req req) {
        JsonArray page = new JsonArray();
        for (JsonElement s : Store.page(req.store().where("stores", s -> true), req.num("p", 1), req.num("count", 10))) {
            page.add(storeItem(s.getAsJsonObject()));
        }
        return page;
    }

    /** The store whose invitation code (yaoqing) this is. */
    private static Object storeByInviteCode(StubServer.Req req) {
        return storeItem(req.store().get("stores", "yaoqing", req.need("yaoqing"), "邀请码不存在"));
    }

    /**
     * The invitation code of the store serving a region (code: the region code the location gives):
     * the same district first, then the same city, then the same province.
     */
    private static Object inviteCodeByRegion(StubServer.Req req) {
        me(req);
        String region = req.need("code");
        for (int length : new int[]{6, 4, 2}) {
            if (region.length() < length) continue;
            String prefix = region.substring(0, length);
            for (JsonObject store : req.store().where("stores", s -> Store.text(s, "adcode").startsWith(prefix))) {
                return Store.text(store, "yaoqing");
            }
        }
        throw new StubServer.ApiError(404, "您所在的地区暂无门店");
    }

    /** Binds a store's invitation code to the user (its orders go to that store). */
    private static Object bindInviteCode(StubServer.Req req) {
        JsonObject user = me(req);
        String code = req.need("code");
        req.store().get("stores", "yaoqing", code, "邀请码不存在");
        user.addProperty("youbian_code", code);
        return "绑定成功";
    }

    static JsonObject storeItem(JsonObject store) {
        return obj("name", Store.text(store, "name"), "address", Store.text(store, "address"),
                "store_code", Store.text(store, "store_code"));
    }

    /**
     * Applies as a talent at a store. With a store's invitation code the application is free and
     * the user is a talent at once (the answer has nothing to pay); without one it costs 999 and
     * the answer is the payment info of the pay channel (pay 1 Alipay, 2 WeChat Pay): the user
     * becomes a talent when the pay service reports it paid (OrderActions.notifyPaid).
     */
    private static Object applyTalent(StubServer.Req req) {
        Store store = req.store();
        JsonObject user = me(req);
        String type = Store.text(user, "type");
        if ("2".equals(type) || "3".equals(type)) throw new StubServer.ApiError(400, "您已是达人或设计师");
        String name = req.need("name");
        String phone = req.need("phone");
        if (!phone.matches("1\\d{10}")) throw new StubServer.ApiError(400, "手机号格式不正确");
        JsonObject shop = store.get("stores", "store_code", req.need("store_code"), "门店不存在");
        String code = req.str("yaoqing", "");
        boolean free = !code.isEmpty() && store.find("stores", "yaoqing", code) != null;
        String payType = free ? null : OrderActions.checkPayType(String.valueOf(req.num("pay", 0)));
        JsonObject application = store.add("talent_applications", obj("id", store.nextId("talent_applications", "id"),
                "uid", Store.text(user, "uid"), "name", name, "phone", phone, "yaoqing", code,
                "store_code", Store.text(shop, "store_code"), "money", free ? "0.00" : "999.00",
                "status", "unpaid", "addtime", SocialActions.now()));
        if (free) {
            becomeTalent(store, user, application);
            return new JsonObject();
        }
        return OrderActions.payment(store, user, "talent", List.of(Store.text(application, "id")),
                new BigDecimal("999.00"), payType, "达人申请");
    }

    /** The application is done: the user is a talent and gets the talents' coupons. */
    static void becomeTalent(Store store, JsonObject user, JsonObject application) {
        application.addProperty("status", "done");
        user.addProperty("type", "2");
        long now = Long.parseLong(SocialActions.now());
        for (JsonObject template : store.where("coupon_templates", t -> true)) {
            store.add("coupons", obj("id", store.nextId("coupons", "id"), "uid", Store.text(user, "uid"),
                    "title", Store.text(template, "title"), "discount_amount", Store.text(template, "discount_amount"),
                    "using_threshold", Store.text(template, "using_threshold"),
                    "end_time", now + integer(template, "days") * 86400L, "used", 0));
        }
        notify(store, Store.text(user, "uid"), "达人申请", "恭喜您成为达人", "您的达人申请已通过，专属优惠券已放入卡包。");
    }

    // endregion

    // region Notifications

    /** The system notifications of the user and those to everyone (uid ""), newest first. */
    private static Object systemMessages(StubServer.Req req) {
        String uid = Store.text(me(req), "uid");
        List<JsonObject> list = req.store().where("system_messages",
                m -> uid.equals(Store.text(m, "uid")) || Store.text(m, "uid").isEmpty());
        list.sort(Comparator.comparingLong((JsonObject m) -> Long.parseLong(Store.text(m, "createTime"))).reversed());
        JsonArray page = new JsonArray();
        for (JsonElement m : Store.page(list, req.num("p", 1), req.num("count", 10))) {
            JsonObject message = m.getAsJsonObject();
            page.add(obj("title", Store.text(message, "title"), "message", Store.text(message, "message"),
                    "content", Store.text(message, "content"), "createTime", Store.text(message, "createTime")));
        }
        return page;
    }

    static void notify(Store store, String uid, String title, String message, String content) {
        store.add("system_messages", obj("id", store.nextId("system_messages", "id"), "uid", uid,
                "title", title, "message", message, "content", content, "createTime", SocialActions.now()));
    }

    // endregion

    // region Helpers shared by the shop part

    /**
     * The signed-in user: by "token", or by a "uid" field that holds the token (some calls send
     * the token there), or by a "uid" field that is a user id.
     */
    static JsonObject me(StubServer.Req req) {
        JsonObject user = byTokenInUid(req);
        return user != null ? user : req.user();
    }

    static JsonObject meOrNull(StubServer.Req req) {
        JsonObject user = byTokenInUid(req);
        return user != null ? user : req.userOrNull();
    }

    private static JsonObject byTokenInUid(StubServer.Req req) {
        String uid = req.str("uid");
        if (req.str("token") != null || uid == null || uid.isEmpty()) return null;
        return req.store().find("users", "token", uid);
    }

    /** An item of a list that belongs to the user, by id; another's or a missing one answers 404. */
    static JsonObject mine(Store store, String list, JsonObject user, String id, String missing) {
        JsonObject item = store.get(list, "id", id, missing);
        if (!Store.text(user, "uid").equals(Store.text(item, "uid"))) throw new StubServer.ApiError(404, missing);
        return item;
    }

    static JsonObject brand(Store store, String uid) {
        return store.get("brands", "uid", uid, "设计师不存在");
    }

    static boolean onSale(JsonObject goods) {
        return integer(goods, "status") == 1;
    }

    /** A goods as the lists read it (Goods: id, title, brand, cover_img, price). */
    static JsonObject goodsItem(Store store, JsonObject goods) {
        return obj("id", Store.text(goods, "id"), "title", Store.text(goods, "title"),
                "brand", Store.text(brand(store, Store.text(goods, "uid")), "name"),
                "cover_img", Store.text(goods, "cover_img"), "price", Store.text(goods, "price"));
    }

    static List<JsonObject> skus(JsonObject goods) {
        List<JsonObject> skus = new ArrayList<>();
        JsonObject gui = goods.getAsJsonObject("guige").getAsJsonObject("gui");
        for (String key : gui.keySet()) skus.add(gui.getAsJsonObject(key));
        return skus;
    }

    static JsonObject sku(JsonObject goods, String skuId) {
        for (JsonObject sku : skus(goods)) {
            if (skuId.equals(Store.text(sku, "id"))) return sku;
        }
        throw new StubServer.ApiError(404, "商品规格不存在");
    }

    /**
     * The SKU's option of each feature category, found by its code dividing the SKU's product
     * (zhishu), as pairs under the given names (guilei/gui for the cart, feature/value for orders).
     */
    static JsonArray features(JsonObject goods, JsonObject sku, String categoryKey, String optionKey) {
        JsonArray features = new JsonArray();
        int zhishu = integer(sku, "zhishu");
        for (JsonElement c : goods.getAsJsonObject("guige").getAsJsonArray("gui_ge")) {
            JsonObject category = c.getAsJsonObject();
            for (JsonElement o : category.getAsJsonArray("shusu")) {
                String option = o.getAsJsonObject().keySet().iterator().next();
                if (zhishu % o.getAsJsonObject().get(option).getAsInt() == 0) {
                    features.add(obj(categoryKey, Store.text(category, "guilei"), optionKey, option));
                    break;
                }
            }
        }
        return features;
    }

    /** The picture of the SKU's first option that has one, else the goods cover. */
    static String skuPicture(JsonObject goods, JsonObject sku) {
        int zhishu = integer(sku, "zhishu");
        for (JsonElement c : goods.getAsJsonObject("guige").getAsJsonArray("gui_ge")) {
            JsonObject category = c.getAsJsonObject();
            JsonArray options = category.getAsJsonArray("shusu");
            for (int i = 0; i < options.size() && category.has("img"); i++) {
                JsonObject option = options.get(i).getAsJsonObject();
                JsonArray imgs = category.getAsJsonArray("img").get(i).getAsJsonArray();
                if (zhishu % option.get(option.keySet().iterator().next()).getAsInt() == 0 && imgs.size() > 0) {
                    return imgs.get(0).getAsString();
                }
            }
        }
        return Store.text(goods, "cover_img");
    }

    /** A JSON object of key, value pairs (String, Number, Boolean, JsonElement or null values). */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            JsonElement element;
            if (value == null) element = JsonNull.INSTANCE;
            else if (value instanceof JsonElement) element = (JsonElement) value;
            else if (value instanceof Number) element = new JsonPrimitive((Number) value);
            else if (value instanceof Boolean) element = new JsonPrimitive((Boolean) value);
            else element = new JsonPrimitive(value.toString());
            object.add((String) pairs[i], element);
        }
        return object;
    }

    static JsonArray toArray(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) array.add(item);
        return array;
    }

    static int integer(JsonObject item, String key) {
        String value = Store.text(item, key);
        return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    static BigDecimal decimal(JsonObject item, String key) {
        String value = Store.text(item, key);
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A comma list of ids, blanks left out. */
    static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        if (csv == null) return ids;
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    // endregion
}
