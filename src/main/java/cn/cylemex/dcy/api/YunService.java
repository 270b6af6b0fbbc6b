/*
 * Declares the app's HTTP API as a Retrofit service interface: string constants build each
 * endpoint path from the shared "/appv2/v2" prefix, and each method binds one of those paths with
 * @POST. Every method sends its caller-built RequestBody as the POST body and returns an RxJava
 * Observable of ResultResponse, whose payload type is a single model, a List or a Page of models.
 * A subset of methods also take a "token" header argument, while the rest rely only on what the
 * body carries. Retrofit generates the implementation at runtime, so changing a constant changes
 * the request URL of every method bound to it.
 */
package cn.cylemex.dcy.api;

import cn.cylemex.dcy.model.AboutEntity;
import cn.cylemex.dcy.model.AdInfo;
import cn.cylemex.dcy.model.AppStartInfo;
import cn.cylemex.dcy.model.AppVersion;
import cn.cylemex.dcy.model.ApprovalTask;
import cn.cylemex.dcy.model.BindEntity;
import cn.cylemex.dcy.model.ChannelEntity;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.DiscoveryEntity;
import cn.cylemex.dcy.model.HomeBannerEntity;
import cn.cylemex.dcy.model.InstructDetailEntity;
import cn.cylemex.dcy.model.InstructFeedbackDetailEntity;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.NewsWithComment;
import cn.cylemex.dcy.model.OrderEntity;
import cn.cylemex.dcy.model.OrderUnitCatogeryEntity;
import cn.cylemex.dcy.model.OrderUnitEntity;
import cn.cylemex.dcy.model.TopicBean;
import cn.cylemex.dcy.model.TopicInfo;
import cn.cylemex.dcy.model.UploadEntity;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.model.UserWechat;
import cn.cylemex.dcy.model.ValidatorEntity;

import common.vo.Page;
import common.vo.ResultResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit needs an RxJava call adapter registered on its instance to return Observable from these
 * methods, and annotation arguments must be compile-time constants, which is why every path is a
 * static final String built only from literals and earlier constants with +. A constant must be
 * declared above any constant that uses it by simple name, or Java rejects the forward reference.
 * For example, WECHAT_LOGIN evaluates to "/appv2/v2/user/weixinLogin" at compile time. A leading
 * slash makes Retrofit resolve the path against the base URL's host root rather than appending it
 * to the base URL's own path.
 */
@SuppressWarnings("unused")
public interface YunService {
    /**
     * 接口根路径
     */
    String APP = "/appv2/v2";

    /**
     * 微信登录
     */
    String WECHAT_LOGIN = APP + "/user/weixinLogin";

    /**
     * 发送验证码
     */
    String GET_VERFICATION = APP + "/user/getValid";

    /**
     * 提交验证码
     */
    String SUBMIT_CODE_FOR_FIND = APP + "/user/validateSmsCode";

    /**
     * 修改密码短信
     */
    String GET_VERFICATION_FOR_FIND = APP + "/user/editSendMsg";

    /**
     * 修改密码
     */
    String PWD_MODIFY = APP + "/user/editPwd";

    /**
     * 初始化
     */
    String APP_START = APP + "/start/appStart";

    /**
     * 获取广告
     */
    String GET_AD = APP + "/start/startAdvertise";


    /**
     * 获取频道
     */
    String v2getCategoryList = APP + "/channel/selectOrderChannel";

    /**
     * 获取云上信息
     */
    String getCloudCategoryList = APP + "/tagOrder/selectOrderTag";
    /**
     * 主页广告信息
     */
    String GETBANNERS = APP + "/doc/listRollPic";
    /**
     * 全部新闻列表
     */
    String ARTICLE_LIST = APP + "/doc/getChannelDoc";
    /**
     * Resolves to "/appv2/v2/doc/listRecommendDuoCaiHaoDoc" and is bound by getUserDchAllNews,
     * which returns a Page of News and sends no token header, so any user context must travel in
     * the request body.
     */
    String ARTICLE_USER_DCH_LIST = APP + "/doc/listRecommendDuoCaiHaoDoc";
    /**
     * 多彩号新闻列表
     */
    String ARTICLE_DCH_LIST = APP + "/doc/listDuoCaiHaoDoc";

