/*
 * Lists the remote calls of the game service client as annotated method signatures. They cover
 * login and registration, SMS captchas, sign-in, orders and payments, coupons, gifts, comments,
 * game lists, messages and logging. No method has a body or a return value; each one only carries
 * an @HttpRequest annotation naming the bean class for the reply, the request argument names in
 * order, and a refreshMethod name. Whatever implements or reads this interface supplies the
 * behaviour from those annotation values. Every request value is a String, so callers pass page
 * numbers, sizes, amounts and timestamps as text.
 */
package com.xy.game.service.http;

import com.xy.game.service.bean.ActiveBean;
import com.xy.game.service.bean.BaseBean;
import com.xy.game.service.bean.ChargeDownloadGameList;
import com.xy.game.service.bean.ClassifyBean;
import com.xy.game.service.bean.ClassifyListBean;
import com.xy.game.service.bean.CommentBean;
import com.xy.game.service.bean.CommentReplyListBean;
import com.xy.game.service.bean.CouponDetailBean;
import com.xy.game.service.bean.CouponListBean;
import com.xy.game.service.bean.DiscountBean;
import com.xy.game.service.bean.GameAccountBelongBean;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.bean.GameGiftBean;
import com.xy.game.service.bean.GetCouponSuccessBean;
import com.xy.game.service.bean.GetGiftSuccessBean;
import com.xy.game.service.bean.GiftDataBean;
import com.xy.game.service.bean.GiftDetailBean;
import com.xy.game.service.bean.HomeDataBean;
import com.xy.game.service.bean.InitBean;
import com.xy.game.service.bean.InviteBean;
import com.xy.game.service.bean.InviteBeanNew;
import com.xy.game.service.bean.JfCenterBean;
import com.xy.game.service.bean.JfExchangeBean;
import com.xy.game.service.bean.LoginBean;
import com.xy.game.service.bean.LotteryBean;
import com.xy.game.service.bean.MainDataBean;
import com.xy.game.service.bean.NewsList;
import com.xy.game.service.bean.OpenServiceBean;
import com.xy.game.service.bean.OrderDetailInfo;
import com.xy.game.service.bean.OrderInfoBean;
import com.xy.game.service.bean.OrderInitBean;
import com.xy.game.service.bean.PraiseCommentBean;
import com.xy.game.service.bean.PtbConsumeListBean;
import com.xy.game.service.bean.PtbFaceValueListBean;
import com.xy.game.service.bean.PtbOutInInfo;
import com.xy.game.service.bean.QiNiuBean;
import com.xy.game.service.bean.RechargeOrderInfo;
import com.xy.game.service.bean.RechargeRecordBean;
import com.xy.game.service.bean.RecomentGamesBean;
import com.xy.game.service.bean.SaveCommentBean;
import com.xy.game.service.bean.ShareSuccessBean;
import com.xy.game.service.bean.SignInitData;
import com.xy.game.service.bean.SmsCaptchaBean;
import com.xy.game.service.bean.XYXuanDouRechargeList30Bean;
import com.xy.game.service.bean.XYXuanDouRechargeListBean;

import java.util.Map;

/**
 * Most methods follow one shape: a leading Object, then the request Strings in the order their
 * arguments array gives, then a trailing String type that no arguments array names. Because
 * arguments is a plain string array, renaming or reordering a Java parameter leaves it unchanged,
 * so the two have to be kept in step by hand.
 */
public interface IHttpService {
    /**
     * The leading Object is named token here but fills the same slot that listener fills
     * elsewhere. The seven listed names line up with appInfo through timestamp.
     */
    @HttpRequest(
            resultClass = LoginBean.class,
            arguments = {"appInfo", "from", "username", "pwd", "device", "imei", "timestamp"},
            refreshMethod = "refreshLogin")
    public void login(Object token, String appInfo, String from, String username, String pwd, String device, String imei, String timestamp, String type);

    /**
     * Only the token is listed, and the reply is read as SignInitData. toSignIn below takes the
     * same single token.
     */
    @HttpRequest(
            resultClass = SignInitData.class,
            arguments = {"token"},
            refreshMethod = "refreshSignData")
    void signData(Object listener, String token, String type);

    /**
     * The reply type is Map, the one call here without a dedicated bean, so callers get keys and
     * values rather than typed fields.
     */
    @HttpRequest(
            resultClass = Map.class,
            arguments = {"token"},
            refreshMethod = "refreshSignIn")
    void toSignIn(Object listener, String token, String type);

    /**
     * The listed names are spelled logintoken and authcode in lower case, while the parameters are
     * loginToken and authCode; the annotation array holds the request names.
     */
    @HttpRequest(
            resultClass = LoginBean.class,
            arguments = {"processId","logintoken","authcode"},
            refreshMethod = "refreshGetMobile")
    public void getMobile(Object listener, String processId, String loginToken, String authCode, String type);

