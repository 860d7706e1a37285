/*
 * Holds one game's data as a mutable bean. Callers fill the scalar strings, flags and lists
 * through setters and read them back through getters. Most string getters turn a null field into
 * an empty string, and several list getters turn a null field into a fresh empty list, so readers
 * rarely see null. The gift, image, coupon and label lists are the exception and come back exactly
 * as stored. A few getters derive values: a default discount, shortened names, a preferred plus
 * discount, and a control grade worked out from the platform game list. That grade and the list of
 * non-controlled platform games are built together on first read and kept in fields, so their
 * results depend on the order of setter and getter calls.
 */
package com.xy.game.service.bean;

import com.xy.game.service.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Several fields used by the getters below (share, plus discount and control fields) are declared
 * at the end of the class, after the inner classes.
 */
public class GameInfoBean {

    private String gameDefaultDiscount;
    private String discountInfoUrl;
    private String downNum;
    private String bigTypeId;
    private String gameDiscount; //折扣
    private String packageName;
    private String gameIcon;
    private String gameName;
    private String packageDownUrl;
    private String packageSize;
    private String packageSizeByte;
    private String totalInital;
    /**
     * A primitive int, so it reads as 0 until setPosition is called, unlike the string fields,
     * which read as empty.
     */
    private int position;
    private String gameVersion;
    private String gameScore;
    private String classify;
    private String gameId;
    private String market_flag;
    private String gameShotInfo;
    private String gameImgPath;
    private String gameDesc;
    private String gameLimitDiscount;
    private String discountPeriod;
    private String gameDiscountType;
    private String smallTypeId;
    private String smallTypeName;
    private String initial;
    private String isInstall;//是否已安装
    private String totalSpace;
    private String update_time;
    private String qq;
    private String qqKey;
    private String webServerInfoUrl;
    private String commentNums;

    private boolean giftFlag;// 是否有礼包 false无 true有
    private String serverInfo;//是否有开服表 1有 0无
    private String gameFirstDiscount;//新服折扣
    private String sername;
    private String downLoadNum;//下载量
    private boolean recoveryFlag;//是否是已回收 true是 false否
    private List<OpenServiceItemBean> serverDate;//开服日期
    /**
     * The gift, image, coupon and label lists are returned by their getters as stored and may be
     * null. The comment, activity and server date lists get an empty-list fallback instead.
     */
    private List<GameDetailBean.GameGift> gameGiftsList;


    private List<GameDetailBean.Images> imgsList;
    private List<CommentDetailBean> gameCommentsList;// 游戏评论列表
    private List<GameDetailBean.GameCoupon> gameCouponsList;// 优惠券列表
    private List<GameDetailBean.GameLabel> gameLabelList;//标签列表
    private List<ActiveBean> activityList;//活动列表


    public String getBigTypeId() {
        return bigTypeId==null?"":bigTypeId;
    }

    public void setBigTypeId(String bigTypeId) {
        this.bigTypeId = bigTypeId;
    }