    /**
     * 按 推送数 排序 文档列表
     */
    String LAST_WEEK_LIST = APP + "/doc/listDocByCount";
    /**
     * 按 区镇网格ID 查询 所有文档列表
     */
    String listDocByRegionCode = APP + "/doc/listDocByRegionCode";
    /**
     * 获取标签新闻列表
     */
    String ARTICLE_TAG_LIST = APP + "/doc/getTagDoc";



    /**
     * Resolves to "/appv2/v2/doc/listDocByTopicTagId"; getTopicNews posts to it and receives a
     * paged News list like the other /doc list endpoints.
     */
    String TOPIC_NEWS_LIST = APP + "/doc/listDocByTopicTagId";

    /**
     * 获取文章
     */
    String v1_detail = APP + "/doc/detail";

    /**
     * 收藏文章
     */
    String like = APP + "/doc/like";

    /**
     * 历史文章
     */
    String READ_LIST = APP + "/doc/readHistory";

    /**
     * 收藏文章 列表
     */
    String like_history = APP + "/doc/likeHistory";


    /**
     * 获取通知列表
     */
    String NOTICE_LIST = APP + "/notice/getMyNeedExecuteInstructs";
    /**
     * 获取未读消息数
     */
    String NOTICE_UNREAD = APP + "/notice/unReadCount";
    /**
     * 获取我的单位列表
     */
    String dchList = APP + "/site/dch";
    /**
     * 获取单位类型列表
     */
    String dchCatogeryList = APP + "/site/listDchCategory";
    /**
     * 获取按终端分类多彩号数据
     */
    String dchTypeList = APP + "/site/listDuoCaiHaoByCategoryId";

    /**
     * Resolves to "/appv2/v2/doc/getSiteDoc" and is the path for the getSiteDoc method declared
     * further down.
     */
    String getSiteDoc = APP + "/doc/getSiteDoc";

    /**
     * Resolves to "/appv2/v2/topic/getTopicById". A field and a method can share this name because
     * Java keeps them in separate namespaces; the method named getTopicDetail is bound to
     * getTopicTagList, not to this constant.
     */
    String getTopicDetail = APP + "/topic/getTopicById";

    /**
     * Resolves to "/appv2/v2/channel/getZt", used by the getZt method, which parses the payload as
     * a Page of TopicBean rather than News.
     */
    String getZt = APP + "/channel/getZt";
    /**
     * Resolves to "/appv2/v2/doc/getMediaDoc" and backs getCaiShiNewsList, which returns paged
     * News.
     */
    String doc_v1_getMediaDoc = APP + "/doc/getMediaDoc";
    /**
     * 获取单位详情
     */
    String dchDetail = APP + "/site/dchDetail";
    /**
     * 搜索我的单位
     */
    String myDchList = APP + "/site/userDch";
    /**
     * Posted to by focusAll without a token header, in contrast with focusDch on the next line,
     * which requires one.
     */
    String focusAll = APP + "/site/batchRecommendSite";
    /**
     * focusDch sends the "token" header here and expects a Page of String as its payload.
     */
    String focusDch = APP + "/site/focusDch";
    /**
     * Backs getDch5RecommendList, which returns a Page of OrderUnitEntity with no token header.
     */
    String dch5RecommendList = APP + "/site/listNotRecommendSite";
    /**
     * The channel-route add endpoint, bound by addGuiZhouOrder; the matching tag-route add on
     * tagOrder_vi_add is bound by addYunShangOrder.
     */
    String channelOrder_vi_add = APP + "/channel/add";
    /**
     * Lives under the start route ("/appv2/v2/start/findApp") and is bound by getDiscovery, which
     * does pass a token header and parses the payload as one DiscoveryEntity.
     */
    String GETDISCOVERY = APP + "/start/findApp";
    /**
     * Resolves to "/appv2/v2/tagOrder/add", the tag-route counterpart of channelOrder_vi_add, used
     * by addYunShangOrder.
     */
    String tagOrder_vi_add = APP + "/tagOrder/add";
    /**
     * Used by deleteGuiZhouOrder; it and tagOrder_delete_ById follow the same
     * channel-versus-tagOrder split as the add constants above.
     */
    String channelOrder_delete_ById = APP + "/channel/deleteById";
    /**
     * Used by deleteYunShangOrder to remove an entry on the tagOrder route.
     */
    String tagOrder_delete_ById = APP + "/tagOrder/deleteById";
    /**
     * Despite the name, the path is "/channel/updateSort", and it is bound by updateGuiZhouSort,
     * not by any delete method.
     */
    String channelOrder_delete_updateSort = APP + "/channel/updateSort";
    /**
     * Bound by updateYunShangSort; like the other tagOrder paths it spells out "/tagOrder"
     * literally instead of building on TAG_ORDER.
     */
    String tagOrder_vi_updateSort = APP + "/tagOrder/updateSort";