    /**
     * Only mobile and timestamp are listed. The token parameter, which sits between them and type,
     * has no name in arguments.
     */
    @HttpRequest(
            resultClass = SmsCaptchaBean.class,
            arguments = {"mobile", "timestamp" },
            refreshMethod = "refreshIsUserPhoneExist")
    public void isUserPhoneExist(Object listener, String mobile, String timestamp, String token, String type);

    /**
     * Its arguments carry no password or captcha, unlike login and smsLogin. The five names match
     * appInfo, from, mobile, imei and device in order.
     */
    @HttpRequest(
            resultClass = LoginBean.class,
            arguments = {"appInfo", "from", "mobile", "imei", "device"},
            refreshMethod = "refreshAutoLogin")
    public void autoLogin(Object listener, String appInfo, String from, String mobile, String imei, String device, String type);

    /**
     * Takes the same list as autoLogin with smsCaptcha appended, and has the same LoginBean
     * result.
     */
    @HttpRequest(
            resultClass = LoginBean.class,
            arguments = {"appInfo","from","mobile","imei","device","smsCaptcha"},
            refreshMethod = "refreshSmsLogin")
    public void smsLogin(Object listener, String appInfo, String from, String mobile, String imei, String device, String smsCaptcha, String type);

    /**
     * The eight names come in a different order from login, with mobile first and appInfo last, so
     * callers must follow this signature rather than login's order.
     */
    @HttpRequest(
            resultClass = LoginBean.class,
            arguments = {"mobile","pwd","smsCaptcha","timestamp","device","imei","from","appInfo"},
            refreshMethod = "refreshRegist")
    void regist(Object listener, String mobile, String pwd, String smsCaptcha, String timestamp, String device, String imei, String from, String appInfo, String type);

    /**
     * platfromGameId is spelled this way in both the parameter and the arguments array. The same
     * spelling recurs in createRechargeOrder, getPlayerBelong and saveInfo, while
     * getUserCouponList2 uses platformGameId.
     */
    @HttpRequest(
            resultClass = OrderInitBean.class,
            arguments = {"appInfo", "from", "token", "imei", "orderNo", "platfromGameId"},
            refreshMethod = "refreshGetOrderInitInfo")
    void getOrderInitInfo(Object listener, String appInfo, String from, String token, String imei, String orderNo, String platfromGameId, String type);

    /**
     * Has thirteen request values, the longest list apart from saveInfo. chargeDescImgFile and
     * couponNo come last, so type still closes the parameter list. The RechargeOrderInfo reply is
     * shared with ptbPayOrder.
     */
    @HttpRequest(
            resultClass = RechargeOrderInfo.class,
            arguments = {"appInfo","from","token","imei","gameAccountName","platfromGameId","goodsTotalMoney",
                    "gameAccountPwd","gameAreaServer","gameRoleName","orderRemark","chargeDescImgFile","couponNo"},
            refreshMethod = "refreshRechargeOrder")
    void createRechargeOrder(Object listener, String appInfo, String from, String token, String imei, String gameAccountName, String platfromGameId, String goodsTotalMoney,
                                 String gameAccountPwd, String gameAreaServer, String gameRoleName, String orderRemark, String chargeDescImgFile, String couponNo, String type);

    /**
     * Carries no token; the account is identified only by mobile together with smsCaptcha among
     * its six names.
     */
    @HttpRequest(
            resultClass = SmsCaptchaBean.class,
            arguments = {"smsCaptcha","mobile","pwd","from","timestamp","appInfo"},
            refreshMethod = "refreshForgetPassword")
    void forgetPassword(Object listener, String smsCaptcha, String mobile, String pwd, String from, String timestamp, String appInfo, String type);

    /**
     * Sends both pwd and qPwd alongside mobile and smsCaptcha. Like forgetPassword, the reply is
     * read as SmsCaptchaBean.
     */
    @HttpRequest(
            resultClass = SmsCaptchaBean.class,
            arguments = {"mobile","smsCaptcha","pwd","qPwd","appInfo","from"},
            refreshMethod = "refreshUpdatePassword")
    void updatePassword(Object listener, String mobile, String smsCaptcha, String pwd, String qPwd, String appInfo, String from, String type);

    /**
     * First of four sentSmsCaptcha overloads that all share refreshSentSmsCaptcha. Each starts
     * with an Object and differs only in how many Strings follow, so Java picks the overload by
     * count. For example, token, mobile, sentType, appInfo and type make five Strings and resolve
     * to this one.
     */
    @HttpRequest(
            resultClass = SmsCaptchaBean.class,
            arguments = {"token","mobile","sentType","appInfo"},
            refreshMethod = "refreshSentSmsCaptcha")
    void sentSmsCaptcha(Object listener, String token, String mobile, String sentType, String appInfo, String type);

