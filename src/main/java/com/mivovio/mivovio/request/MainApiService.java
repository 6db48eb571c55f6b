/*
 * Declares the app server's client API as a Retrofit interface. Retrofit turns its methods into
 * HTTP calls at runtime, and the interface holds no state. Every method is a form-encoded POST to
 * the root path of the Retrofit instance's base URL. The server tells operations apart only by the
 * action form field, which every caller must pass in. Each call yields an RxJava Observable of a
 * NetModel envelope around the typed payload. Lists such as picture sets, cart ids and goods ids
 * travel as single strings, as do structured payloads in the data field, so the caller must build
 * them first.
 */
package com.mivovio.mivovio.request;

import com.mivovio.mivovio.net.model.AddressModel;
import com.mivovio.mivovio.net.model.AdsModel;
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
import com.mivovio.mivovio.net.model.FollowModel;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;
import com.mivovio.mivovio.net.model.Goods;
import com.mivovio.mivovio.net.model.GoodsFilterItemData;
import com.mivovio.mivovio.net.model.InvalidGoods;
import com.mivovio.mivovio.net.model.LiveDetailModel;
import com.mivovio.mivovio.net.model.MessageModel;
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paged methods send the page number as p and the page size as count, both as decimal text in the
 * form body, and they leave any range checks to the server. Retrofit leaves a field out of the
 * body when its value is null, so a caller can pass null for an optional id such as goods_id or
 * return_code. Only getGoodsDetail returns a raw Gson JsonObject, so callers read its fields by
 * key. getBrandList returns its brands as a list of lists. The acting user goes under uid and a
 * second user under v_uid, as in getUserCenter, enterChatroom and followUser.
 */
public interface MainApiService {

    //上传图片
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> uploadPictures(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("pictures") String pictures
    );

    //webapp获取版本
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<VersionModel>> getVersion(
            @Field("action") String action
    );

    //新闻App顶部轮播图
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<AdsModel>> getAds(
            @Field("action") String action
    );

    //热点
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<String>>> getHotKeywords(
            @Field("action") String action
    );

    //搜索新闻和视频
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<NewsAndVideoSearchModel>> searchNewsAndVideo(
            @Field("action") String action,
            @Field("search") String search,
            @Field("type") String type,
            @Field("p") int p,
            @Field("count") int count
    );

    //获取新闻和视频
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<CardItem>>> getCardList(
            @Field("action") String action,
            @Field("type") int type,
            @Field("p") int p,
            @Field("count") int count,
            @Field("search") String search
    );

    //搜索视频
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<VideoItem>>> searchVideos(
            @Field("action") String action,
            @Field("p") int p,
            @Field("count") int count,
            @Field("search") String search
    );

    //获取视频
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<VideoListModel>> getVideoList(
            @Field("action") String action,
            @Field("p") int p,
            @Field("count") int count
    );

    //获取视频详情
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<VideoItem>> getVideoDetail(
            @Field("action") String action,
            @Field("video_id") String videoId,
            @Field("uid") String uid
    );

    //获取配置项
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> getConfig(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("type") String type
    );

    //搜索设计师
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<DesignerAndGoodsSearchModel>> searchDesignerAndGoods(
            @Field("action") String action,
            @Field("search") String search,
            @Field("type") String type,
            @Field("p") int p,
            @Field("count") int count
    );

    //搜索设计师和圈子
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<FashionerAndCircleSearchModel>> searchFashionerAndCircle(
            @Field("action") String action,
            @Field("search") String search,
            @Field("type") String type,
            @Field("p") int p,
            @Field("count") int count
    );

    //获取圈子标签
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<DesignerStyleModel>>> getDesignerStyles(
            @Field("action") String action
    );

    //获取已经关注和未关注的设计师
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<FollowModel>> getFollowedDesigners(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("p") int p,
            @Field("count") int count
    );

    //获取评论消息列表
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<CommentMessageModel>>> getCommentMessages(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("type") int type,
            @Field("p") int p,
            @Field("count") int count
    );