    /**
     * 意见反馈
     */
    String OPINION = APP + "/opinion";
    /**
     * Resolves to "/appv2/v2/opinion/add" and backs feedBack, whose payload type is Object, so
     * callers get the raw deserialized value with no model mapping.
     */
    String USER_FEED = APP + "/opinion/add";
    /**
     * 图片上传
     */
    String RESOURCE_UPLOAD = APP + "/file/upload";

    /**
     * 获取最新版本
     */
    String UPGRADE_VERSION = APP+"/start/lastVersion";
    /**
     * The bare "/appv2/v2/file" route. RESOURCE_UPLOAD and RESOURCE_CHECK spell out their own
     * "/file/..." strings rather than building on this constant, so editing it moves neither of
     * them.
     */
    String UPLOADRESOURCE = APP+"/file";
    /**
     * Resolves to "/appv2/v2/file/validatorExist"; fileValidatorExist posts here and parses the
     * answer into a ValidatorEntity.
     */
    String RESOURCE_CHECK = APP+"/file/validatorExist";

    /**
     * 登录
     */
    String MSG_LOGIN = APP+"/user/login";

    /**
     * 账号密码登录
     */
    String PWD_LOGIN = APP+"/user/pwdLogin";

    /**
     * 用户信息查询
     */
    String USER_INFO = APP+"/user/getInfo";

    /**
     * 用户信息修改
     */
    String USER_MODIFY = APP+"/user/editAccName";

    /**
     * 头像修改
     */
    String UPLOAD_AVATAR = APP+"/user/editPoto";

    /**
     * 登出
     */
    String LOGIN_OUT = APP+"/user/loginOut";

    /**
     * 基础版记录
     */
    String SITE = APP+"/site";

    /**
     * 获取资讯详情
     */
    String DOC = APP+"/doc";

    /**
     * 获取新闻列表
     */
    String NEWS = APP+"/news";

    /**
     * 搜索
     */
    String SEARCH = APP+"/search";

    /**
     * 搜索列表
     */
    String SEARCH_DOC = APP+"/search/searchDoc";

    /**
     * 获取启动页信息
     */
    String START = APP+"/start";

    /**
     * 取出频道分类
     */
    String CHANNEL = APP+"/channel";

    /**
     * 获取评论列表
     */
    String DOC_COMMENT = APP+"/docComment";
    /**
     * 浏览量增加
     */
    String VISIT_COUNT = APP+"/visitCount";

    /**
     * 获取关于我们信息
     */
    String aboutInfo = SITE+"/relationOwn";

    /**
     * 评论提交
     */
    String COMMENT_SUBMIT = DOC_COMMENT + "/addComment";

    /**
     * 评论列表
     */
    String listCommentByDocId = DOC_COMMENT + "/listCommentByDocId";

    /**
     * 评论点赞
     */
    String COMMENT_LIKE = DOC_COMMENT + "/like";