    /**
     * Adds code between sentType and appInfo, giving six Strings in all when type is counted.
     */
    @HttpRequest(
            resultClass = SmsCaptchaBean.class,
            arguments = {"token","mobile","sentType","code","appInfo"},
            refreshMethod = "refreshSentSmsCaptcha")
    void sentSmsCaptcha(Object listener, String token, String mobile, String sentType, String code, String appInfo, String type);

    /**
     * Adds customKey after code, giving seven Strings with type; this is the widest of the
     * overloads.
     */
    @HttpRequest(
            resultClass = SmsCaptchaBean.class,
            arguments = {"token","mobile","sentType","code","customKey","appInfo"},
            refreshMethod = "refreshSentSmsCaptcha")
    void sentSmsCaptcha(Object listener, String token, String mobile, String sentType, String code, String customKey, String appInfo, String type);

    /**
     * Sends appInfo, from, token, gameId and content, and reads the reply as SaveCommentBean.
     */
    @HttpRequest(
            resultClass = SaveCommentBean.class,
            arguments = {"appInfo","from","token","gameId","content"},
            refreshMethod = "refreshSaveGameComment")
    void saveGameComment(Object listener, String appInfo, String from, String token, String gameId, String content, String type);

    /**
     * Its list starts with commentsId where saveGameComment starts with appInfo. The reply is only
     * a BaseBean.
     */
    @HttpRequest(
            resultClass = BaseBean.class,
            arguments = {"commentsId","from","token","gameId","content"},
            refreshMethod = "refreshSaveGameCommentReply")
    void saveGameCommentReply(Object listener, String commentsId, String from, String token, String gameId, String content, String type);

    /**
     * paiseKeyStr is spelled as written here, and the same name is listed by getGameDetail and
     * both comment list calls.
     */
    @HttpRequest(
            resultClass = PraiseCommentBean.class,
            arguments = {"appInfo","from","commentId","paiseKeyStr","token"},
            refreshMethod = "refreshPraiseComment")
    void praiseComment(Object listener, String appInfo, String from, String commentId, String paiseKeyStr, String token, String type);

    /**
     * Has the same five names and DiscountBean result as getDiscountNum; only the refreshMethod
     * string differs.
     */
    @HttpRequest(
            resultClass = DiscountBean.class,
            arguments = {"appInfo","from","token","baseGameId","platformId"},
            refreshMethod = "refreshCheckDiscountNum")
    void checkDiscountNum(Object listener, String appInfo, String from, String token, String baseGameId, String platformId, String type);

    /**
     * Looks up one order by orderNo. cancelOrder and saveOrderMsg below list the identical five
     * names.
     */
    @HttpRequest(
            resultClass = OrderDetailInfo.class,
            arguments = {"appInfo","from","token","imei","orderNo"},
            refreshMethod = "refreshChargeOrderDetail")
    void chargeOrderDetail(Object listener, String appInfo, String from, String token, String imei, String orderNo, String type);

    /**
     * The reply is BaseBean, the generic result that saveOrderMsg, logoutLogin and
     * saveGameCommentReply also use.
     */
    @HttpRequest(
            resultClass = BaseBean.class,
            arguments = {"appInfo","from","token","imei","orderNo"},
            refreshMethod = "refreshCancleOrder")
    void cancelOrder(Object listener, String appInfo, String from, String token, String imei, String orderNo, String type);

    @HttpRequest(
            resultClass = BaseBean.class,
            arguments = {"appInfo","from","token","imei","orderNo"},
            refreshMethod = "refreshSaveOrderMsg")
    void saveOrderMsg(Object listener, String appInfo, String from, String token, String imei, String orderNo, String type);

    /**
     * Lists only appInfo, from, token and imei; no user name or password is sent.
     */
    @HttpRequest(
            resultClass = BaseBean.class,
            arguments = {"appInfo","from","token","imei"},
            refreshMethod = "refreshLogoutLogin")
    void logoutLogin(Object listener, String appInfo, String from, String token, String imei, String type);

    /**
     * A paged call that takes pageSize before gotopage, both as Strings.
     */
    @HttpRequest(
            resultClass = RechargeRecordBean.class,
            arguments = {"appInfo","from","token","imei","pageSize","gotopage"},
            refreshMethod = "refreshRechargeOrder")
    void getChargeRecord(Object listener, String appInfo, String from, String token, String imei, String pageSize, String gotopage, String type);

    /**
     * Its ChargeDownloadGameList reply type is also the reply of getSearchPlatformGameList.
     */
    @HttpRequest(
            resultClass = ChargeDownloadGameList.class,
            arguments = {"appInfo","from","token","imei"},
            refreshMethod = "refreshChargeDownloadGameList")
    void getChargeDownloadGameList(Object listener, String appInfo, String from, String token, String imei, String type);

