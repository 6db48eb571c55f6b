/*
 * Wraps every backend call of the app behind static methods that take a ResultCallback and return
 * the RxJava Disposable of the running request. Each method picks an action string and fixed
 * paging or type values, optionally prepares a payload, and then calls a method on the one
 * MainApiService built in init. Image payloads first go through uploadImages, which compresses and
 * encodes the files and joins them into one comma-separated string that later steps merge into the
 * request. Almost every result then passes through executeRequest, which moves work to the io
 * scheduler and delivers onSuccess or onError, then onComplete, on the Android main thread. init
 * must run before any other method, and several methods share the static joinBuffer for building
 * comma-joined id lists.
 */
package com.mivovio.mivovio.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.goods.GoodsInfo;
import com.mivovio.mivovio.activity.goods.GoodsInfoParser;
import com.mivovio.mivovio.files.CacheFiles;
import com.mivovio.mivovio.net.model.AddressModel;
import com.mivovio.mivovio.net.model.AdsModel;
import com.mivovio.mivovio.net.model.ApplyDesignerData;
import com.mivovio.mivovio.net.model.ApplyFashionerData;
import com.mivovio.mivovio.net.model.BrandDataModel;
import com.mivovio.mivovio.net.model.BrandModel;
import com.mivovio.mivovio.net.model.CardItem;
import com.mivovio.mivovio.net.model.CircleData;
import com.mivovio.mivovio.net.model.CircleDetails;
import com.mivovio.mivovio.net.model.CommentMessageModel;
import com.mivovio.mivovio.net.model.DesignerAndGoodsSearchModel;
import com.mivovio.mivovio.net.model.DesignerStyleModel;
import com.mivovio.mivovio.net.model.DocumentDetails;
import com.mivovio.mivovio.net.model.FashionerAndCircleSearchModel;
import com.mivovio.mivovio.net.model.FashionerGoodsModel;
import com.mivovio.mivovio.net.model.FollowModel;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;
import com.mivovio.mivovio.net.model.Goods;
import com.mivovio.mivovio.net.model.GoodsFilterItemData;
import com.mivovio.mivovio.net.model.InvalidGoods;
import com.mivovio.mivovio.net.model.LiveDetailModel;
import com.mivovio.mivovio.net.model.MessageModel;
import com.mivovio.mivovio.net.model.ModifyUserData;
import com.mivovio.mivovio.net.model.MyCollectGoodsModel;
import com.mivovio.mivovio.net.model.MyCollectNewsModel;
import com.mivovio.mivovio.net.model.MyStarModel;
import com.mivovio.mivovio.net.model.NetModel;
import com.mivovio.mivovio.net.model.NewsAndVideoSearchModel;
import com.mivovio.mivovio.net.model.PrepareLiveDetailModel;
import com.mivovio.mivovio.net.model.PublishModel;
import com.mivovio.mivovio.net.model.SearchResultModel;
import com.mivovio.mivovio.net.model.ShoppingCartModel;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.net.model.UserCenterModel;
import com.mivovio.mivovio.net.model.VersionModel;
import com.mivovio.mivovio.net.model.VideoItem;
import com.mivovio.mivovio.net.model.VideoListModel;
import com.mivovio.mivovio.net.model2.StoreModel;
import com.mivovio.mivovio.util.FileEncoder;
import com.google.gson.JsonObject;
import com.mycroft.androidlib.net.RetrofitManager;
import com.mycroft.androidlib.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import top.zibin.luban.Luban;

/**
 * Holds only static state, so every caller shares one service instance and one join buffer.
 */
public final class ServerApi
{
    /**
     * Stays null until init runs, so any request method called before init fails with a
     * NullPointerException when it reaches apiService.
     */
    private static MainApiService apiService;

    /**
     * Shared scratch buffer for turning id lists into "a,b,c" strings; each user clears it with
     * setLength(0) before appending and reads it out right after with toString or substring.
     */
    private static final StringBuffer joinBuffer = new StringBuffer();