    /**
     * Built from DOC_COMMENT, giving "/appv2/v2/docComment/myDocComment"; getUserCommentist reads
     * it as a Page of NewsWithComment, not CommentEntity like the other comment lists.
     */
    String USER_COMMENT_LIST = DOC_COMMENT + "/myDocComment";

    /**
     * 二级评论列表
     */
    String listCommentById = DOC_COMMENT + "/listCommentById";

    /**
     * 队列信息查询
     */
    String AUDIT = APP+"/audit";

    /**
     * 取出待审核的信息
     */
    String COMING_DEAL = AUDIT + "/noAuditList";

    /**
     * 取出已审核的信息
     */
    String DEALED = AUDIT + "/auditList";

    /**
     * 审核通过
     */
    String auditSuccessDoc = AUDIT + "/auditSuccessDoc";

    /**
     * 审核驳回
     */
    String auditFailDoc = AUDIT + "/auditFailDoc";

    /**
     * 获取审批信息
     */
    String APPROVAL = AUDIT + "/auditDoc";

    /**
     * Evaluates to "/appv2/v2/tagOrder". The tagOrder constants declared earlier concatenate APP
     * with their own literal paths instead of this one.
     */
    String TAG_ORDER = APP+"/tagOrder";


    /**
     * Evaluates to "/appv2/v2/user" and is the base for WECHAT_CHECK_BY_DEVICE, WECHAT_BIND and
     * WECHAT_BIND_STATUS below. The user constants declared earlier build on APP directly, so
     * changing this value affects only those three.
     */
    String USER = APP+"/user";

    /**
     * 认证查询
     */
    String WECHAT_CHECK_BY_DEVICE = USER + "/checkWeixin";

    /**
     * 微信信息准换
     */
    String  WECHAT_INFO_GET="app/wechat/app/callback";

    /**
     * 微信绑定
     */
    String WECHAT_BIND = USER + "/bindWeixin";

    /**
     * 微信绑定状态
     */
    String WECHAT_BIND_STATUS = USER + "/isBindWeixin";


    /**
     * Base for the three topic constants below, e.g. getTopicList becomes
     * "/appv2/v2/topic/listTopic".
     */
    String TOPIC = APP + "/topic";
    /**
     * Resolves to "/appv2/v2/topic/listTopic".
     */
    String getTopicList = TOPIC + "/listTopic";
    /**
     * Holds the same string as getTopicTagList on the next line,
     * "/appv2/v2/topic/listTopicTagById".
     */
    String getTopicById = TOPIC + "/listTopicTagById";
    /**
     * Bound by getTopicDetail, so that method posts to "/appv2/v2/topic/listTopicTagById" and
     * parses a TopicInfo.
     */
    String getTopicTagList = TOPIC + "/listTopicTagById";

    /**
     * Chains two constants: VISIT_COUNT is APP + "/visitCount", so this becomes
     * "/appv2/v2/visitCount/add", bound by statisticAdd.
     */
    String statistics_add = VISIT_COUNT + "/add";

    /**
     * 问卷反馈
     */
    String FEEDBACKINSTRUCT = APP + "/notice/feedBackInstruct";

    /**
     * Resolves to "/appv2/v2/notice/reply" and is used by noticeReply, which returns a String
     * payload.
     */
    String NOTICE_REPLY = APP + "/notice/reply";

    /**
     * Used by noticeRead with a String payload; like the other notice calls it passes no token
     * header.
     */
    String NOTICE_READ = APP + "/notice/read";

    /**
     * 问卷反馈详情
     */
    String GETORDERDETAIL = APP + "/notice/veiwInstructFeedback";

    /**
     * The string is sent verbatim as the URL path, so the "veiw" spelling has to match the server
     * route exactly; feedBackDetail binds it and returns an InstructFeedbackDetailEntity.
     */
    String VEIWFEEDBACKDETAIL = APP + "/notice/veiwFeedbackDetail";

    /**
     * Resolves to "/appv2/v2/start/getAdvertiseById"; getAdInfo uses GET_AD
     * ("/start/startAdvertise"), not this constant.
     */
    String GET_AD_DETAIL = APP + "/start/getAdvertiseById";