    /**
     * channelId comes first, then token, realName and cardId. The reply is read as
     * PtbFaceValueListBean.
     */
    @HttpRequest(
            resultClass = PtbFaceValueListBean.class,
            arguments = {"channelId","token","realName","cardId"},
            refreshMethod = "refreshRealName")
    void realName(Object listener, String channelId, String token, String realName, String cardId, String type);

    /**
     * Sends only token and timestamp, and the reply is read as InviteBeanNew.
     */
    @HttpRequest(
            resultClass = InviteBeanNew.class,
            arguments = {"token","timestamp"},
            refreshMethod = "refreshGetPtbNum")
    void getPtbNum(Object listener, String token, String timestamp, String type);

    /**
     * Adds gameAccountName and platfromGameId after the common appInfo, from, token and imei.
     */
    @HttpRequest(
            resultClass = GameAccountBelongBean.class,
            arguments = {"appInfo","from","token","imei","gameAccountName","platfromGameId"},
            refreshMethod = "refreshPlayerBelong")
    void getPlayerBelong(Object listener, String appInfo, String from, String token, String imei, String gameAccountName, String platfromGameId, String type);

    /**
     * The overload with the fewest values and no token. A call with mobile, sentType, appInfo and
     * type has four Strings and resolves here.
     */
    @HttpRequest(
            resultClass = SmsCaptchaBean.class,
            arguments = {"mobile","sentType","appInfo"},
            refreshMethod = "refreshSentSmsCaptcha")
    void sentSmsCaptcha(Object listener, String mobile, String sentType, String appInfo, String type);

    /**
     * QiNiuBean is also the reply of savePortraitInfo and saveNickname.
     */
    @HttpRequest(
            resultClass = QiNiuBean.class,
            arguments = {"token"},
            refreshMethod = "refreshGetUploadToken")
    void getUploadToken(Object listener, String token, String type);

    /**
     * Uses the same InitBean reply and token as init but lists only the token.
     */
    @HttpRequest(
            resultClass = InitBean.class,
            arguments = {"token"},
            refreshMethod = "refreshGetUserInfoNodialog")
    void getUserInfo(Object listener, String token, String type);

    /**
     * Adds appInfo, machineCode and machineType to the token, and also returns InitBean.
     */
    @HttpRequest(
            resultClass = InitBean.class,
            arguments = {"token", "appInfo", "machineCode", "machineType"},
            refreshMethod = "refreshInit")
    void init(Object listener, String token, String appInfo, String machineCode, String machineType, String type);

    /**
     * Shares both refreshSaveLog and PtbOutInInfo with saveInfo, so those annotation values alone
     * do not tell the two calls apart.
     */
    @HttpRequest(
            resultClass = PtbOutInInfo.class,
            arguments = {"gameId","appInfo","from","token","serverType"
                    ,"machineCode","machineType","currentPageName","optType","timestamp"},
            refreshMethod = "refreshSaveLog")
    void saveLog(Object listener, String gameId, String appInfo, String from, String token, String serverType
            , String machineCode, String machineType, String currentPageName, String optType, String timestamp, String type);

    /**
     * The second listed name is portrait, while the matching parameter is declared imageNo.
     */
    @HttpRequest(
            resultClass = QiNiuBean.class,
            arguments = {"token","portrait"},
            refreshMethod = "refreshSavePortraitInfo")
    void savePortraitInfo(Object listener, String token, String imageNo, String type);

    /**
     * Lists token and nickname and reads the reply as QiNiuBean.
     */
    @HttpRequest(
            resultClass = QiNiuBean.class,
            arguments = {"token","nickname"},
            refreshMethod = "refreshSaveNickname")
    void saveNickname(Object listener, String token, String nickname, String type);

    /**
     * Its GetCouponSuccessBean reply is also the reply type of getFeedBack.
     */
    @HttpRequest(
            resultClass = GetCouponSuccessBean.class,
            arguments = {"appInfo","from","couponId","token","timestamp"},
            refreshMethod = "refreshReceiveCoupon")
    void receiveCoupon(Object listener, String appInfo, String from, String couponId, String token, String timestamp, String type);

    /**
     * Mirrors receiveCoupon with giftId in place of couponId and a GetGiftSuccessBean reply.
     */
    @HttpRequest(
            resultClass = GetGiftSuccessBean.class,
            arguments = {"appInfo","from","giftId","token","timestamp"},
            refreshMethod = "refreshReceiveGift")
    void receiveGift(Object listener, String appInfo, String from, String giftId, String token, String timestamp, String type);

    /**
     * Unlike receiveGift, sends no timestamp, only appInfo, from, giftId and token.
     */
    @HttpRequest(
            resultClass = GiftDetailBean.class,
            arguments = {"appInfo","from","giftId","token"},
            refreshMethod = "refreshGetGiftDetail")
    void getGiftDetail(Object listener, String appInfo, String from, String giftId, String token, String type);