    /**
     * Must be called once before any request, because it builds the HTTP client, sets up
     * RetrofitManager and stores the service that every other method uses.
     */
    public static void init(Context context)
    {
        // A 10 * 1024 * 1024 byte (10 MiB) response cache sits in the app's net cache directory;
        // connecting may take up to 15 seconds and each read up to 20 seconds before OkHttp throws
        // a timeout.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cache(new Cache(CacheFiles.getNetCacheDirectory(),
                        10 * 1024 * 1024)).connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);

        // Logging is switched on for every build and each record is passed to HttpInfo.handle.
        HttpLoggingInterceptor2 interceptor = new HttpLoggingInterceptor2();
        interceptor.setEnabled(true);
        interceptor.setListener(HttpInfo::handle);
        clientBuilder.addInterceptor(interceptor);
        // OkHttp runs application interceptors in the order they were added, so the logging
        // interceptor wraps the token interceptor and every call goes through both.
        clientBuilder.addInterceptor(TokenInterceptor.getInstance());

        // The client builder is handed over as a supplier so RetrofitManager builds the client
        // itself from these settings.
        RetrofitManager.init(context, clientBuilder::build);

        // The same base URL is used here and for the service below; because getBaseUrl reads a
        // system property, that property must be set before init to take effect.
        RetrofitManager.getInstance().initRetrofit(getBaseUrl(), null);
        // Both calls to getBaseUrl run at the same moment, so the Retrofit instance and the
        // service always point at one backend.
        apiService = RetrofitManager.getInstance().createService(getBaseUrl(), MainApiService.class);
    }

    /**
     * The backend's address: the system property mivovio.base.url, by default the given backend.
     */
    public static String getBaseUrl()
    {
        return System.getProperty("mivovio.base.url", "http://api.shop.example");
    }

    /**
     * Fills the brand application with the uploaded logo, signature images and style ids.
     */
    static void applyDesignerFields(String logo, String signatures, String styleIds,
                                    ApplyDesignerData applyData)
    {
        // Mutates the passed object in place, so the caller's ApplyDesignerData carries the
        // encoded logo, signatures and style ids after the request is built.
        applyData.setImg(logo);
        applyData.setShenhe_img_ids(signatures);
        applyData.setCate_id(styleIds);
    }

    /**
     * Fills the talent application with the uploaded images.
     */
    static void applyFashionerFields(String imgs, ApplyFashionerData applyData)
    {
        // Like applyDesignerFields, this writes into the caller's object rather than a copy.
        applyData.setImgs(imgs);
    }

    /**
     * 检查版本
     */
    public static Disposable checkVersion(
            ResultCallback<VersionModel> result)
    {
        String action = "version";

        // Needs no token; only the action string is sent.
        Observable<NetModel<VersionModel>> observable = apiService.getVersion(action);
        return executeRequest(observable, result);
    }

    /**
     * 举报
     */
    public static Disposable submitReport(
            ResultCallback<String> result, String userToken, String id,
            int type, String cause)
    {
        String action = "report";

        // The report goes through the replyCircle service method with the numeric type and the
        // free-text cause passed on unchanged.
        Observable<NetModel<String>> observable = apiService.replyCircle(
                action, userToken, id, type, cause);
        return executeRequest(observable, result);
    }

    /**
     * 第三方注册，类型 2
     */
    public static Disposable registerByThirdPartyTwo(
            ResultCallback<User> result, String openId, String nickname,
            String headPortrait)
    {
        // Both public third-party register methods funnel into thirdPartyRegister and differ only
        // in the type code, 2 here and 1 in registerByThirdPartyOne.
        return thirdPartyRegister(result, openId, 2, nickname, headPortrait);
    }

    /**
     * 第三方注册，类型 1
     */
    public static Disposable registerByThirdPartyOne(
            ResultCallback<User> result, String openId, String nickname,
            String headPortrait)
    {
        return thirdPartyRegister(result, openId, 1, nickname, headPortrait);
    }

    /**
     * 发布圈子
     */
    public static Disposable publishCircle(
            ResultCallback<String> result, String uid, String titleData,
            String content, List<Uri> imgData)
    {
        String action = "add_circle";

        // The images are compressed and encoded before anything else; only after uploadImages
        // emits its joined string does publishArticle run, so a compression failure aborts the
        // publish and no circle is created.
        Observable<NetModel<String>> observable = uploadImages(imgData)
                .flatMap(s ->
                {
                    // The encoded string s takes the image slot; the constant 1 and the three
                    // nulls are fixed values this call always sends.
                    return apiService.publishArticle(action, uid, titleData,
                            content, s, null, 1, null, null);
                });
        return executeRequest(observable, result);
    }

    /**
     * 获取对时尚 人的推荐
     */
    public static Disposable getFollowRecommendations(
            ResultCallback<FollowModel> result, String uid, int page)
    {
        String action = "fashion_follow_recommended";
        // Recommendations are fetched ten per page; page is passed on as given, with no check of
        // its range.
        int pageSize = 10;

        Observable<NetModel<FollowModel>> observable = apiService.getFollowedDesigners(action, uid
                , page, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 获取时尚圈列表
     */
    public static Disposable getFashionFeed(
            ResultCallback<List<CircleData>> result, String type, String uid,
            int page, String filters)
    {
        String action = "fashion_index";
        int pageSize = 10;

        // The filters string is sent exactly as the caller built it, unlike getUserCenter and
        // getGoodsList, which serialise a map to JSON themselves.
        Observable<NetModel<List<CircleData>>> observable = apiService.searchCircles(
                action, type, uid, page, pageSize, filters);
        return executeRequest(observable, result);
    }

    /**
     * 关注用户
     */
    public static Disposable followUser(
            ResultCallback<String> result, String uidOne, String uidTwo,
            boolean follow)
    {
        String action = "user_follow";

        // The boolean is sent as 1 to follow and 2 to unfollow.
        Observable<NetModel<String>> observable = apiService.followUser(action, uidOne,
                uidTwo, follow ? 1 : 2);
        return executeRequest(observable, result);
    }

    /**
     * 获取动态详情
     */
    public static Disposable getCircleDetails(
            ResultCallback<CircleDetails> result, String token, String id)
    {
        String action = "circle_details";
        // Page 1 with size 100 is fixed, so at most the first hundred entries the backend pages
        // with this request are loaded, and there is no way to ask for more.
        int page = 1, pageSize = 100;

        Observable<NetModel<CircleDetails>> observable = apiService.getCircleDetail(
                action, token, id, page, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 删除动态
     */
    public static Disposable deleteCircles(
            ResultCallback<String> result, String token,
            List<String> circleIdItems)
    {
        String action = "del_circle";

        // The join runs inside map, so it happens when the request is subscribed, which under
        // executeRequest is on the io thread, not on the caller's thread.
        Observable<NetModel<String>> observable = Observable.just(circleIdItems)
                .map(list ->
                {
                    // Clearing first keeps ids from an earlier join out of this one.
                    joinBuffer.setLength(0);
                    for(int i = 0; i < list.size(); i++)
                    {
                        joinBuffer.append(list.get(i));
                        // A comma goes between items only, so ["7", "9"] becomes "7,9" and an
                        // empty list becomes "", which is still sent to deleteCircle.
                        if(i != list.size() - 1)
                            joinBuffer.append(",");
                    }
                    return joinBuffer.toString();
                }).flatMap(strIds -> apiService.deleteCircle(action, token, strIds));
        return executeRequest(observable, result);
    }

    /**
     * 点赞-取消赞 文章
     */
    public static Disposable likeArticle(
            ResultCallback<String> result, String token, String id,
            boolean like)
    {
        // Like and unlike share one endpoint and differ only by action; the numeric code passed to
        // likeItem (2 here) selects the kind of item.
        String action =
                like ? "user_like" : "user_unlike";

        Observable<NetModel<String>> observable = apiService.likeItem(action, token,
                2, id);
        return executeRequest(observable, result);
    }

    /**
     * 点赞-取消赞 视频
     */
    public static Disposable likeVideo(
            ResultCallback<String> result, String token, String videoId,
            boolean like)
    {
        String action =
                like ? "user_like" : "user_unlike";

        // Same endpoint as likeArticle with code 6; the four like methods differ only in this
        // number and must keep their codes apart.
        Observable<NetModel<String>> observable = apiService.likeItem(action, token,
                6, videoId);
        return executeRequest(observable, result);
    }

    /**
     * 点赞-取消赞 圈子
     */
    public static Disposable likeCircle(
            ResultCallback<String> result, String token, String id,
            boolean like)
    {
        String action =
                like ? "user_like" : "user_unlike";

        // Circles use code 1 on the shared likeItem endpoint.
        Observable<NetModel<String>> observable = apiService.likeItem(action, token,
                1, id);
        return executeRequest(observable, result);
    }

    /**
     * 点赞/取消点赞 直播
     */
    public static Disposable likeLive(
            ResultCallback<String> result, String token, String id,
            boolean like)
    {
        String action =
                like ? "user_like" : "user_unlike";

        // Live entries use code 5 on the shared likeItem endpoint.
        Observable<NetModel<String>> observable = apiService.likeItem(action, token,
                5, id);
        return executeRequest(observable, result);
    }

    /**
     * 进入用户中心
     */
    public static Disposable getUserCenter(
            ResultCallback<UserCenterModel> result, String token, String id,
            int page, Map<String, String> filters)
    {
        String action = "user_center";

        // A null map sends null; otherwise the map is sent as a JSON object string, for example
        // {"k":"v"}.
        String filtersSnippet = null;
        if(filters != null)
            filtersSnippet = GsonUtils.toJson(filters);

        // This overload always asks with type 3 and ten items per page, while the four-argument
        // overloads pass types 1 and 2 with no filters.
        Observable<NetModel<UserCenterModel>> observable = apiService.getUserCenter(
                action, token, id, 3, page, 10, filtersSnippet);

        return executeRequest(observable, result);
    }

    /**
     * 邀请码验证
     */
    public static Disposable verifyInviteCode(
            ResultCallback<StoreModel> result, String code, int storeIdPointer)
    {
        String action = "yaoqingma_yanzheng";

        // The code and the integer are forwarded unchanged; the result is parsed as a StoreModel.
        Observable<NetModel<StoreModel>> observable = apiService.getStoreByInviteCode(
                action, code, storeIdPointer);
        return executeRequest(observable, result);
    }

    /**
     * 申请时尚人
     */
    public static Disposable applyFashioner(
            ResultCallback<String> result, String token,
            ApplyFashionerData data, List<Uri> picPaths)
    {
        String action = "talent_application";

        // uploadImages returns "" without compressing when the list is null or empty, so an
        // application without pictures still goes through.
        Observable<String> imgUploadObservable = uploadImages(picPaths);
        Observable<ApplyFashionerData> dataObservable = Observable.just(data);

        // Both sources emit exactly one item, so zip yields one pair: the joined image string and
        // the caller's data object.
        Observable<NetModel<String>> observable = Observable.zip(imgUploadObservable
                , dataObservable, (String imgs, ApplyFashionerData applyData) ->
                {
                    // The data object is filled in before serialisation, so the JSON sent by
                    // updateData already holds the images.
                    applyFashionerFields(imgs, applyData);
                    return applyData;
                }
        ).flatMap((ApplyFashionerData applyFashionerData) ->
                apiService.updateData(action, token, GsonUtils
                        .toJson(applyFashionerData)));

        return executeRequest(observable, result);
    }

    /**
     * 申请品牌
     */
    public static Disposable applyDesigner(
            ResultCallback<String> result, String token,
            ApplyDesignerData data, List<DesignerStyleModel> styles,
            Uri brandLogoPath,
            List<Uri> signatureImgPaths)
    {
        // Signatures and logo are compressed separately because they fill different fields; an
        // empty signature list gives "".
        Observable<String> signatureObservable = uploadImages(signatureImgPaths);
        // The logo is wrapped in a one-item list so it can reuse the same compression and encoding
        // path as the signatures.
        Observable<String> logoObservable = uploadImages(Collections
                .singletonList(brandLogoPath));

        // Style ids are joined inside the chain, so the work happens at subscription time rather
        // than when applyDesigner is called.
        Observable<String> stylesObservable = Observable.just(styles)
                .flatMap(stylesList ->
                {
                    // A null or empty style list sends "" instead of failing on the trim below.
                    if(CollectionUtils.isEmpty(stylesList))
                        return Observable.just("");

                    // Each id is followed by a comma and the last comma is cut off, so styles with
                    // ids 3 and 5 give "3,5".
                    StringBuilder stylesIdBuilder = new StringBuilder();
                    for(DesignerStyleModel model : stylesList)
                        stylesIdBuilder.append(model.getId()).append(",");
                    return Observable.just(stylesIdBuilder.substring(0,
                            stylesIdBuilder.length() - 1));
                });

        Observable<ApplyDesignerData> dataObservable = Observable.just(data);

        // zip subscribes to its sources in order, so the logo is compressed before the signatures;
        // if either fails, zip ends with that error and saveBrandData is never called.
        Observable<NetModel<String>> observable = Observable.zip(logoObservable,
                signatureObservable, stylesObservable, dataObservable,
                (String logo, String signatures, String styleIds, ApplyDesignerData applyData) ->
                {
                    // All four values arrive together, so the object is complete before it is
                    // turned into JSON.
                    applyDesignerFields(logo, signatures, styleIds, applyData);
                    return applyData;
                })
                .flatMap(applyDesignerData -> apiService.saveBrandData(
                        "application_brand_type", token, 1, null,
                        GsonUtils.toJson(applyDesignerData)));

        return executeRequest(observable, result);
    }

    /**
     * Uses its own status mapping instead of executeRequest, so network errors reach the caller
     * unchanged rather than as the localized timeout or connection messages.
     */
    public static Disposable getBrandApplicationStatus(
            ResultCallback<String> result, String token)
    {
        String action = "application_brand_status";

        Observable<NetModel<String>> observable = apiService.getCount(action, token);
        // Shares applySchedulers with executeRequest, so this switch also runs on the main thread.
        return observable.compose(applySchedulers()).subscribe(model ->
        {
            // The callback outcome depends only on this status code, not on whether data is
            // present.
            int status = model.getStatus();
            switch(status)
            {
                // Status 200 is reported through onError, with the response data as the exception
                // message.
                case 200:
                    result.onError(new RuntimeException(model.getData()));
                    break;
                // Statuses 417 and 418 are reported through onSuccess, with the error text as the
                // delivered value.
                case 417:
                case 418:
                    result.onSuccess(model.getError());
                    break;
                // Status 420 goes to onError carrying the server's error text.
                case 420:
                    result.onError(new RuntimeException(model.getError()));
                    break;
                // Any other status gives onSuccess with a fixed message instead of an error.
                default:
                    result.onSuccess("暂时无法申请");
                    break;
            }
            // onComplete follows every status branch, so callers can always end their loading
            // state here.
            result.onComplete();
        }, throwable ->
        {
            // A transport error is logged and passed on as thrown, followed by onComplete.
            LogUtils.e(throwable);
            result.onError(throwable);
            result.onComplete();
        }, () ->
        {
        }, disposable ->
        {

        });
    }

    /**
     * Asks for the style list with no token or paging; the result can feed the styles argument of
     * applyDesigner.
     */
    public static Disposable getBrandStyles(ResultCallback<List<DesignerStyleModel>> result)
    {
        String action = "pc_brand_style";
        Observable<NetModel<List<DesignerStyleModel>>> observable = apiService
                .getDesignerStyles(action);

        return executeRequest(observable, result);
    }

    /**
     * 获取用户中心 当前界面的某一页信息
     */
    public static Disposable getUserCenterByPage(
            ResultCallback<UserCenterModel> result, String token, String id,
            int page)
    {
        // Delegates with type 1, while the four-argument getUserCenter overload uses type 2.
        return requestUserCenter(result, token, id, 1, page);
    }

    /**
     * 获取用户中心 视频界面的某一页信息
     */
    public static Disposable getUserCenter(
            ResultCallback<UserCenterModel> result, String token, String id,
            int page)
    {
        return requestUserCenter(result, token, id, 2, page);
    }

    /**
     * 用户个人主页入口
     */
    private static Disposable requestUserCenter(
            ResultCallback<UserCenterModel> result, String token, String id,
            int type, int page)
    {
        String action = "user_center";

        // Fixed page size 10 and no filters; only the type differs between the two callers.
        Observable<NetModel<UserCenterModel>> observable = apiService.getUserCenter(action,
                token, id, type, page, 10, null);
        return executeRequest(observable, result);
    }

    /**
     * 获取收货地址列表
     */
    public static Disposable getAddressList(
            ResultCallback<List<AddressModel>> result, String token, int page)
    {
        String action = "goods_address";
        // Addresses are fetched twenty per page, twice the size used by most lists in this class.
        int pageSize = 20;

        Observable<NetModel<List<AddressModel>>> observable = apiService.getAddressList(
                action, token, page, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 添加新的收货地址
     */
    public static Disposable addGoodsAddress(
            ResultCallback<String> result, String token, String name,
            String areaLevel1, String areaLevel2, String pn, boolean isDefault,
            String streetCode)
    {
        String action = "add_goods_address";

        // The address is sent as one JSON string built from a fresh model, so only the fields set
        // here are filled.
        AddressModel model = new AddressModel();
        model.setConsignee(name);
        model.setArea(areaLevel1);
        model.setStreet_area(areaLevel2);
        model.setMobile_phone(pn);
        // The flag goes out as 1 for default and 0 otherwise.
        model.setIs_default(isDefault ? 1 : 0);
        model.setStreetCode(streetCode);
        // The JSON goes through the saveDraft service method with the add_goods_address action.
        Observable<NetModel<String>> observable = apiService.saveDraft(action, token
                , GsonUtils.toJson(model));

        return executeRequest(observable, result);
    }

    /**
     * 删除某个 收货地址条目
     */
    public static Disposable deleteGoodsAddress(
            ResultCallback<String> result, String token, String id)
    {
        String action = "del_goods_address";

        // The id is passed to deleteArea as given; the server decides what an unknown id means.
        Observable<NetModel<String>> observable = apiService.deleteArea(action, token, id);
        return executeRequest(observable, result);
    }

    /**
     * 编辑地址信息
     */
    public static Disposable editGoodsAddress(
            ResultCallback<String> result, String token, String addressId,
            String name, String areaLevel1, String areaLevel2, String pn,
            boolean isDefault, String streetCode)
    {
        String action = "edit_goods_address";

        // Builds the same model as addGoodsAddress; the address id travels as its own parameter
        // rather than inside the JSON.
        AddressModel model = new AddressModel();
        model.setConsignee(name);
        model.setArea(areaLevel1);
        model.setStreet_area(areaLevel2);
        model.setMobile_phone(pn);
        model.setIs_default(isDefault ? 1 : 0);
        model.setStreetCode(streetCode);
        // The edit uses saveAddressArea, a different service method than the add.
        Observable<NetModel<String>> observable = apiService.saveAddressArea(action, token
                , addressId, GsonUtils.toJson(model));

        return executeRequest(observable, result);
    }

    /**
     * 设置成为默认收件地址
     */
    public static Disposable setDefaultAddress(
            ResultCallback<String> result, String token, String addrId)
    {
        // Reuses the edit call with every field null except the default flag, which is set to 1.
        return editGoodsAddress(result, token, addrId, null, null, null, null,
                true, null);
    }

    /**
     * 获取购物车
     */
    public static Disposable getShoppingCart(
            ResultCallback<ShoppingCartModel> result, String token)
    {
        String action = "shopping_effective_car";

        // Only the action and token are sent; the reply is parsed as a ShoppingCartModel.
        Observable<NetModel<ShoppingCartModel>> observable =
                apiService.getShoppingCart(action, token);
        return executeRequest(observable, result);
    }

    /**
     * 改变购物车中指定项的 规格或数量
     */
    public static Disposable editCartItem(
            ResultCallback<String> result, String token, String goodsCarId,
            String specId, int count)
    {
        String action = "edit_shopping_car";

        // Editing goes through the addToCart service method with the cart entry id, spec id and
        // new count.
        Observable<NetModel<String>> observable = apiService.addToCart(action, token
                , goodsCarId, specId, count);
        return executeRequest(observable, result);
    }

    /**
     * 获取商品售卖业务的 服务联系人信息
     */
    public static Disposable getGoodsUserCount(
            ResultCallback<String> result, String token)
    {
        String action = "goods_user_count";
        String flags = "2";

        // The flags value "2" is fixed for this call.
        Observable<NetModel<String>> observable = apiService.getConfig(action, token, flags);

        // Uses executeRequestPlain, so no threads are switched: the callbacks run on whatever
        // thread the source emits on, and network errors are not turned into the localized
        // messages.
        return executeRequestPlain(observable, result);
    }

    /**
     * 添加商品到购物车
     */
    public static Disposable addToCart(
            ResultCallback<String> result, String token, String goodsId,
            String specId, int count, String activityId)
    {
        String action = "add_shopping_car";

        // activityId is forwarded as given, null included.
        Observable<NetModel<String>> observable = apiService.addSpecToCart(action, token
                , goodsId, specId, count, activityId);
        return executeRequest(observable, result);
    }

    /**
     * 根据购物车条目id 删除商品
     */
    public static Disposable deleteCartItems(
            ResultCallback<String> result, String token,
            ArrayList<String> cartIdsList)
    {
        String action = "del_shopping_car";

        // The ids are joined on the caller's thread right away, before the request is subscribed.
        joinBuffer.setLength(0);
        for(String item : cartIdsList)
        {
            // Every id gets a trailing comma, for example ["a", "b"] gives "a,b,".
            joinBuffer.append(item).append(",");
        }
        // Only a non-empty buffer is trimmed, so an empty list sends "" and "a,b," becomes "a,b";
        // a null list throws a NullPointerException in the loop.
        if(joinBuffer.length() > 0)
            joinBuffer.setLength(joinBuffer.length() - 1);

        Observable<NetModel<String>> observable = apiService.deleteCartItems(action, token
                , joinBuffer.toString());
        return executeRequest(observable, result);
    }

    /**
     * 添加商品到关注列表 或取消关注
     */
    public static Disposable collectGoods(
            ResultCallback<String> result, String token, String goodsId,
            boolean collect)
    {
        // Collecting and uncollecting share one service method and differ only by action.
        String action = collect ? "add_collection"
                : "del_collection";

        // Type 1 is used for goods; collectNews sends 2 on the same endpoint.
        Observable<NetModel<String>> observable = apiService.cancelCollect(action, token,
                goodsId, 1);
        return executeRequest(observable, result);
    }

    /**
     * 收藏-取消收藏 资讯/视频
     */
    public static Disposable collectNews(
            ResultCallback<String> result, String token, String id,
            boolean collect)
    {
        String action = collect ? "add_collection"
                : "del_collection";

        Observable<NetModel<String>> observable = apiService.cancelCollect(action, token,
                id, 2);
        return executeRequest(observable, result);
    }

    /**
     * 在购物车中结算生成订单
     */
    public static Disposable confirmOrderFromCart(ResultCallback<GeneratedOrderModel> result, String token, List<String> cartIds)
    {
        // An empty selection throws at once on the caller's thread, so no request is started and
        // no Disposable is returned.
        if(cartIds == null || cartIds.size() == 0)
            throw new IllegalArgumentException("There is no shopping cart goods ids.");
        String action = "confirm_order_by_car";

        // Each id is followed by a comma; the guard above ensures at least one comma is present.
        joinBuffer.setLength(0);
        for(String cartId : cartIds)
        {
            joinBuffer.append(cartId).append(",");
        }
        // Removes the last comma, so ["11", "12"] is sent as "11,12".
        joinBuffer.setLength(joinBuffer.length() - 1);

        Observable<NetModel<GeneratedOrderModel>> observable =
                apiService.generateOrder(action, token, joinBuffer.toString());
        return executeRequest(observable, result);
    }

    /**
     * 获取失效购物车商品
     */
    public static Disposable getInvalidCartGoods(ResultCallback<List<InvalidGoods>> result, String token)
    {
        String action = "shopping_invalid_car";
        // Only the action and token are sent; the reply is parsed as a list of InvalidGoods.
        Observable<NetModel<List<InvalidGoods>>> observable =
                apiService.getInvalidGoods(action, token);
        return executeRequest(observable, result);
    }

    /**
     * 清空购物车
     */
    public static Disposable clearCart(ResultCallback<String> result, String token)
    {
        String action = "empty_shopping_car";

        // Emptying the cart goes through the markRead service method with the empty_shopping_car
        // action.
        Observable<NetModel<String>> observable = apiService.markRead(action, token);
        return executeRequest(observable, result);
    }

    /**
     * 第三方授权注册
     */
    private static Disposable thirdPartyRegister(ResultCallback<User> result,
                                        String openId, int type,
                                        String nickname, String headPortrait)
    {
        String action = "third_register";
        // The type code chosen by the public register method is forwarded unchanged with the open
        // id, nickname and avatar.
        Observable<NetModel<User>> observable = apiService.loginWechat(action,
                openId, type, nickname, headPortrait);
        return executeRequest(observable, result);
    }

    /**
     * Sends the given type through the checkToken service method with the third_unbundling action.
     */
    public static Disposable unbindThirdParty(ResultCallback<String> result,
                                     String token, int type)
    {
        String action = "third_unbundling";
        Observable<NetModel<String>> observable = apiService.checkToken(action, token,
                type);
        return executeRequest(observable, result);
    }

    /**
     * 第三方登录绑定手机
     */
    public static Disposable bindThirdPhone(ResultCallback<User> result,
                                   String openId, String pn,
                                   String verifyCode)
    {
        String action = "third_phone";
        // The fourth argument is always null here; the verification code goes in the last slot.
        Observable<NetModel<User>> observable = apiService.loginByPhone(action,
                openId, pn, null, verifyCode);
        return executeRequest(observable, result);
    }

    /**
     * 绑定新手机号更新
     */
    public static Disposable bindNewPhone(ResultCallback<String> result,
                                 String uid, String token,
                                 String newPn, String verifyCode)
    {
        String action = "binding_new_phone";
        // Both the uid and the token are sent along with the new number and its code.
        Observable<NetModel<String>> observable = apiService.bindPhoneVerify(action,
                uid, token, newPn, verifyCode);
        return executeRequest(observable, result);
    }

    /**
     * 获取用户信息新方法
     */
    public static Disposable getUserInfo(ResultCallback<User> result,
                                String token)
    {
        String action = "get_user_info";
        // Same action as fetchUser, but the result is delivered through the callback on the main
        // thread.
        Observable<NetModel<User>> observable = apiService.getUserInfo(action, token);
        return executeRequest(observable, result);
    }

    /**
     * 获取用户信息
     */
    public static Observable<User> fetchUser(String token)
    {
        String action = "get_user_info";
        Observable<NetModel<User>> observable = apiService.getUserInfo(action, token);
        // Returns a cold Observable with no schedulers applied, so the caller chooses the threads
        // and must subscribe for the request to run.
        return observable.flatMap(next ->
        {
            // Statuses 200 and 201 emit the server's user; any other status emits a new empty User
            // instead of an error. RxJava 2 rejects null items, so a null data field on 200 or 201
            // ends in an error.
            if(next.getStatus() == 200)
                return Observable.just(next.getData());
            else if(201 == next.getStatus())
                return Observable.just(next.getData());
            else
                return Observable.just(new User());
        });
    }

    /**
     * 查询邮编
     */
    public static Disposable queryPostalCode(ResultCallback<String> result, String token, String areaCode)
    {
        String action = "youbian_code";
        // The area code is sent through the checkCode service method.
        Observable<NetModel<String>> observable = apiService.checkCode(action, token, areaCode);
        return executeRequest(observable, result);
    }

    /**
     * 确认邮编
     */
    public static Disposable confirmPostalCode(ResultCallback<String> result, String token, String code)
    {
        String action = "youbian_code_queding";
        Observable<NetModel<String>> observable = apiService.verifyCode(action, token, code);
        return executeRequest(observable, result);
    }

    /**
     * 主页信息卡片界面
     */
    public static Disposable getHomeCards(ResultCallback<List<CardItem>> result, int type, int page)
    {
        String action = "home_index";
        int pageSize = 10;
        // The city code is always null, so this request never sends a city.
        String cityCode = null;
        Observable<NetModel<List<CardItem>>> observable = apiService.getCardList(action, type, page, pageSize, cityCode);
        return executeRequest(observable, result);
    }

    /**
     * 主页广告列表
     */
    public static Disposable getAdvertisements(ResultCallback<AdsModel> result)
    {
        String action = "adv_index";
        Observable<NetModel<AdsModel>> observable = apiService.getAds(action);
        return executeRequest(observable, result);
    }

    /**
     * 获取视频列表
     */
    public static Disposable getVideoList(ResultCallback<VideoListModel> result, int page)
    {
        String action = "video_list";
        int pageSize = 10;
        Observable<NetModel<VideoListModel>> observable = apiService.getVideoList(action, page, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 预告详情
     */
    public static Disposable getPrepareLiveDetail(ResultCallback<PrepareLiveDetailModel> result, String userToken, String preTelecastId)
    {
        String action = "prepare_details";
        // Only the first page is ever asked for.
        int page = 1;
        Observable<NetModel<PrepareLiveDetailModel>> observable = apiService.getPrepareLiveDetail(action, userToken, preTelecastId, page);
        return executeRequest(observable, result);
    }

    /**
     * 预告提醒，取消预告提醒
     */
    public static Disposable remindPrepareLive(ResultCallback<String> result, String userToken, String preTelecastId, boolean remind)
    {
        String action = "prepare_remind";
        // Starts at 2 (cancel) and becomes 1 only when remind is true.
        int type = 2;
        if(remind)
            type = 1;
        Observable<NetModel<String>> observable = apiService.cancelPreLive(action, userToken, preTelecastId, type);
        return executeRequest(observable, result);
    }

    /**
     * 发布直播间
     */
    public static Disposable publishLiveRoom(ResultCallback<PublishModel> result, String userToken, String name, Uri imgFile, List<FashionerGoodsModel> listIds, List<MyStarModel> listUsers)
    {
        String action = "room_url";
        String fashionerGoodsIds = null;
        String starUserIds = null;
        // Null and empty lists leave the id string null, so that field is sent as null rather than
        // "".
        if(listIds != null && !listIds.isEmpty())
        {
            // The buffer is cleared before each of the two joins, so the goods ids don't leak into
            // the user ids.
            joinBuffer.setLength(0);
            for(FashionerGoodsModel item : listIds)
            {
                joinBuffer.append(item.getId()).append(",");
            }
            // Trimming the last comma gives, for goods with ids 4 and 8, "4,8".
            fashionerGoodsIds = joinBuffer.substring(0, joinBuffer.length() - 1);
        }
        // Users are joined by uid, not by an id field.
        if(listUsers != null && !listUsers.isEmpty())
        {
            joinBuffer.setLength(0);
            for(MyStarModel item : listUsers)
            {
                joinBuffer.append(item.getUid()).append(",");
            }
            starUserIds = joinBuffer.substring(0, joinBuffer.length() - 1);
        }
        // Copies into locals that are never reassigned, as Java requires of variables captured by
        // the lambda below; the originals are reassigned and could not be captured.
        String starUsers = starUserIds;
        String goodsIds = fashionerGoodsIds;
        // The cover image goes through the same compression and encoding path as other uploads; a
        // null or empty list there gives "".
        Observable<String> imgObservable = uploadImages(Collections.singletonList(imgFile));
        // The room is published only after the image step emits, so a compression failure means no
        // publish request is sent.
        Observable<NetModel<PublishModel>> observable = imgObservable.flatMap(imgPath ->
                apiService.publishPost(action, userToken, name, goodsIds, starUsers, imgPath));
        return executeRequest(observable, result);
    }

    /**
     * 禁言
     */
    public static Disposable blockChatUser(ResultCallback<String> result, String userToken, String chatroomId, String imId)
    {
        String action = "rongyun_block";
        // The chat room id and the im id are passed to the enterChatroom service method with the
        // rongyun_block action.
        Observable<NetModel<String>> observable = apiService.enterChatroom(action, userToken, chatroomId, imId);
        return executeRequest(observable, result);
    }

    /**
     * 直播详情
     */
    public static Disposable getLiveDetail(ResultCallback<LiveDetailModel> result, String userToken, String playbackId)
    {
        String action = "live_details";
        Observable<NetModel<LiveDetailModel>> observable = apiService.getLiveDetail(action, userToken, playbackId);
        return executeRequest(observable, result);
    }

    /**
     * 回放列表
     */
    public static Disposable getPlaybackList(ResultCallback<List<VideoItem>> result, int page, String fashionIds)
    {
        String action = "playback_home_list";
        int pageSize = 10;
        // The fashionIds string is forwarded as given, null included.
        Observable<NetModel<List<VideoItem>>> observable = apiService.searchVideos(action, page, pageSize, fashionIds);
        return executeRequest(observable, result);
    }

    /**
     * 回放详情
     */
    public static Disposable getPlaybackDetail(ResultCallback<VideoItem> result, String playbackId, String userToken)
    {
        String action = "playback_details";
        Observable<NetModel<VideoItem>> observable = apiService.getVideoDetail(action, playbackId, userToken);
        return executeRequest(observable, result);
    }

    /**
     * 视频详情
     */
    public static Disposable getDocumentVideoDetail(ResultCallback<VideoItem> result, String videoId, String userToken)
    {
        String action = "document_video_details";
        // Reuses the getVideoDetail service method with a different action, so playback and video
        // details share one response type.
        Observable<NetModel<VideoItem>> observable = apiService.getVideoDetail(action, videoId, userToken);
        return executeRequest(observable, result);
    }

    /**
     * 品牌主页
     */
    public static Disposable getBrandView(ResultCallback<BrandDataModel> result, String userToken, String brandIds)
    {
        String action = "brand_view";
        Observable<NetModel<BrandDataModel>> observable = apiService.getBrandData(action, userToken, brandIds);
        return executeRequest(observable, result);
    }

    /**
     * 商品列表
     */
    public static Disposable getGoodsList(ResultCallback<List<Goods>> result, String userToken, String goodsTypeFlag, int orderFlag, int page, Map<String, String> filtersMap)
    {
        String action = "goods_lists";

        // A null map sends null; otherwise the filters go out as a JSON object string.
        String filters = null;
        if(filtersMap != null)
            filters = GsonUtils.toJson(filtersMap);

        // The page size is fixed at 10.
        Observable<NetModel<List<Goods>>> observable = apiService.getGoodsList(action, userToken, goodsTypeFlag, orderFlag, page, 10, filters);
        return executeRequest(observable, result);
    }

    /**
     * 商品分类中的商品项筛选按钮
     */
    public static Disposable getGoodsFilters(ResultCallback<List<GoodsFilterItemData>> result, String typeId)
    {
        String action = "goods_screening";
        Observable<NetModel<List<GoodsFilterItemData>>> observable = apiService.getGoodsFilterItems(action, typeId);
        return executeRequest(observable, result);
    }

    /**
     * 商品分类菜单
     */
    public static Disposable getGoodsBrandMenu(ResultCallback<List<List<BrandModel>>> result, String cateId)
    {
        String action = "goods_brand_memu_list";
        Observable<NetModel<List<List<BrandModel>>>> observable =
                apiService.getBrandList(action, cateId);
        return executeRequest(observable, result);
    }

    /**
     * 首页搜索咨询和视频
     */
    public static Disposable searchNewsAndVideo(ResultCallback<NewsAndVideoSearchModel> result, String keywords)
    {
        String action = "serach_home_index";
        // A preview query: page 1, three items, and a null category so no category filter is sent.
        int page1 = 1;
        int pageSize = 3;
        Observable<NetModel<NewsAndVideoSearchModel>> observable = apiService.searchNewsAndVideo(action,
                keywords, null, page1, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 咨询/视频 分类查询
     */
    public static Disposable searchNewsOrVideoPage(ResultCallback<NewsAndVideoSearchModel> result, String keywords, boolean isNews, int page)
    {
        String action = "serach_home_index";
        int pageSize = 10;
        // The boolean picks category "1" or "2" and pages ten at a time, unlike the three-item
        // preview above.
        Observable<NetModel<NewsAndVideoSearchModel>> observable = apiService.searchNewsAndVideo(action, keywords, isNews ? "1" : "2",  page, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 时尚家搜索
     */
    public static Disposable searchFashionAndCircle(ResultCallback<FashionerAndCircleSearchModel> result, String keywords)
    {
        String action = "serach_fashion_index";
        // page3 is passed in the page-size position, so the preview asks for three items of page
        // 1.
        int page1 = 1;
        int page3 = 3;
        Observable<NetModel<FashionerAndCircleSearchModel>> observable = apiService.searchFashionerAndCircle(action, keywords, null, page1, page3);
        return executeRequest(observable, result);
    }

    /**
     * 时尚专属搜索分页
     */
    public static Disposable searchFashionAndCirclePage(ResultCallback<FashionerAndCircleSearchModel> result, String keywords, boolean isFashioner, int page)
    {
        String action = "serach_fashion_index";
        int pageSize = 10;
        // Same category pattern as searchNewsOrVideoPage: "1" for true, "2" for false, ten per
        // page.
        Observable<NetModel<FashionerAndCircleSearchModel>> observable =
                apiService.searchFashionerAndCircle(action, keywords, isFashioner ? "1" : "2", page, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 商品搜索
     */
    public static Disposable searchGoods(ResultCallback<DesignerAndGoodsSearchModel> result, String keywords, int page)
    {
        String action = "brand_view_search";
        // Type 2 is sent as the string "2"; searchDesigners uses "1" on the same endpoint.
        int type = 2;
        int pageSize = 10;
        Observable<NetModel<DesignerAndGoodsSearchModel>> observable = apiService.searchDesignerAndGoods(action, keywords, String.valueOf(type), page, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 品牌搜索结果
     */
    public static Disposable searchDesigners(ResultCallback<DesignerAndGoodsSearchModel> result, String keywords, int page)
    {
        String action = "brand_view_search";
        // Type 1 as a string; everything else matches searchGoods.
        int type = 1;
        int pageSize = 10;
        Observable<NetModel<DesignerAndGoodsSearchModel>> observable = apiService.searchDesignerAndGoods(action, keywords, String.valueOf(type), page, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 初始化搜索界面
     */
    public static Disposable getHotSearch(ResultCallback<SearchResultModel> result, String token, int searchType)
    {
        String action = "goods_hot_search";
        // The search type integer is forwarded unchanged with the token.
        Observable<NetModel<SearchResultModel>> observable = apiService.getSearchResult(action, searchType, token);
        return executeRequest(observable, result);
    }

    /**
     * 删除搜索历史记录
     */
    public static Disposable deleteSearchHistory(ResultCallback<String> result, String userToken, List<String> historyIds)
    {
        String action = "user_del_search";
        // Cleared before the check, so a null or empty list sends "" rather than leftovers from an
        // earlier join.
        joinBuffer.setLength(0);
        if(historyIds != null && !historyIds.isEmpty())
        {
            for(String item : historyIds)
            {
                joinBuffer.append(item).append(",");
            }
            // Removes the trailing comma, so ["1", "2"] becomes "1,2".
            joinBuffer.setLength(joinBuffer.length() - 1);
        }
        // The request is sent even with no ids, carrying "".
        Observable<NetModel<String>> observable = apiService.removeItem(action, userToken, joinBuffer.toString());
        return executeRequest(observable, result);
    }

    /**
     * 资讯详情
     */
    public static Disposable getDocumentDetails(ResultCallback<DocumentDetails> result, String userToken, String newsId, int page)
    {
        String action = "document_details";
        // Paged ten at a time; page is forwarded as given.
        Observable<NetModel<DocumentDetails>> observable = apiService.getDocumentDetails(action, userToken, newsId, page, 10);
        return executeRequest(observable, result);
    }

    /**
     * 资讯评论回复
     */
    public static Disposable addDocumentComment(ResultCallback<String> result, String userToken, String newsId, String content, String pid)
    {
        String action = "document_comment_add";
        // A null or empty parent id becomes "0"; any other value is kept.
        String pidN = TextUtils.isEmpty(pid) ? "0" : pid;
        Observable<NetModel<String>> observable = apiService.editReply(action, userToken, newsId, content, pidN);
        return executeRequest(observable, result);
    }

    /**
     * 回复圈子
     */
    public static Disposable addCircleComment(ResultCallback<String> result, String userToken, String circleId, String content, String pid)
    {
        String action = "add_circle_comment";
        // Same parent-id default of "0" as document comments, sent through replyComment.
        String pidN = TextUtils.isEmpty(pid) ? "0" : pid;
        Observable<NetModel<String>> observable = apiService.replyComment(action, userToken, circleId, content, pidN);
        return executeRequest(observable, result);
    }

    /**
     * 商品详情
     */
    public static Disposable getGoodsDetails(ResultCallback<GoodsInfo> result, String gid, String uid, String supplierId)
    {
        String action = "goods_details";
        Observable<NetModel<JsonObject>> observable = apiService.getGoodsDetail(action, gid, uid, supplierId);
        // subscribeOn here makes the parse run on the io thread even before executeRequest adds
        // its own schedulers.
        Observable<NetModel<GoodsInfo>> info = observable
                .subscribeOn(Schedulers.io())
                .flatMap(network ->
                {
                    // The reply's data is a raw JsonObject here, so the goods info is parsed by
                    // hand instead of through the response type.
                    JsonObject data = (JsonObject)network.getData();
                    // A null data field ends in an error with a fixed message, whatever status the
                    // server sent, so the server's own error text is not shown in that case.
                    if(data != null)
                    {
                        // The parsed GoodsInfo replaces the raw data; all other response fields
                        // are copied across below.
                        GoodsInfo goodsInfo = GoodsInfoParser.parseGoodsInfo(data);
                        // Action, error, status and time are copied so executeRequest still sees
                        // the server's status and message.
                        NetModel<GoodsInfo> model = new NetModel<>();
                        model.setAction(network.getAction());
                        model.setError(network.getError());
                        model.setStatus(network.getStatus());
                        model.setTime(network.getTime());
                        model.setData(goodsInfo);
                        return Observable.just(model);
                    }
                    else
                    {
                        return Observable.error(new RuntimeException("未找到该商品的信息哦~"));
                    }
                });
        // From here the usual 200 or 201 check and main-thread delivery apply to the rebuilt
        // model.
        return executeRequest(info, result);
    }

    /**
     * 编辑个人信息
     */
    public static Disposable updateUserInfo(ResultCallback<String> result,
                                   String token, String userId, Uri headPortraitPath,
                                   String nickname, String description, int gender,
                                   String birthday, String styleIds, String labelIds)
    {
        String action = "edit_user_info";

        // One data object is built up front; the portrait, if any, is added to it later in the
        // chain.
        ModifyUserData data = new ModifyUserData.Builder().nickname(nickname)
                .description(description).sex(gender).birthday(birthday)
                .cate_id(styleIds).daren_lable(labelIds).build();
        Observable<NetModel<String>> observable;
        // Without a new portrait no compression runs and the JSON has no image field set.
        if(headPortraitPath == null)
        {
            // Serialisation happens in map, so it runs at subscription time on the io thread.
            observable = Observable.just(data)
                    .map(modifyUserData -> GsonUtils.toJson(modifyUserData)).flatMap(json ->
                            apiService.updateUserInfo(action, token, userId, json));
        }
        else
        {
            // With a portrait, the image must be compressed and encoded before the JSON can be
            // built.
            Observable<String> imgObservable = uploadImages(Collections.singletonList(headPortraitPath));
            // setImg mutates the shared data object right before serialisation, so the JSON
            // carries the encoded image.
            observable = imgObservable.map(imgPath ->
            {
                data.setImg(imgPath);
                return GsonUtils.toJson(data);
            }).flatMap(json -> apiService.updateUserInfo(action, token, userId, json));
        }
        return executeRequest(observable, result);
    }

    /**
     * Compresses and encodes every picture, then sends the comma-joined result in one
     * uploadPictures call.
     */
    public static Disposable uploadBackground(ResultCallback<String> result, String token, List<Uri> picPaths)
    {
        // A null or empty list gives "", which is still sent.
        Observable<String> imgObservable = uploadImages(picPaths);
        String action = "blackground_branner";
        // The value named base64Pictures is the comma-joined string from uploadImages, one encoded
        // file per segment.
        Observable<NetModel<String>> observable = imgObservable.flatMap(base64Pictures -> apiService.uploadPictures(action, token, base64Pictures));
        return executeRequest(observable, result);
    }

    /**
     * 达人标签
     */
    public static Disposable getTalentLabels(ResultCallback<List<String>> result)
    {
        String action = "talebt_lable";
        Observable<NetModel<List<String>>> observable = apiService.getHotKeywords(action);
        return executeRequest(observable, result);
    }

    /**
     * 获取登录验证码短信
     */
    public static Disposable sendLoginSms(ResultCallback<String> result, String userPhoneNumber)
    {
        String action = "send_sms";
        // Code 1 is sent for the login SMS; sendResetSms sends 3 on the same endpoint.
        Observable<NetModel<String>> observable = apiService.sendSmsCode(action, userPhoneNumber, 1);
        return executeRequest(observable, result);
    }

    /**
     * 获取重置密码的验证码短信
     */
    public static Disposable sendResetSms(ResultCallback<String> result, String userPhoneNumber)
    {
        String action = "send_sms";
        // Same endpoint as sendLoginSms with code 3.
        Observable<NetModel<String>> observable = apiService.sendSmsCode(action, userPhoneNumber, 3);
        return executeRequest(observable, result);
    }

    /**
     *  注册
     */
    public static Disposable registerNewUser(ResultCallback<User> result, String userPhoneNumber, String smsCode)
    {
        String action = "register_new";
        Observable<NetModel<User>> observable = apiService.registerByPhone(action, userPhoneNumber, smsCode);
        return executeRequest(observable, result);
    }

    /**
     * 自动注册
     */
    public static Disposable registerByToken(ResultCallback<User> result, String token)
    {
        String action = "token_register";
        Observable<NetModel<User>> observable = apiService.loginByToken(action, token);
        return executeRequest(observable, result);
    }

    /**
     * 消息首页
     */
    public static Disposable getMessageIndex(ResultCallback<MessageModel> result, String token)
    {
        String action = "message_index";
        Observable<NetModel<MessageModel>> observable = apiService.getMessages(action, token);
        return executeRequest(observable, result);
    }

    /**
     * 评论消息
     */
    public static Disposable getCommentMessages(ResultCallback<List<CommentMessageModel>> result, String token, int page)
    {
        String action = "tui_message";
        // The constant 1 is fixed and pages hold ten messages.
        Observable<NetModel<List<CommentMessageModel>>> observable = apiService.getCommentMessages(action, token, 1, page, 10);
        return executeRequest(observable, result);
    }

    /**
     * 提交反馈
     */
    public static Disposable submitFeedback(ResultCallback<String> result, String token, String content)
    {
        String action = "complaint_feedback";
        // The values 7 and 2 are fixed for this call, and the last argument is always null.
        Observable<NetModel<String>> observable = apiService.addComment(action, token, 7, 2,
                content, null);
        return executeRequest(observable, result);
    }

    /**
     * 获取我的追星
     */
    public static Disposable getFollowList(
            ResultCallback<List<MyStarModel>> result,
            String uid, String type, int page)
    {
        String action = "follow_list";
        int pageSize = 10;
        // The type string is forwarded unchanged with the uid and paging values.
        Observable<NetModel<List<MyStarModel>>> observable = apiService.getMyStars(action,
                type, uid, page, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 获取收藏的商品
     */
    public static Disposable getCollectedGoods(
            ResultCallback<List<MyCollectGoodsModel>> result, String token,
            int page)
    {
        String action = "collection";
        // Type 1 asks for collected goods; getCollectedNews uses type 2 on the same action.
        int type = 1;
        int pageSize = 10;
        Observable<NetModel<List<MyCollectGoodsModel>>> observable = apiService
                .getMyCollectGoods(action, type, token, page, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 获取收藏的资讯列表
     */
    public static Disposable getCollectedNews(
            ResultCallback<List<MyCollectNewsModel>> result, String token,
            int page)
    {
        String action = "collection";
        // Type 2 with ten items per page.
        int type = 2;
        int pageSize = 10;
        Observable<NetModel<List<MyCollectNewsModel>>> observable = apiService.getMyCollectNews(
                action, type, token, page, pageSize);
        return executeRequest(observable, result);
    }

    /**
     * 统一的网络请求执行方法
     *
     * @param observable 网络请求对象
     * @param resultCallback 请求结果监听器
     * @param <T> 返回值类型
     */
    static <T> Disposable executeRequest(
            Observable<NetModel<T>> observable,
            ResultCallback<T> resultCallback)
    {
        // Network work and the upstream chain run on io, while every callback below runs on the
        // Android main thread.
        return observable.compose(applySchedulers()).subscribe(model ->
        {
            // Both 200 and 201 count as success and deliver the data field, which may be null; any
            // other status becomes onError with the server's error text, or "加载失败..." when that
            // text is null.
            if(model.getStatus() == 200)
                resultCallback.onSuccess(model.getData());
            else if(201 == model.getStatus())
                resultCallback.onSuccess(model.getData());
            else
                resultCallback.onError(new RuntimeException(
                        model.getError() == null ? "加载失败..." : model.getError()));
            // Called after either branch, so each emitted response always ends with onComplete.
            resultCallback.onComplete();
        }, throwable ->
        {
            // The raw throwable is logged before it is translated.
            LogUtils.e(throwable);
            // Connection refusals and timeouts are swapped for localized string resources; every
            // other throwable, including compression errors from uploadImages, reaches onError as
            // is.
            if(throwable instanceof ConnectException)
                resultCallback.onError(new RuntimeException(
                        Utils.getApp().getString(R.string.toast_net_error)));
            else if(throwable instanceof SocketTimeoutException)
                resultCallback.onError(new RuntimeException(
                        Utils.getApp().getString(R.string.toast_net_timeout)));
            else
                resultCallback.onError(throwable);
            resultCallback.onComplete();
        }, () ->
        {
        }, disposable ->
        {
        });
    }

    /*
    不切换线程的网络请求执行方法
     */
    private static <T> Disposable executeRequestPlain(
            Observable<NetModel<T>> observable,
            ResultCallback<T> resultCallback)
    {
        // With no subscribeOn or observeOn, the request runs and its callbacks fire on the threads
        // the source uses.
        return observable.subscribe(model ->
        {
            // Same status rule as executeRequest: 200 and 201 succeed, anything else becomes an
            // error with a fallback message.
            if(model.getStatus() == 200)
                resultCallback.onSuccess(model.getData());
            else if(201 == model.getStatus())
                resultCallback.onSuccess(model.getData());
            else
                resultCallback.onError(new RuntimeException(
                        model.getError() == null ? "加载失败..." : model.getError()));
            // onComplete follows the success or error call, as in executeRequest.
            resultCallback.onComplete();
        }, throwable ->
        {
            // No mapping of network errors here; the throwable is passed to onError unchanged.
            LogUtils.e(throwable);
            resultCallback.onError(throwable);
            resultCallback.onComplete();
        }, () ->
        {
        }, disposable ->
        {
        });
    }

    /**
     * 统一添加的调度器运行方法
     */
    private static <T> ObservableTransformer<T, T> applySchedulers()
    {
        // unsubscribeOn(io) makes disposing, and so cancelling the HTTP call, happen off the main
        // thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 压缩图片并编码，结果以逗号连接
     */
    static Observable<String> uploadImages(
            List<Uri> imgPaths)
    {
        // Null or empty input skips compression and emits "" at once, which callers send as an
        // empty image field.
        if(imgPaths == null || imgPaths.isEmpty())
        {
            return Observable.just("");
        }
        else
        {
            // defer postpones compression until subscription, so it runs on the subscriber's
            // scheduler, io under executeRequest, instead of on the calling thread; the cast fixes
            // which defer overload the lambda targets.
            return Observable.defer((Callable<ObservableSource<List<File>>>)() ->
            {
                try
                {
                    // Compression uses the application context from Utils, so it does not depend
                    // on any activity.
                    Luban.Builder builder = Luban.with(Utils.getApp());
                    builder.a(-1);
                    // The predicate returns true for every path, so no image is excluded by the
                    // filter.
                    builder.filter(s -> true);
                    // The Uris are handed to Luban in list order, and the files come back in the
                    // order Luban returns them.
                    builder.load(imgPaths);
                    // get compresses synchronously and blocks the current thread until all files
                    // are done.
                    List<File> compressedFiles = builder.get();
                    return Observable.just(compressedFiles);
                }
                catch(Exception e)
                {
                    // Any failure is replaced by one fixed message, so the original cause is not
                    // passed downstream.
                    return Observable.error(new RuntimeException("图片压缩出错"));
                }
            }).map(compressedFiles ->
            {
                // A null or empty result from the compressor gives "" rather than an error.
                if(compressedFiles == null || compressedFiles.isEmpty())
                {
                    return "";
                }
                else
                {
                    // Each file is read by its absolute path and its encoded text is followed by a
                    // comma, so two files give "A,B" after the trim.
                    StringBuilder builder = new StringBuilder();
                    // Loads every compressed file as one string in memory, so memory use grows
                    // with the number and size of images.
                    for(File each : compressedFiles)
                        builder.append(FileEncoder.encodeFileToBase64(each
                                .getAbsolutePath())).append(",");
                    // Cuts the last comma; the joined string goes into a single request field.
                    if(builder.length() == 0)
                        return "";
                    else
                        return builder.substring(0, builder.length() - 1);
                }
            });
        }
    }
}