    /**
     * 获取资讯
     *
     * @param body
     * @return
     */
    @POST(ARTICLE_LIST)
    Observable<ResultResponse<Page<News>>> getNews(@Body RequestBody body);

    /**
     * 获取资讯
     *
     * @param body
     * @return
     */
    @POST(ARTICLE_USER_DCH_LIST)
    Observable<ResultResponse<Page<News>>> getUserDchAllNews(@Body RequestBody body);

    /**
     * 获取主页轮播图数据
     *
     * @param body
     * @return
     */
    @POST(GETBANNERS)
    Observable<ResultResponse<List<HomeBannerEntity>>> getBanners(@Body RequestBody body);

    /**
     * 获取主页多彩号信息
     *
     * @param body
     * @return
     */
    @POST(ARTICLE_DCH_LIST)
    Observable<ResultResponse<Page<News>>> getDchAllNews(@Body RequestBody body);

    /**
     * 按 推送数 排序 文档列表
     */
    @POST(LAST_WEEK_LIST)
    Observable<ResultResponse<Page<News>>> getWeekNewsList(@Body RequestBody body);

    /**
     * 按 区镇网格ID 查询 所有文档列表
     */
    @POST(listDocByRegionCode)
    Observable<ResultResponse<Page<News>>> listDocByRegionCode(@Body RequestBody body);

    /**
     * 获取标签 资讯信息
     *
     * @param body
     * @return
     */
    @POST(ARTICLE_TAG_LIST)
    Observable<ResultResponse<Page<News>>> getTagNews(@Body RequestBody body);

    /**
     * 获取主题新闻
     *
     * @param body
     */
    @POST(TOPIC_NEWS_LIST)
    Observable<ResultResponse<Page<News>>> getTopicNews(@Body RequestBody body);

    /**
     * 获取文章详情
     *
     * @param body
     * @return
     */
    @POST(v1_detail)
    Observable<ResultResponse<News>> getArticle(@Body RequestBody body);

    /**
     * 收藏文章
     *
     * @param body
     * @return
     */
    @POST(like)
    Observable<ResultResponse<String>> like(@Body RequestBody body);

    /**
     * 历史文章
     *
     * @param body
     * @return
     */
    @POST(READ_LIST)
    Observable<ResultResponse<Page<News>>> getHistoryNewsList(@Body RequestBody body);

    /**
     * 收藏文章列表
     *
     * @param body
     * @return
     */
    @POST(like_history)
    Observable<ResultResponse<Page<News>>> likeList(@Body RequestBody body);


    /**
     * 获取消息
     *
     * @param body
     * @return
     */
    @POST(NOTICE_LIST)
    Observable<ResultResponse<Page<OrderEntity>>> getNoticeList(@Body RequestBody body);

    /**
     * 发送简易问卷反馈
     *
     * @param body
     * @return
     */
    @POST(FEEDBACKINSTRUCT)
    Observable<ResultResponse<String>> orderFeedback(@Body RequestBody body);

    /**
     * 获取问卷反馈详情
     *
     * @param body
     * @return
     */
    @POST(GETORDERDETAIL)
    Observable<ResultResponse<InstructDetailEntity>> getOrderDetail(@Body RequestBody body);

    /**
     * 获取问卷反馈详情
     *
     * @param body
     * @return
     */
    @POST(VEIWFEEDBACKDETAIL)
    Observable<ResultResponse<InstructFeedbackDetailEntity>> feedBackDetail(@Body RequestBody body);

    /**
     * 回复
     *
     * @param body
     * @return
     */
    @POST(NOTICE_REPLY)
    Observable<ResultResponse<String>> noticeReply(@Body RequestBody body);

    /**
     * 信件 标注已读
     *
     * @param body
     * @return
     */
    @POST(NOTICE_READ)
    Observable<ResultResponse<String>> noticeRead(@Body RequestBody body);

    /**
     * 获取未读消息数
     */
    @POST(NOTICE_UNREAD)
    Observable<ResultResponse<Integer>> getNoticeUnReadNum(@Body RequestBody body);