    //发表评论
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> addComment(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("type_id") int typeId,
            @Field("type") int type,
            @Field("content") String content,
            @Field("thumb") String thumb
    );

    //检测token
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> checkToken(
            @Field("action") String action,
            @Field("token") String token,
            @Field("type") int type

    );

    //微信登录
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<User>> loginWechat(
            @Field("action") String action,
            @Field("openid") String openid,
            @Field("type") int type,
            @Field("nickname") String nickname,
            @Field("head_img") String headImg
    );

    //完善信息
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> updateUserInfo(
            @Field("action") String action,
            @Field("token") String token,
            @Field("uid") String uid,
            @Field("data") String data
    );

    //发布文章
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> publishArticle(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("title") String title,
            @Field("content") String content,
            @Field("pictures") String pictures,
            @Field("cate_type") String cateType,
            @Field("type") int type,
            @Field("video") String video,
            @Field("goods_id") String goodsId
    );

    //保存/删除草稿
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> saveDraft(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("data") String data
    );

    //提交数据
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> updateData(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("data") String data
    );

    //获取草稿
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> getCount(
            @Field("action") String action,
            @Field("uid") String uid
    );

    //发布帖子
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<PublishModel>> publishPost(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("title") String title,
            @Field("goods_ids") String goodsIds,
            @Field("talent_uid") String talentUid,
            @Field("img") String img
    );

    //删除item
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> removeItem(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("id") String id
    );

    //攻略收藏商品
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> saveBrandData(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("type") int type,
            @Field("brand_id") String brandId,
            @Field("data") String data
    );

    //文档详情
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<DocumentDetails>> getDocumentDetails(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("id") String id,
            @Field("p") int p,
            @Field("count") int count
    );

    //获取品牌
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<List<BrandModel>>>> getBrandList(
            @Field("action") String action,
            @Field("uid") String uid
    );

    //获取品牌选中项目
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<BrandDataModel>> getBrandData(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("brands") String brands
    );

    //获取商品列表
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<Goods>>> getGoodsList(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("goods_type") String goodsType,
            @Field("order_type") int orderType,
            @Field("p") int p,
            @Field("count") int count,
            @Field("data") String data
    );

    //获取商品筛选项
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<GoodsFilterItemData>>> getGoodsFilterItems(
            @Field("action") String action,
            @Field("v_uid") String vUid
    );

    //获取商品详情
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<com.google.gson.JsonObject>> getGoodsDetail(
            @Field("action") String action,
            @Field("goods_id") String goodsId,
            @Field("uid") String uid,
            @Field("code") String code
    );

    //获取失效商品
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<InvalidGoods>>> getInvalidGoods(
            @Field("action") String action,
            @Field("uid") String uid
    );

    //获取购物车
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<ShoppingCartModel>> getShoppingCart(
            @Field("action") String action,
            @Field("uid") String uid
    );

    //删除购物车商品
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> deleteCartItems(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("car_ids") String carIds
    );

    //生成订单
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<GeneratedOrderModel>> generateOrder(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("car_ids") String carIds
    );

    //获取直播间详情
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<LiveDetailModel>> getLiveDetail(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("live_id") String liveId
    );

    //获取地址列表
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<AddressModel>>> getAddressList(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("p") int p,
            @Field("count") int count
    );

    //删除地址
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> deleteArea(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("area_id") String areaId
    );

    //保存地址
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> saveAddressArea(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("area_id") String areaId,
            @Field("data") String data
    );

    //获取用户数据
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<User>> getUserInfo(
            @Field("action") String action,
            @Field("uid") String uid
    );

    //直播预告详情
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<PrepareLiveDetailModel>> getPrepareLiveDetail(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("pre_id") String preId,
            @Field("type") int type
    );

    //取消直播预告
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> cancelPreLive(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("pre_id") String preId,
            @Field("type") int type
    );

    //我的收藏-新闻/视频
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<MyCollectNewsModel>>> getMyCollectNews(
            @Field("action") String action,
            @Field("type") int type,
            @Field("uid") String uid,
            @Field("p") int p,
            @Field("count") int count
    );