    /**
     * Its eight names include appVersion, appNetWork and device along with the message text
     * sgContent.
     */
    @HttpRequest(
            resultClass = GetCouponSuccessBean.class,
            arguments = {"appInfo","from","sgContent","token","imei","appVersion","appNetWork","device"},
            refreshMethod = "refreshFeedBack")
    void getFeedBack(Object listener, String appInfo
            , String from, String sgContent, String token, String imei, String appVersion, String appNetWork, String device, String type);

    /**
     * pageSize and gotopage come before machineCode, token and oneNavigateId.
     */
    @HttpRequest(
            resultClass = MainDataBean.class,
            arguments = {"appInfo", "from", "pageSize", "gotopage", "machineCode", "token", "oneNavigateId"},
            refreshMethod = "refreshGetHomePage")
    void getHomePage(Object listener, String appInfo, String from, String pageSize, String gotopage, String machineCode, String token, String oneNavigateId, String type);

    /**
     * The listed name for the second value is tokenNo64 rather than token.
     */
    @HttpRequest(
            resultClass = ShareSuccessBean.class,
            arguments = {"activityNo","tokenNo64"},
            refreshMethod = "refreshShareSuccess")
    void shareSuccess(Object listener, String activityNo, String tokenNo64, String type);

    /**
     * Has the same three names and RecomentGamesBean result as searchGameList; only the
     * refreshMethod differs.
     */
    @HttpRequest(
            resultClass = RecomentGamesBean.class,
            arguments = {"gameName","from","appInfo"},
            refreshMethod = "refreshSearchLenovo")
    void searchGameListLenovo(Object listener, String gameName, String from, String appInfo, String type);

    @HttpRequest(
            resultClass = RecomentGamesBean.class,
            arguments = {"gameName","from","appInfo"},
            refreshMethod = "refreshSearchGameList")
    void searchGameList(Object listener, String gameName, String from, String appInfo, String type);

    /**
     * gotopage comes before pageSize here, the reverse of getChargeRecord. Page 1 of 20 items is
     * passed as "1" then "20".
     */
    @HttpRequest(
            resultClass = RecomentGamesBean.class,
            arguments = {"appInfo","from","gotopage","pageSize"},
            refreshMethod = "refreshGetHotSearchList")
    void getHotSearchList(Object listener, String appInfo, String from, String gotopage, String pageSize, String type);

    /**
     * Sends orderNo and payMoney, and reuses OrderInitBean, the reply type of getOrderInitInfo.
     */
    @HttpRequest(
            resultClass = OrderInitBean.class,
            arguments = {"appInfo","from","token","imei","orderNo","payMoney"},
            refreshMethod = "refreshAlipayUrl")
    void getAlipayUrl(Object listener, String appInfo, String from, String token, String imei, String orderNo, String payMoney, String type);

    /**
     * token comes second and from sixth, with ptbNum last. This order differs from most order
     * calls, which begin appInfo, from, token.
     */
    @HttpRequest(
            resultClass = OrderInfoBean.class,
            arguments = {"appInfo","token","payway","imei","device","from","ptbNum"},
            refreshMethod = "refreshPtbOrder")
    void creatPtbOrder(Object listener, String appInfo, String token, String payway, String imei, String device, String from, String ptbNum, String type);

    /**
     * Paged with pageSize before gotopage.
     */
    @HttpRequest(
            resultClass = XYXuanDouRechargeListBean.class,
            arguments = {"appInfo","from","token","imei","pageSize","gotopage"},
            refreshMethod = "refreshXuanDouRechargeOrder")
    void getXuanDouRechargeOrder(Object listener, String appInfo, String from, String token, String imei, String pageSize, String gotopage, String type);

    /**
     * Takes dateNum in place of the paging pair used by getXuanDouRechargeOrder.
     */
    @HttpRequest(
            resultClass = XYXuanDouRechargeList30Bean.class,
            arguments = {"appInfo","from","token","imei","dateNum"},
            refreshMethod = "refreshXuanDouRecharge30Order")
    void getXuanDouRecharge30Order(Object listener, String appInfo, String from, String token, String imei, String dateNum, String type);

    @HttpRequest(
            resultClass = DiscountBean.class,
            arguments = {"appInfo","from","token","baseGameId","platformId"},
            refreshMethod = "refreshGetDiscountNum")
    void getDiscountNum(Object listener, String appInfo, String from, String token, String baseGameId, String platformId, String type);

    /**
     * Uses the spelling platformGameId, unlike the platfromGameId used by order calls.
     */
    @HttpRequest(
            resultClass = CouponListBean.class,
            arguments = {"appInfo","from","token","timestamp","platformGameId"},
            refreshMethod = "refreshGetUserCouponList")
    void getUserCouponList2(Object listener, String appInfo, String from, String token, String timestamp, String platformGameId, String type);