    /**
     * 获取多彩号资讯
     *
     * @param body
     * @return
     */
    @POST(doc_v1_getMediaDoc)
    Observable<ResultResponse<Page<News>>> getCaiShiNewsList(@Body RequestBody body);

    /**
     * 获取专题
     *
     * @param body
     */
    @POST(getZt)
    Observable<ResultResponse<Page<TopicBean>>> getZt(@Body RequestBody body);

    /**
     * Posts to "/appv2/v2/doc/getSiteDoc" with no token header and returns a Page of News, the
     * same shape as the other /doc list calls.
     */
    @POST(getSiteDoc)
    Observable<ResultResponse<Page<News>>> getSiteDoc(@Body RequestBody body);

    /**
     * 获取多彩号分类列表
     *
     * @param body
     * @return
     */
    @POST(dchCatogeryList)
    Observable<ResultResponse<List<OrderUnitCatogeryEntity>>> getDchCategoryList(@Body RequestBody body);

    /**
     * 获取多彩号列表
     *
     * @param body
     * @return
     */
    @POST(dchList)
    Observable<ResultResponse<Page<OrderUnitEntity>>> getDchList(@Header("token") String token, @Body RequestBody body);

    /**
     * 获取多彩号列表
     *
     * @param body
     * @return
     */
    @POST(dchTypeList)
    Observable<ResultResponse<Page<OrderUnitEntity>>> getDchTypeList(@Body RequestBody body);


    /**
     * 获取单位详情
     * @param body
     * @return
     */
    @POST(dchDetail)
    Observable<ResultResponse<OrderUnitEntity>> getDCHdetail(@Header("token") String token, @Body RequestBody body);

    /**
     * 获取我的单位
     * @param body
     * @return
     */
    @POST(myDchList)
    Observable<ResultResponse<Page<OrderUnitEntity>>> getMyDchList(@Header("token") String token, @Body RequestBody body);

    /**
     * 批量关注多彩号
     * @param body
     * @return
     */
    @POST(focusAll)
    Observable<ResultResponse<String>> focusAll(@Body RequestBody body);
    /**
     * 单独关注多彩号
     * @param body
     * @return
     */
    @POST(focusDch)
    Observable<ResultResponse<Page<String>>> focusDch(@Header("token") String token, @Body RequestBody body);

    /**
     * 获取待推荐多彩号
     * @param body
     * @return
     */
    @POST(dch5RecommendList)
    Observable<ResultResponse<Page<OrderUnitEntity>>> getDch5RecommendList(@Body RequestBody body);

    /**
     * 获取discovery
     * @param body
     * @return
     */
    @POST(GETDISCOVERY)
    Observable<ResultResponse<DiscoveryEntity>> getDiscovery(@Header("token") String token, @Body RequestBody body);

    /**
     * 添加栏目
     * @param body
     * @return
     */
    @POST(channelOrder_vi_add)
    Observable<ResultResponse<String>> addGuiZhouOrder(@Body RequestBody body);
    /**
     * 添加栏目
     * @param body
     * @return
     */
    @POST(tagOrder_vi_add)
    Observable<ResultResponse<String>> addYunShangOrder(@Body RequestBody body);
    /**
     * 删除贵州的订阅及推荐服务
     * @param body
     * @return
     */
    @POST(channelOrder_delete_ById)
    Observable<ResultResponse<String>> deleteGuiZhouOrder(@Body RequestBody body);
    /**
     * 删除云上的订阅及推荐服务
     * @param body
     * @return
     */
    @POST(tagOrder_delete_ById)
    Observable<ResultResponse<String>> deleteYunShangOrder(@Body RequestBody body);

    /**
     * 更新栏目排序
     * @param body
     * @return
     */
    @POST(channelOrder_delete_updateSort)
    Observable<ResultResponse<String>> updateGuiZhouSort(@Body RequestBody body);
    /**
     * 更新栏目排序
     * @param body
     * @return
     */
    @POST(tagOrder_vi_updateSort)
    Observable<ResultResponse<String>> updateYunShangSort(@Body RequestBody body);


