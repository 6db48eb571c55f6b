/*
 * Turns one goods-detail JSON object into a GoodsInfo by running four independent readers over the
 * same object: scalar detail fields, spec data, and two lists of Goods. parseFeatureInfo hands
 * each spec group to parseFeatureWrapper, which uses parseImages to attach image lists to features
 * by position. Detail scalars are read unconditionally, while the array sections are optional
 * keys. When the recommend or guess section is absent, that list is null rather than empty. Every
 * method is static and no state is shared between calls.
 */
package com.mivovio.mivovio.activity.goods;

import com.blankj.utilcode.util.GsonUtils;
import com.mivovio.mivovio.net.model.Goods;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsInfoParser {

  /**
   * The readers don't depend on each other, so their order here has no effect. An exception from
   * any of them propagates to the caller, and no GoodsInfo is returned.
   */
  public static GoodsInfo parseGoodsInfo(JsonObject jo) {
    GoodsInfo info = new GoodsInfo();
    GoodsInfo.DetailInfo detailInfo = parseDetailInfo(jo);
    GoodsInfo.FeatureInfo featureInfo = parseFeatureInfo(jo);
    List<Goods> recommendGoods = parseRecommendGoods(jo);
    List<Goods> guessGoods = parseGuessGoods(jo);
    info.setDetailInfo(detailInfo);
    info.setFeatureInfo(featureInfo);
    info.setRecommendGoods(recommendGoods);
    info.setGuessGoods(guessGoods);
    return info;
  }

  /**
   * Every scalar key read here must be present and non-null, since each get result is dereferenced
   * directly. Gson's getAsInt also accepts numeric strings, and getAsString renders numbers as
   * text.
   */
  private static GoodsInfo.DetailInfo parseDetailInfo(JsonObject jo) {
    GoodsInfo.DetailInfo info = new GoodsInfo.DetailInfo();
    info.setId(jo.get("id").getAsString());
    info.setUid(jo.get("uid").getAsString());
    info.setCover_img(jo.get("cover_img").getAsString());
    info.setBrand_id(jo.get("brand_id").getAsString());
    info.setTitle(jo.get("title").getAsString());
    info.setInventory(jo.get("inventory").getAsInt());
    info.setPrice(jo.get("price").getAsString());
    info.setRe_price(jo.get("re_price").getAsString());
    info.setIs_custom(jo.get("is_custom").getAsInt());
    info.setCustom_days(jo.get("custom_days").getAsString());
    info.setComments(jo.get("comments").getAsString());
    info.setConsulting(jo.get("consulting").getAsString());
    info.setIs_collection(jo.get("is_collection").getAsInt());
    info.setGoods_name(jo.get("goods_name").getAsString());
    info.setDescription(jo.get("description").getAsString());
    info.setBrand_uid(jo.get("brand_uid").getAsString());
    info.setSend(jo.get("send").getAsString());
    info.setBrand_cover_img(jo.get("brand_cover_img").getAsString());
    info.setUrl(jo.get("url").getAsString());
    // img_ids and goods_xijie are optional. When a key is absent its setter is skipped, so the
    // field keeps the default of a new DetailInfo. Each element is converted to a String through
    // Gson.
    if (jo.has("img_ids")) {
      List<String> imgs = new ArrayList<>();
      for (JsonElement element : jo.getAsJsonArray("img_ids")) {
        String img = GsonUtils.getGson().fromJson(element, String.class);
        imgs.add(img);
      }
      info.setImg_ids(imgs);
    }
    if (jo.has("goods_xijie")) {
      List<String> features = new ArrayList<>();
      for (JsonElement element : jo.getAsJsonArray("goods_xijie")) {
        String feature = GsonUtils.getGson().fromJson(element, String.class);
        features.add(feature);
      }
      info.setGoods_xijie(features);
    }
    return info;
  }

  private static GoodsInfo.FeatureInfo parseFeatureInfo(JsonObject jo) {
    GoodsInfo.FeatureInfo featureInfo = new GoodsInfo.FeatureInfo();

    // goods_guige is required: without it featureJson is null and the has call below fails.
    JsonObject featureJson = jo.getAsJsonObject("goods_guige");
    if (featureJson.has("gui_ge")) {
      JsonArray jsonArray = featureJson.getAsJsonArray("gui_ge");
      List<GoodsInfo.FeatureWrapper> featureWrapperList = new ArrayList<>(jsonArray.size());
      featureInfo.setFeatures(featureWrapperList);
      for (JsonElement element : jsonArray) {
        JsonObject ele = element.getAsJsonObject();
        GoodsInfo.FeatureWrapper wrapper = parseFeatureWrapper(ele);
        featureWrapperList.add(wrapper);
      }
    } else {
      // Without gui_ge, features is an immutable empty list, never null.
      featureInfo.setFeatures(Collections.<GoodsInfo.FeatureWrapper>emptyList());
    }

    List<GoodsInfo.Info> infoList = new ArrayList<>();
    featureInfo.setInfos(infoList);
    // Any failure while reading gui is swallowed, for example a missing key or a non-object entry.
    // infoList then holds only the entries added before the failure, possibly none. Entries follow
    // the key order of the JSON object.
    try {
      JsonObject infoJson = featureJson.getAsJsonObject("gui");
      for (String key : infoJson.keySet()) {
        JsonObject element = infoJson.getAsJsonObject(key);
        GoodsInfo.Info info = GsonUtils.getGson().fromJson(element, GoodsInfo.Info.class);
        infoList.add(info);
      }
    } catch (Exception e) {
    }
    return featureInfo;
  }

  /**
   * Reads one spec group: guilei becomes the category, and each single-key object in shusu becomes
   * a Feature named by its key with its int value as the code. For example, {"red": 3} yields
   * feature red with code 3.
   */
  private static GoodsInfo.FeatureWrapper parseFeatureWrapper(JsonObject jo) {
    GoodsInfo.FeatureWrapper wrapper = new GoodsInfo.FeatureWrapper();
    wrapper.setCategory(jo.get("guilei").getAsString());
    JsonArray featureArray = jo.getAsJsonArray("shusu");
    List<GoodsInfo.Feature> features = new ArrayList<>(featureArray.size());
    wrapper.setFeatures(features);
    for (JsonElement featureElement : featureArray) {
      GoodsInfo.Feature feature = new GoodsInfo.Feature();
      features.add(feature);
      JsonObject featureJ = featureElement.getAsJsonObject();
      // Only the first key of each shusu object is used; any further keys are ignored.
      String key = featureJ.keySet().iterator().next();
      feature.setFeature(key);

      int code = featureJ.get(key).getAsInt();
      feature.setCode(code);
    }

    // Image arrays are matched to features by index: img[0] goes to the first Feature, img[1] to
    // the second, and so on. img must therefore have no more entries than shusu.
    if (jo.has("img")) {
      JsonArray jsonArray = jo.getAsJsonArray("img");
      for (int i = 0; i < jsonArray.size(); i++) {
        JsonElement element = jsonArray.get(i);
        List<String> images = parseImages(element);
        features.get(i).setImgs(images);
      }
    }

    return wrapper;
  }

  private static List<String> parseImages(JsonElement element) {
    JsonArray array = element.getAsJsonArray();
    List<String> imgs = new ArrayList<>(array.size());
    for (JsonElement ele : array) {
      imgs.add(ele.getAsString());
    }
    return imgs;
  }

  /**
   * Returns null when dapei_data is absent; an empty array gives an empty list.
   */
  private static List<Goods> parseRecommendGoods(JsonObject jo) {
    List<Goods> goods = null;
    if (jo.has("dapei_data")) {
      JsonArray jsonArray = jo.getAsJsonArray("dapei_data");
      goods = new ArrayList<>(jsonArray.size());
      for (JsonElement element : jsonArray) {
        goods.add(GsonUtils.getGson().fromJson(element, Goods.class));
      }
    }
    return goods;
  }

  /**
   * Same shape as parseRecommendGoods but reads brand_data; absent means null.
   */
  private static List<Goods> parseGuessGoods(JsonObject jo) {
    List<Goods> goods = null;
    if (jo.has("brand_data")) {
      JsonArray jsonArray = jo.getAsJsonArray("brand_data");
      goods = new ArrayList<>(jsonArray.size());
      for (JsonElement element : jsonArray) {
        goods.add(GsonUtils.getGson().fromJson(element, Goods.class));
      }
    }
    return goods;
  }
}