    /**
     * Sends ptbNum and reads the reply as OrderInitBean.
     */
    @HttpRequest(
            resultClass = OrderInitBean.class,
            arguments = {"appInfo","from","token","imei","ptbNum"},
            refreshMethod = "refreshGetDiscount")
    void getDiscount(Object listener, String appInfo, String from, String token, String imei, String ptbNum, String type);

    /**
     * Lists gameName first, like the search calls, then adds token at the end.
     */
    @HttpRequest(
            resultClass = ChargeDownloadGameList.class,
            arguments = {"gameName","from","appInfo", "token"},
            refreshMethod = "refreshSearchPlatformGameList")
    void getSearchPlatformGameList(Object listener, String gameName, String from, String appInfo, String token, String type);

    /**
     * Identifies the coupon by both couponId and couponDetailId.
     */
    @HttpRequest(
            resultClass = CouponDetailBean.class,
            arguments = {"appInfo","from","couponId","token","couponDetailId"},
            refreshMethod = "refreshGetCouponDetail")
    void getCouponDetail(Object listener, String appInfo, String from, String couponId, String token, String couponDetailId, String type);

    /**
     * Has twelve request names, the most of any call. It shares refreshSaveLog and PtbOutInInfo
     * with saveLog.
     */
    @HttpRequest(
            resultClass = PtbOutInInfo.class,
            arguments = {"platfromGameId", "dataBurialPointType", "imei", "token", "packageName", "detail"
                    , "machineType", "version", "currentPageUrl", "currentPageRemark", "browseInfo", "mobile"},
            refreshMethod = "refreshSaveLog")
    void saveInfo(Object listener, String platfromGameId, String dataBurialPointType, String imei, String token
            , String packageName, String detail, String machineType, String version, String currentPageUrl, String currentPageRemark, String browseInfo, String mobile, String type);

    /**
     * Sends a single activityId with no token.
     */
    @HttpRequest(
            resultClass = InviteBean.class,
            arguments = {"activityId"},
            refreshMethod = "refreshGetActivetyShareInfo")
    void getActivetyShareInfo(Object listener, String activityId, String type);

    /**
     * Returns GameDetailBean and passes paiseKeyStr after token.
     */
    @HttpRequest(
            resultClass = GameDetailBean.class,
            arguments = {"appInfo","from","gameId","token","paiseKeyStr"},
            refreshMethod = "refreshGetGameDetail")
    void getGameDetail(Object listener, String appInfo, String from, String gameId, String token, String paiseKeyStr, String type);

    /**
     * Takes gotopage before pageSize, like getHotSearchList.
     */
    @HttpRequest(
            resultClass = RecomentGamesBean.class,
            arguments = {"appInfo","from","recommendId","gotopage","pageSize"},
            refreshMethod = "refreshGetGameListByFlag")
    void getGameListByFlag(Object listener, String appInfo, String from, String recommendId, String gotopage, String pageSize, String type);

    /**
     * The leading Object is named token, and the listed names begin with commentsId.
     */
    @HttpRequest(
            resultClass = CommentReplyListBean.class,
            arguments = {"commentsId","pageSize","gotopage","paiseKeyStr"},
            refreshMethod = "refreshGetGameCommentReplyList")
    void getGameCommentReplyList(Object token, String commentsId, String pageSize, String gotopage, String paiseKeyStr, String type);

    /**
     * The leading Object is named token. The fourth String parameter is declared jsessionId, while
     * the matching listed name is token.
     */
    @HttpRequest(
            resultClass = CommentBean.class,
            arguments = {"appInfo","from","gameId","token","pageSize","gotopage","paiseKeyStr"},
            refreshMethod = "refreshGetGameCommentList")
    void getGameCommentList(Object token, String appInfo, String from, String gameId, String jsessionId, String pageSize, String gotopage, String paiseKeyStr, String type);

    /**
     * gotopage comes before pageSize.
     */
    @HttpRequest(
            resultClass = GiftDataBean.class,
            arguments = {"token","from","timestamp","gotopage","pageSize"},
            refreshMethod = "refreshGetUserGiftList")
    void getUserGiftList(Object listener, String token, String from, String timestamp, String gotopage, String pageSize, String type);

    /**
     * Sends appInfo and dayId. Its OpenServiceBean reply is shared with getOpenServiceList.
     */
    @HttpRequest(
            resultClass = OpenServiceBean.class,
            arguments = {"appInfo","dayId"},
            refreshMethod = "refreshGetWebSeverListByDay")
    void getWebSeverListByDay(Object listener, String appInfo, String dayId, String type);

    /**
     * Paged with pageSize before gotopage. Its NewsList reply type is shared with viewMemberMsg.
     */
    @HttpRequest(
            resultClass = NewsList.class,
            arguments = {"token","pageSize","gotopage"},
            refreshMethod = "refreshNewsList")
    void getMemberMsgList(Object listener, String token, String pageSize, String gotopage, String type);