    /**
     * 升级查询
     * @param body
     * @return
     */
    @POST(UPGRADE_VERSION)
    Observable<ResultResponse<AppVersion>> getUpgradeVersion(@Body RequestBody body);
    /**
     * 校验文件是否存在
     * @param body
     * @return
     */
    @POST(RESOURCE_CHECK)
    Observable<ResultResponse<ValidatorEntity>> fileValidatorExist(@Body RequestBody body);

    /**
     * 获取短信验证码
     *
     * @param body
     * @return
     */
    @POST(GET_VERFICATION)
    Observable<ResultResponse<Object>> getVerificationCode(@Body RequestBody body);

    /**
     * 获取短信验证码
     *
     * @param body
     * @return
     */
    @POST(GET_VERFICATION_FOR_FIND)
    Observable<ResultResponse<Object>> getVerificationCodeForFind(@Body RequestBody body);

    /**
     * 提交验证码
     *
     * @param body
     * @return
     */
    @POST(SUBMIT_CODE_FOR_FIND)
    Observable<ResultResponse<String>> submitCodeForFind(@Body RequestBody body);

    /**
     * 修改用户密码
     *
     * @param body
     * @return
     */
    @POST(PWD_MODIFY)
    Observable<ResultResponse<String>> modifyPwd(@Body RequestBody body);

    /**
     * 上传资源到资源库
     *
     * @param body
     * @return
     */
    @POST(RESOURCE_UPLOAD)
    Observable<ResultResponse<UploadEntity>> uploadFile(@Body RequestBody body);

    /**
     * 上传头像
     *
     * @param body
     * @return
     */
    @POST(UPLOAD_AVATAR)
    Observable<ResultResponse<String>> uploadImg(@Header("token") String token, @Body RequestBody body);

    /**
     * 账号密码登录
     *
     * @param body
     * @return
     */
    @POST(PWD_LOGIN)
    Observable<ResultResponse<String>> pwLogin(@Body RequestBody body);

    /**
     * 手机号验证码登录
     *
     * @param body
     * @return
     */
    @POST(MSG_LOGIN)
    Observable<ResultResponse<String>> msgLogin(@Body RequestBody body);

    /**
     * 修改用户名
     *
     * @param body
     * @return
     */
    @POST(USER_MODIFY)
    Observable<ResultResponse<String>> modifyUser(@Header("token") String token, @Body RequestBody body);

    /**
     * 用户反馈
     *
     * @param body
     * @return
     */
    @POST(USER_FEED)
    Observable<ResultResponse<Object>> feedBack(@Body RequestBody body);

    /**
     * 获取启动页信息
     *
     * @param body
     * @return
     */
    @POST(APP_START)
    Observable<ResultResponse<AppStartInfo>> appStart(@Body RequestBody body);

    /**
     * 获取用户信息
     *
     * @param body
     * @return
     */
    @POST(USER_INFO)
    Observable<ResultResponse<User>> getUserInfo(@Header("token") String token, @Body RequestBody body);

    /**
     * 登出
     *
     * @param body
     * @return
     */
    @POST(LOGIN_OUT)
    Observable<ResultResponse<String>> loginOut(@Header("token") String token, @Body RequestBody body);

    /**
     * 获取频道列表
     *
     * @param body
     * @return
     */
    @POST(v2getCategoryList)
    Observable<ResultResponse<ChannelEntity>> v2getCategoryList(@Body RequestBody body);

    /**
     * 获取搜索列表
     *
     * @param body
     * @return
     */
    @POST(SEARCH_DOC)
    Observable<ResultResponse<Page<News>>> getSearch(@Body RequestBody body);

    /**
     * 获取关于我们信息
     *
     * @param body
     * @return
     */
    @POST(aboutInfo)
    Observable<ResultResponse<AboutEntity>> getAboutInfo(@Body RequestBody body);

    /**
     * 提交评论
     *
     * @param body
     * @return
     */
    @POST(COMMENT_SUBMIT)
    Observable<ResultResponse<String>> comment(@Body RequestBody body);