    public String getClassify() {
        return classify==null?"":classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getCommentNums() {
        return commentNums==null?"":commentNums;
    }

    public void setCommentNums(String commentNums) {
        this.commentNums = commentNums;
    }

    public String getDiscountPeriod() {
        return discountPeriod==null?"":discountPeriod;
    }

    public void setDiscountPeriod(String discountPeriod) {
        this.discountPeriod = discountPeriod;
    }

    public String getDownNum() {
        return downNum==null?"":downNum;
    }

    public void setDownNum(String downNum) {
        this.downNum = downNum;
    }

    /**
     * A null field yields a new empty list that is not stored. Adding to the returned list
     * therefore leaves the bean's field null, and the next call returns another empty list.
     */
    public List<CommentDetailBean> getGameCommentsList() {
        return gameCommentsList==null?new ArrayList<>():gameCommentsList;
    }

    public void setGameCommentsList(List<CommentDetailBean> gameCommentsList) {
        this.gameCommentsList = gameCommentsList;
    }

    public String getGameDefaultDiscount() {
        return gameDefaultDiscount==null?"":gameDefaultDiscount;
    }

    public void setGameDefaultDiscount(String gameDefaultDiscount) {
        this.gameDefaultDiscount = gameDefaultDiscount;
    }

    public String getGameDesc() {
        return gameDesc==null?"":gameDesc;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    /**
     * A null or "0" discount reads as "10". Any other value, including an empty string, is
     * returned unchanged, e.g. "7" stays "7" and "0" becomes "10".
     */
    public String getGameDiscount() {
        if (gameDiscount==null||"0".equals(gameDiscount)){
            return "10";
        }
        return gameDiscount;
    }

    public void setGameDiscount(String gameDiscount) {
        this.gameDiscount = gameDiscount;
    }

    public String getGameDiscountType() {
        return gameDiscountType==null?"":gameDiscountType;
    }

    public void setGameDiscountType(String gameDiscountType) {
        this.gameDiscountType = gameDiscountType;
    }

    public String getGameIcon() {
        return gameIcon==null?"":gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getGameId() {
        return gameId==null?"":gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameImgPath() {
        return gameImgPath==null?"":gameImgPath;
    }

    public void setGameImgPath(String gameImgPath) {
        this.gameImgPath = gameImgPath;
    }

    public String getGameLimitDiscount() {
        return gameLimitDiscount==null?"":gameLimitDiscount;
    }

    public void setGameLimitDiscount(String gameLimitDiscount) {
        this.gameLimitDiscount = gameLimitDiscount;
    }

    public String getGameName() {
        return gameName==null?"":gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Names of more than five characters keep their first five plus "...", e.g. a seven-character
     * name becomes five characters followed by the dots. Names of five or fewer come back whole,
     * and a name StringUtils.isEmpty rejects gives "".
     */
    public String getGameName2() {
        if (StringUtils.isEmpty(gameName)){
            return "";
        }
        if (gameName.length()>5){
            return gameName.substring(0,5)+"...";
        }else {
            return gameName!=null?gameName:"";
        }
    }
    /**
     * Works like getGameName2 with a limit of eight: a ten-character name becomes its first eight
     * characters plus "...", while an eight-character name is returned unchanged.
     */
    public String getGameName8() {
        if (StringUtils.isEmpty(gameName)){
            return "";
        }
        if (gameName.length()>8){
            return gameName.substring(0,8)+"...";
        }else {
            return gameName!=null?gameName:"";
        }
    }
    public String getGameScore() {
        return gameScore==null?"":gameScore;
    }

    public void setGameScore(String gameScore) {
        this.gameScore = gameScore;
    }

    public String getGameShotInfo() {
        return gameShotInfo==null?"":gameShotInfo;
    }

    public void setGameShotInfo(String gameShotInfo) {
        this.gameShotInfo = gameShotInfo;
    }

    public String getGameVersion() {
        return gameVersion==null?"":gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getInitial() {
        return initial==null?"":initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getIsInstall() {
        return isInstall==null?"":isInstall;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }

    public String getMarket_flag() {
        return market_flag==null?"":market_flag;
    }

    public void setMarket_flag(String market_flag) {
        this.market_flag = market_flag;
    }

    public String getPackageDownUrl() {
        return packageDownUrl==null?"":packageDownUrl;
    }

    public void setPackageDownUrl(String packageDownUrl) {
        this.packageDownUrl = packageDownUrl;
    }

    public String getPackageName() {
        return packageName==null?"":packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageSize() {
        return packageSize==null?"":packageSize;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    /**
     * A missing byte size reads as "0", not the empty string most getters here fall back to.
     */
    public String getPackageSizeByte() {
        return packageSizeByte==null?"0":packageSizeByte;
    }

    public void setPackageSizeByte(String packageSizeByte) {
        this.packageSizeByte = packageSizeByte;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getShareContent() {
        return shareContent==null?"":shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImg() {
        return shareImg==null?"":shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTitle() {
        return shareTitle==null?"":shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl==null?"":shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSmallTypeId() {
        return smallTypeId==null?"":smallTypeId;
    }

    public void setSmallTypeId(String smallTypeId) {
        this.smallTypeId = smallTypeId;
    }

    public String getSmallTypeName() {
        return smallTypeName==null?"":smallTypeName;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    public String getTotalInital() {
        return totalInital==null?"":totalInital;
    }

    public void setTotalInital(String totalInital) {
        this.totalInital = totalInital;
    }

    public String getTotalSpace() {
        return totalSpace==null?"":totalSpace;
    }

    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    public String getUpdate_time() {
        return update_time==null?"":update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getDiscountInfoUrl() {
        return discountInfoUrl==null?"":discountInfoUrl;
    }

    public void setDiscountInfoUrl(String discountInfoUrl) {
        this.discountInfoUrl = discountInfoUrl;
    }

    public String getQq() {
        return qq==null?"":qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQqKey() {
        return qqKey==null?"":qqKey;
    }

    public void setQqKey(String qqKey) {
        this.qqKey = qqKey;
    }

    public String getWebServerInfoUrl() {
        return webServerInfoUrl==null?"":webServerInfoUrl;
    }

    public void setWebServerInfoUrl(String webServerInfoUrl) {
        this.webServerInfoUrl = webServerInfoUrl;
    }


    /**
     * No null check here, so callers must handle a null list. The same holds for the image, coupon
     * and label getters below.
     */
    public List<GameDetailBean.GameGift> getGameGiftsList() {
        return gameGiftsList;
    }

    public void setGameGiftsList(List<GameDetailBean.GameGift> gameGiftsList) {
        this.gameGiftsList = gameGiftsList;
    }

    public List<GameDetailBean.Images> getImgsList() {
        return imgsList;
    }

    public void setImgsList(List<GameDetailBean.Images> imgsList) {
        this.imgsList = imgsList;
    }

    public List<GameDetailBean.GameCoupon> getGameCouponsList() {
        return gameCouponsList;
    }

    public void setGameCouponsList(List<GameDetailBean.GameCoupon> gameCouponsList) {
        this.gameCouponsList = gameCouponsList;
    }

    public List<GameDetailBean.GameLabel> getGameLabelList() {
        return gameLabelList;
    }

    public void setGameLabelList(List<GameDetailBean.GameLabel> gameLabelList) {
        this.gameLabelList = gameLabelList;
    }

    /**
     * As with the comment list, the fallback empty list is not stored in the field.
     */
    public List<ActiveBean> getActivityList() {
        return activityList==null?new ArrayList<>():activityList;
    }

    public void setActivityList(List<ActiveBean> activityList) {
        this.activityList = activityList;
    }

    public String getDownLoadNum() {
        return downLoadNum==null?"":downLoadNum;
    }

    public String getSername() {
        return sername==null?"":sername;
    }

    public void setSername(String sername) {
        this.sername = sername;
    }

    /**
     * Defaults to false when never set, as does giftFlag.
     */
    public boolean isRecoveryFlag() {
        return recoveryFlag;
    }

    public void setRecoveryFlag(boolean recoveryFlag) {
        this.recoveryFlag = recoveryFlag;
    }

    public String getGameFirstDiscount() {
        return gameFirstDiscount==null?"":gameFirstDiscount;
    }

    public void setGameFirstDiscount(String gameFirstDiscount) {
        this.gameFirstDiscount = gameFirstDiscount;
    }

    public String getPlusFirstDiscount() {
        return plusFirstDiscount==null?"":plusFirstDiscount;
    }
    //新服或者once折扣
    public String getPlusDiscount(){
        // Uses the plus first discount unless StringUtils.isEmpty rejects it, and otherwise falls
        // back to the plus default discount. Both getters map null to "", so with first "7" and
        // default "8" the result is "7".
        return StringUtils.isEmpty(getPlusFirstDiscount())?getPlusDefaultDiscount():getPlusFirstDiscount();
    }
    public void setPlusFirstDiscount(String plusFirstDiscount) {
        this.plusFirstDiscount = plusFirstDiscount;
    }

    public String getPlusDefaultDiscount() {
        return plusDefaultDiscount==null?"":plusDefaultDiscount;
    }

    public void setPlusDefaultDiscount(String plusDefaultDiscount) {
        this.plusDefaultDiscount = plusDefaultDiscount;
    }

    public List<OpenServiceItemBean> getServerDate() {
        return serverDate==null?new ArrayList<>():serverDate;
    }

    public void setServerDate(List<OpenServiceItemBean> serverDate) {
        this.serverDate = serverDate;
    }

    /**
     * A null field yields a new unstored empty list. getAllControlGrade reads the raw field
     * instead, so it sees the null.
     */
    public List<PlatfromGame> getPlatfromGameList() {
        return platfromGameList==null?new ArrayList<>():platfromGameList;
    }

    public void setPlatfromGameList(List<PlatfromGame> platfromGameList) {
        this.platfromGameList = platfromGameList;
    }

    public boolean isGiftFlag() {
        return giftFlag;
    }

    public void setGiftFlag(boolean giftFlag) {
        this.giftFlag = giftFlag;
    }

    public String getServerInfo() {
        return serverInfo==null?"":serverInfo;
    }

    public void setServerInfo(String serverInfo) {
        this.serverInfo = serverInfo;
    }

    public String getControl_grade() {
        return control_grade==null?"":control_grade;
    }

    public void setControl_grade(String control_grade) {
        this.control_grade = control_grade;
    }

    public boolean isWhiteFlag() {
        return whiteFlag;
    }

    public void setWhiteFlag(boolean whiteFlag) {
        this.whiteFlag = whiteFlag;
    }

    /**
     * Computes the grade lazily and caches it in allControlGrade. As a side effect, it fills
     * nonControlPlatformGameList with the platform games that count as non-controlled.
     */
    public String getAllControlGrade() {
        // Creates the non-controlled list before any scan, so the add below and later readers of
        // getNonControlPlatformGameList get a list rather than null.
        if (nonControlPlatformGameList==null){
            nonControlPlatformGameList=new ArrayList<>();
        }
        // With no platform game list the grade is forced to "1". This also keeps the loop below
        // from iterating a null list.
        if (platfromGameList==null){
            allControlGrade="1";
        }
        // The scan runs only while no grade is cached. A grade from setAllControlGrade or an
        // earlier call is returned as is, so platform games added later are not seen and the
        // non-controlled list keeps its earlier contents.
        if (StringUtils.isEmpty(allControlGrade)){
            for (PlatfromGame platfromGame:platfromGameList) {
                // A platform game counts as non-controlled when its own control grade is "0" or
                // its white flag is set.
                if ("0".equals(platfromGame.getControl_grade())||platfromGame.isWhiteFlag()){
                    nonControlPlatformGameList.add(platfromGame);
                }
            }
            // One non-controlled game is enough to make the whole grade "0". For example, games
            // graded "1" and "0" give "0", while two games graded "1" without white flags give
            // "1".
            allControlGrade=!nonControlPlatformGameList.isEmpty()?"0":"1";
        }
        return allControlGrade;
    }

    /**
     * Setting a non-empty grade here stops getAllControlGrade from scanning, so the non-controlled
     * list is not filled from the platform games.
     */
    public void setAllControlGrade(String allControlGrade) {
        this.allControlGrade = allControlGrade;
    }

    /**
     * Runs the grade computation only when the list was never built, so the first read fills it. A
     * list that already exists, whether set directly or built earlier, is returned without
     * rescanning.
     */
    public List<PlatfromGame> getNonControlPlatformGameList() {
        if (nonControlPlatformGameList==null){
            getAllControlGrade();
        }
        return nonControlPlatformGameList;
    }
    /**
     * Downloading is allowed only when the combined grade is "0". That happens when at least one
     * platform game is non-controlled or the grade was set to "0"; a null platform list always
     * gives false unless a grade was set first.
     */
    public boolean isCanDownload(){
        return "0".equals(getAllControlGrade());
    }

    public void setNonControlPlatformGameList(List<PlatfromGame> nonControlPlatformGameList) {
        this.nonControlPlatformGameList = nonControlPlatformGameList;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing GameInfoBean to be created.
     */
    public class ImageList {
        private String imgPath;

        public String getImgPath() {
            return imgPath==null?"":imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }

    /**
     * Also a non-static inner class, so it needs an enclosing GameInfoBean. Its fields have no
     * setters in this class and read as "" when null.
     */
    public class ActiveBean {
        private String activityId;
        private String activityTitle;

        /**
         * Titles of up to 14 characters are returned whole. Longer ones keep their first 13
         * characters plus "...", so a 20-character title becomes 16 characters.
         */
        public String getActivityTitle2() {
            if (activityTitle==null){
                return "";
            }
            if (activityTitle.length()<=14){
                return activityTitle;
            }
            return activityTitle.substring(0,13)+"...";
        }

        public String getActivityTitle() {
            return activityTitle==null?"":activityTitle;
        }
        public String getActivityId() {
            return activityId==null?"":activityId;
        }
    }
    /**
     * These fields back the share, plus discount and control getters declared earlier in the
     * class.
     */
    private String shareContent;
    private String shareImg;
    private String shareTitle;
    private String shareUrl;
    private String plusFirstDiscount;
    private String plusDefaultDiscount;
    /**
     * The source list scanned by getAllControlGrade. A null value there forces the grade to "1"
     * and leaves the non-controlled list empty.
     */
    private List<PlatfromGame> platfromGameList;
    /**
     * This bean-level grade is not read by getAllControlGrade, which checks each platform game's
     * own grade instead.
     */
    private String control_grade;//0 平台可控 1 平台不可控
    /**
     * This bean-level flag is likewise not read by getAllControlGrade, which uses each platform
     * game's white flag. It defaults to false.
     */
    private boolean whiteFlag;
    /**
     * Holds the cached result of getAllControlGrade. An empty or null value makes the next call
     * rescan the platform list.
     */
    private String allControlGrade;//0 平台可控 1 平台不可控

    /**
     * Built lazily by getAllControlGrade and kept across calls. It is only appended to, never
     * cleared.
     */
    private List<PlatfromGame> nonControlPlatformGameList;
}