    @HttpRequest(
            resultClass = NewsList.class,
            arguments = {"channelId","token","msgId"},
            refreshMethod = "refreshViewMemberMsg")
    void viewMemberMsg(Object listener, String channelId, String token, String msgId, String type);

    /**
     * Pays an existing orderNo with payPassword, and reuses the RechargeOrderInfo reply of
     * createRechargeOrder.
     */
    @HttpRequest(
            resultClass = RechargeOrderInfo.class,
            arguments = {"appInfo","from","token","imei","orderNo","payPassword"},
            refreshMethod = "refreshPtbPayOrder")
    void ptbPayOrder(Object listener, String appInfo, String from, String token, String imei, String orderNo, String payPassword, String type);

    /**
     * Combines mobile, smsCaptcha and payPassword in one call.
     */
    @HttpRequest(
            resultClass = SmsCaptchaBean.class,
            arguments = {"appInfo","from","token","mobile","smsCaptcha","payPassword"},
            refreshMethod = "refreshSetOrForgetPayPassword")
    void setOrForgetPayPassword(Object listener, String appInfo, String from, String token, String mobile, String smsCaptcha, String payPassword, String type);

    /**
     * ptbPayMoney and thirdPayMoney are two separate Strings; nothing here relates them to each
     * other or to the order total.
     */
    @HttpRequest(
            resultClass = OrderInitBean.class,
            arguments = {"appInfo","from","token","imei","orderNo","ptbPayMoney","thirdPayMoney"},
            refreshMethod = "refreshZfbPayOrder")
    void zfbPayOrder(Object listener, String appInfo, String from, String token, String imei, String orderNo, String ptbPayMoney, String thirdPayMoney, String type);

    /**
     * Lists smsCaptcha after sentType, then timestamp.
     */
    @HttpRequest(
            resultClass = SmsCaptchaBean.class,
            arguments = {"token","mobile","sentType","smsCaptcha","timestamp"},
            refreshMethod = "refreshCheckSms")
    void checkSms(Object listener, String token, String mobile, String sentType, String smsCaptcha, String timestamp, String type);

    /**
     * Here type is a listed request value. The trailing parameter is therefore named type2, since
     * Java forbids two parameters with the same name.
     */
    @HttpRequest(
            resultClass = ActiveBean.class,
            arguments = {"type","pageSize","gotopage"},
            refreshMethod = "refreshGetActivity")
    void getActivity(Object listener, String type, String pageSize, String gotopage, String type2);

    /**
     * Sends only appInfo.
     */
    @HttpRequest(
            resultClass = OpenServiceBean.class,
            arguments = {"appInfo"},
            refreshMethod = "refreshGetOpenServiceList")
    void getOpenServiceList(Object listener, String appInfo, String type);

    /**
     * Takes smallTypeId, then paging, then rankType.
     */
    @HttpRequest(
            resultClass = RecomentGamesBean.class,
            arguments = {"appInfo","smallTypeId","pageSize","gotopage", "rankType"},
            refreshMethod = "refreshGetGameRank")
    void getGameRank(Object listener, String appInfo, String smallTypeId, String pageSize, String gotopage, String rankType, String type);

    @HttpRequest(
            resultClass = GameGiftBean.class,
            arguments = {"appInfo","token","qq","from","device"},
            refreshMethod = "refreshBindQq")
    void bindQq(Object listener, String appInfo, String token, String qq, String from, String device, String type);

    /**
     * Has nine names, including flag between timestamp and from.
     */
    @HttpRequest(
            resultClass = GameGiftBean.class,
            arguments = {"appInfo","token","mobile","pwd","smsCaptcha","timestamp","flag","from","device"},
            refreshMethod = "refreshBindOrUpdateUserPhone")
    void bindOrUpdateUserPhone(Object listener, String appInfo, String token, String mobile, String pwd, String smsCaptcha, String timestamp, String flag, String from, String device, String type);

    /**
     * The listed names are appInfo, method and smsType, while the parameters in those positions
     * are appInfo, mobile and sentType.
     */
    @HttpRequest(
            resultClass = SmsCaptchaBean.class,
            arguments = {"appInfo","method","smsType"},
            refreshMethod = "refreshSmsCheckWay")
    void smsCheckWay(Object listener, String appInfo, String mobile, String sentType, String type);

    @HttpRequest(
            resultClass = ClassifyBean.class,
            arguments = {"pageSize","gotopage"},
            refreshMethod = "refreshGetClassifyList")
    void getClassifyList(Object listener, String pageSize, String gotopage, String type);

    /**
     * Paged with pageSize before gotopage, followed by bigTypeId.
     */
    @HttpRequest(
            resultClass = ClassifyListBean.class,
            arguments = {"pageSize","gotopage","bigTypeId"},
            refreshMethod = "refreshGetSmallTypes")
    void getSmallTypes(Object listener, String pageSize, String gotopage, String bigTypeId, String type);