    /**
     * 获取评论列表
     *
     * @param body
     * @return
     */
    @POST(listCommentByDocId)
    Observable<ResultResponse<Page<CommentEntity>>> commentGetList(@Body RequestBody body);

    /**
     * 点赞
     *
     * @param body
     * @return
     */
    @POST(COMMENT_LIKE)
    Observable<ResultResponse<String>> commentLike(@Body RequestBody body);

    /**
     * 获取我的评论列表
     *
     * @param body
     * @return
     */
    @POST(USER_COMMENT_LIST)
    Observable<ResultResponse<Page<NewsWithComment>>> getUserCommentist(@Body RequestBody body);

    /**
     * 获取评论回复列表
     *
     * @param body
     * @return
     */
    @POST(listCommentById)
    Observable<ResultResponse<Page<CommentEntity>>> commentSecGetList(@Body RequestBody body);

    /**
     * 获取待办列表
     *
     * @param body
     * @return
     */
    @POST(COMING_DEAL)
    Observable<ResultResponse<Page<ApprovalTask>>> getComingDealList(@Header("token") String token, @Body RequestBody body);

    /**
     * 获取已办列表
     *
     * @param body
     * @return
     */
    @POST(DEALED)
    Observable<ResultResponse<Page<ApprovalTask>>> getDealedList(@Header("token") String token, @Body RequestBody body);

    /**
     * 审核通过
     *
     * @param body
     * @return
     */
    @POST(auditSuccessDoc)
    Observable<ResultResponse<String>> auditSuccessDoc(@Header("token") String token, @Body RequestBody body);

    /**
     * 审核驳回
     *
     * @param body
     * @return
     */
    @POST(auditFailDoc)
    Observable<ResultResponse<String>> auditFailDoc(@Header("token") String token, @Body RequestBody body);

    /**
     * 获取审批详情
     *
     * @param body
     * @return
     */
    @POST(APPROVAL)
    Observable<ResultResponse<String>> approvalDoc(@Header("token") String token, @Body RequestBody body);

    /**
     * 微信登录
     *
     * @param body
     * @return
     */
    @POST(WECHAT_LOGIN)
    Observable<ResultResponse<String>> wechatLogin(@Body RequestBody body);

    /**
     * 微信认证查询
     *
     * @param body
     * @return
     */
    @POST(WECHAT_CHECK_BY_DEVICE)
    Observable<ResultResponse<String>> wechatCheckUserByDevice(@Body RequestBody body);

    /**
     * 微信信息查询
     *
     * @param body
     * @return
     */
    @POST(WECHAT_INFO_GET)
    Observable<ResultResponse<UserWechat>> wechatInfoGet(@Body RequestBody body);

    /**
     * 微信绑定
     *
     * @param body
     * @return
     */
    @POST(WECHAT_BIND)
    Observable<ResultResponse<String>> wechatBind(@Body RequestBody body);

    /**
     * 微信绑定状态
     *
     * @param body
     * @return
     */
    @POST(WECHAT_BIND_STATUS)
    Observable<ResultResponse<List<BindEntity>>> wechatBindStatus(@Body RequestBody body);

    /**
     * Posts to "/appv2/v2/visitCount/add"; Retrofit deserializes the response payload as
     * TopicInfo, as the return type declares.
     */
    @POST(statistics_add)
    Observable<ResultResponse<TopicInfo>> statisticAdd(@Body RequestBody body);

    /**
     * Uses getTopicTagList, so the request goes to "/appv2/v2/topic/listTopicTagById", and the
     * field named getTopicDetail plays no part in this call.
     */
    @POST(getTopicTagList)
    Observable<ResultResponse<TopicInfo>> getTopicDetail(@Body RequestBody body);

    /**
     * Bound to GET_AD, "/appv2/v2/start/startAdvertise"; the payload is parsed into a single
     * AdInfo.
     */
    @POST(GET_AD)
    Observable<ResultResponse<AdInfo>> getAdInfo(@Body RequestBody body);
}