    //我的收藏-商品
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<MyCollectGoodsModel>>> getMyCollectGoods(
            @Field("action") String action,
            @Field("type") int type,
            @Field("uid") String uid,
            @Field("p") int p,
            @Field("count") int count
    );

    //我的圈子
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<MyStarModel>>> getMyStars(
            @Field("action") String action,
            @Field("type") String type,
            @Field("uid") String uid,
            @Field("p") int p,
            @Field("count") int count
    );

    //获取搜索结果项
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<SearchResultModel>> getSearchResult(
            @Field("action") String action,
            @Field("type") int type,
            @Field("uid") String uid
    );

    //我的-个人中心
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<UserCenterModel>> getUserCenter(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("v_uid") String vUid,
            @Field("type") int type,
            @Field("p") int p,
            @Field("count") int count,
            @Field("data") String data
    );

    //搜索圈子
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<List<CircleData>>> searchCircles(
            @Field("action") String action,
            @Field("type") String type,
            @Field("uid") String uid,
            @Field("p") int p,
            @Field("count") int count,
            @Field("serach") String serach
    );

    //使用token登录
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<User>> loginByToken(
            @Field("action") String action,
            @Field("token") String token
    );

    //我的-查找邀请码
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<StoreModel>> getStoreByInviteCode(
            @Field("action") String action,
            @Field("yaoqing") String yaoqing,
            @Field("type") int type
    );

    //获取站内消息
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<MessageModel>> getMessages(
            @Field("action") String action,
            @Field("uid") String uid
    );

    //回复圈子评论
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> replyCircle(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("rep_id") String repId,
            @Field("type") int type,
            @Field("content") String content
    );

    //进入聊天室
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> enterChatroom(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("chatroom") String chatroom,
            @Field("v_uid") String vUid
    );

    //加入购物车
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> addToCart(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("car_id") String carId,
            @Field("guige_id") String guigeId,
            @Field("total_num") int totalNum
    );

    //加入购物车(规范)
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> addSpecToCart(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("goods_id") String goodsId,
            @Field("guige_id") String guigeId,
            @Field("total_num") int totalNum,
            @Field("return_code") String returnCode
    );

    //发送短信
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> sendSmsCode(
            @Field("action") String action,
            @Field("mobile") String mobile,
            @Field("type") int type
    );

    //检验短信
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> checkCode(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("code") String code
    );

    //绑定手机号
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> bindPhoneVerify(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("token") String token,
            @Field("phone") String phone,
            @Field("verify") String verify
    );

    //手机号登录
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<User>> loginByPhone(
            @Field("action") String action,
            @Field("token") String token,
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("verify") String verify
    );

    //验证码验证
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> verifyCode(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("code") String code
    );

    //一键注册
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<User>> registerByPhone(
            @Field("action") String action,
            @Field("userphone") String userphone,
            @Field("verify") String verify
    );

    //删除直播关注
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> cancelCollect(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("coll_id") String collId,
            @Field("type") int type
    );

    //已读
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> markRead(
            @Field("action") String action,
            @Field("uid") String uid
    );

    //删除圈子
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> deleteCircle(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("cir_id") String cirId
    );

    //取关与关注
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> followUser(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("v_uid") String vUid,
            @Field("type") int type

    );

    //点赞
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> likeItem(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("type") int type,
            @Field("like_id") String likeId
    );

    //获取圈子详情
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<CircleDetails>> getCircleDetail(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("cir_id") String cirId,
            @Field("p") int p,
            @Field("count") int count
    );

    //回复评论
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> replyComment(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("cir_id") String cirId,
            @Field("content") String content,
            @Field("pid") String pid
    );

    //编辑评论
    @FormUrlEncoded
    @POST("/")
    Observable<NetModel<String>> editReply(
            @Field("action") String action,
            @Field("uid") String uid,
            @Field("id") String id,
            @Field("content") String content,
            @Field("pid") String pid
    );

}