    /**
     * Paged with pageSize before gotopage, and reads the reply as DiscountBean.
     */
    @HttpRequest(
            resultClass = DiscountBean.class,
            arguments = {"appInfo","token","pageSize","gotopage"},
            refreshMethod = "refreshDiscountNumList")
    void getDiscountNumList(Object listener, String appInfo, String token, String pageSize, String gotopage, String type);

    /**
     * Paged consumption records of the platform currency. The last value is sent empty by the only
     * caller.
     */
    @HttpRequest(
            resultClass = PtbConsumeListBean.class,
            arguments = {"appInfo","token","pageSize","gotopage","inOutFlag"},
            refreshMethod = "refreshMemDetailList")
    void memDetailList(Object listener, String appInfo, String token, String pageSize, String gotopage, String inOutFlag, String type);

    /**
     * The getGameListByFlag names with one more flag at the end; six values select this overload.
     */
    @HttpRequest(
            resultClass = RecomentGamesBean.class,
            arguments = {"appInfo","from","recommendId","gotopage","pageSize","btFlag"},
            refreshMethod = "refreshGetGameListByFlag")
    void getGameListByFlag(Object listener, String appInfo, String from, String recommendId, String gotopage, String pageSize, String btFlag, String type);

    /**
     * The first five names of the other getHomePage, read as HomeDataBean.
     */
    @HttpRequest(
            resultClass = HomeDataBean.class,
            arguments = {"appInfo", "from", "pageSize", "gotopage", "machineCode"},
            refreshMethod = "refreshGetHomePage")
    void getHomePage(Object listener, String appInfo, String from, String pageSize, String gotopage, String machineCode, String type);

    /**
     * Claims a member-grade gift with only token and giftId; the reply is read as ActiveBean.
     */
    @HttpRequest(
            resultClass = ActiveBean.class,
            arguments = {"token","giftId"},
            refreshMethod = "refreshReceiveGift")
    void receiveGift(Object listener, String token, String giftId, String type);

    /**
     * Daily points sign-in; sends only the token.
     */
    @HttpRequest(
            resultClass = JfCenterBean.class,
            arguments = {"token"},
            refreshMethod = "refreshSignIn")
    void receiveJfByDailySign(Object listener, String token, String type);

    @HttpRequest(
            resultClass = JfCenterBean.class,
            arguments = {"token","appVersion","versionCode"},
            refreshMethod = "refreshMemberJfInit")
    void memberJfInit(Object listener, String token, String appVersion, String versionCode, String type);

    @HttpRequest(
            resultClass = JfCenterBean.class,
            arguments = {"token","taskId","appVersion"},
            refreshMethod = "refreshReceiveJfByTask")
    void receiveJfByTask(Object listener, String token, String taskId, String appVersion, String type);

    @HttpRequest(
            resultClass = JfExchangeBean.class,
            arguments = {"token"},
            refreshMethod = "refreshGetMemberJfGiftData")
    void getMemberJfGiftData(Object listener, String token, String type);

    /**
     * Here type is a listed request value ("IN" or "OUT"), so the trailing parameter is type2.
     */
    @HttpRequest(
            resultClass = JfExchangeBean.class,
            arguments = {"token","type","pageSize","gotopage"},
            refreshMethod = "refreshGetMemberJfDetail")
    void getMemberJfDetail(Object listener, String token, String type, String pageSize, String gotopage, String type2);

    /**
     * Exchanges points for one gift row; called from DialogUtils.showExchangeCoupon with the
     * exchange screen as listener.
     */
    @HttpRequest(
            resultClass = JfExchangeBean.class,
            arguments = {"token","giftId"},
            refreshMethod = "refreshGetGiftByJf")
    void getGiftByJf(Object listener, String token, String giftId, String type);

    @HttpRequest(
            resultClass = LotteryBean.class,
            arguments = {"activityNo"},
            refreshMethod = "refreshGetPrizeAd")
    void getPrizeAd(Object listener, String activityNo, String type);

    @HttpRequest(
            resultClass = LotteryBean.class,
            arguments = {"token","pageSize","gotopage","activityNo"},
            refreshMethod = "refreshGetPrizeLog")
    void getPrizeLog(Object listener, String token, String pageSize, String gotopage, String activityNo, String type);

    @HttpRequest(
            resultClass = InviteBeanNew.class,
            arguments = {"token","pageSize","gotopage"},
            refreshMethod = "refreshInviteFriends")
    void inviteFriends(Object listener, String token, String pageSize, String gotopage, String type);

    @HttpRequest(
            resultClass = InviteBeanNew.class,
            arguments = {"token","pageSize","gotopage","timestamp"},
            refreshMethod = "refreshGetPtbInfo")
    void getPtbInfo(Object listener, String token, String pageSize, String gotopage, String timestamp, String type);

}
