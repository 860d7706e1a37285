/*
 * Describes one game entry (ids, download URL and size values, package name, discount strings,
 * flags and display fields) and implements Parcelable so it can be sent between Android components
 * on its own or inside OrderInfo's parcel. Most String getters return "" for null, but
 * getPlatfromGameSize falls back to "10000" and getControl_grade returns its field as is.
 * writeToParcel and the Parcel constructor share one value order that is not the declaration
 * order, so both must be edited together. Booleans travel as single bytes and platfromThirdType as
 * a trailing int.
 */
package com.xy.game.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatfromGame implements Parcelable {

    private String platfromGameId;

    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 游戏大小
     */
    private String platfromGameSizeVal;
    /**
     * 游戏下载地址
     */
    private String platfromGamePackageDownUrl;
    /**
     * Has no fallback to "": its getter supplies "10000" when this is null.
     */
    private String platfromGameSize;
    /**
     * 游戏版本下载名称
     */
    private String platfromGamePackageName;
    /**
     * 默认折扣
     */
    private String defaultDiscount;
    /**
     * 是否显示为低折游戏
     */
    private boolean lowDiscountFlag;
    /**
     * 是否在白名单的是否能获取到账号
     */
    private boolean whiteFlag;
    /**
     * 首充折扣
     */
    private String firstDiscount;
    private String platfromIcon;
    private String platfromName;
    /**
     * 是否已安装
     */

    private String isInstall;
    /**
     * 小游戏ID
     */
    private String gameId;
    /**
     * 功能游戏版本
     */
    private String gameVersion;
    /**
     * 功能游戏图标
     */
    private String gameImgPath;
    /**
     * 功能游戏名称
     */
    private String gameName;
    /**
     * 小游戏平台ID
     */
    private String platfromId;
    /**
     * 小游戏折扣
     */
    private String gameDiscount;
    /**
     * 小游戏图标
     */
    private String gameIcon;
    /**
     * Outside the parcel layout: neither writeToParcel nor the Parcel constructor touches it, so
     * an entry rebuilt from a Parcel has it null.
     */
    private String control_grade;
    /**
     * Primitive int, 0 when unset, and written last in the parcel.
     */
    private int platfromThirdType;


    /**
     * Creates an empty entry to fill through setters; strings start null, the two flags false and
     * platfromThirdType 0.
     */
    public PlatfromGame() {
    }

    /**
     * Reads values in the exact order writeToParcel writes them; any mismatch makes every later
     * read take the wrong value.
     */
    protected PlatfromGame(Parcel in) {
        platfromGameId = in.readString();
        orderNo = in.readString();
        platfromGameSizeVal = in.readString();
        platfromGamePackageDownUrl = in.readString();
        platfromGameSize = in.readString();
        platfromGamePackageName = in.readString();
        defaultDiscount = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        lowDiscountFlag = in.readByte() != 0;
        whiteFlag = in.readByte() != 0;
        firstDiscount = in.readString();
        platfromIcon = in.readString();
        platfromName = in.readString();
        isInstall = in.readString();
        // From here the order is gameVersion, gameImgPath, gameName, gameId, which differs from
        // the field declarations; keep it matched to writeToParcel, not to the field list.
        gameVersion = in.readString();
        gameImgPath = in.readString();
        gameName = in.readString();
        gameId = in.readString();
        platfromId = in.readString();
        gameDiscount = in.readString();
        gameIcon = in.readString();
        platfromThirdType = in.readInt();
    }

    /**
     * Android looks this field up by name, and OrderInfo's readParcelable also reaches it through
     * PlatfromGame's class loader.
     */
    public static final Creator<PlatfromGame> CREATOR = new Creator<PlatfromGame>() {
        @Override
        public PlatfromGame createFromParcel(Parcel in) {
            return new PlatfromGame(in);
        }

        @Override
        public PlatfromGame[] newArray(int size) {
            return new PlatfromGame[size];
        }
    };

    /**
     * Returns "" when unset, so an entry parceled with a null id still gives non-null text after
     * being rebuilt.
     */
    public String getPlatfromGameId() {
        return null == platfromGameId ? "" : platfromGameId;
    }

    public void setPlatfromGameId(String platfromGameId) {
        this.platfromGameId = platfromGameId;
    }

    public String getOrderNo() {
        return null == orderNo ? "" : orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPlatfromGameSizeVal() {
        return null == platfromGameSizeVal ? "" : platfromGameSizeVal;
    }

    public void setPlatfromGameSizeVal(String platfromGameSizeVal) {
        this.platfromGameSizeVal = platfromGameSizeVal;
    }

    public String getIsInstall() {
        return null == isInstall ? "" : isInstall;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }

    public String getPlatfromGamePackageDownUrl() {
        return null == platfromGamePackageDownUrl ? "" : platfromGamePackageDownUrl;
    }

    public void setPlatfromGamePackageDownUrl(String platfromGamePackageDownUrl) {
        this.platfromGamePackageDownUrl = platfromGamePackageDownUrl;
    }

    /**
     * Returns "10000" instead of "" when the field is null, e.g. an unset size reads as "10000"; a
     * value set to "" is returned unchanged.
     */
    public String getPlatfromGameSize() {
        return null == platfromGameSize ? "10000" : platfromGameSize;
    }

    public void setPlatfromGameSize(String platfromGameSize) {
        this.platfromGameSize = platfromGameSize;
    }

    public String getPlatfromGamePackageName() {
        return null == platfromGamePackageName ? "" : platfromGamePackageName;
    }

    public void setPlatfromGamePackageName(String platfromGamePackageName) {
        this.platfromGamePackageName = platfromGamePackageName;
    }

    public String getDefaultDiscount() {
        return null == defaultDiscount ? "" : defaultDiscount;
    }

    public void setDefaultDiscount(String defaultDiscount) {
        this.defaultDiscount = defaultDiscount;
    }

    public String getFirstDiscount() {
        return null == firstDiscount ? "" : firstDiscount;
    }

    public void setFirstDiscount(String firstDiscount) {
        this.firstDiscount = firstDiscount;
    }

    public String getPlatfromIcon() {
        return null == platfromIcon ? "" : platfromIcon;
    }

    public void setPlatfromIcon(String platfromIcon) {
        this.platfromIcon = platfromIcon;
    }

    public String getPlatfromName() {
        return null == platfromName ? "" : platfromName;
    }

    public void setPlatfromName(String platfromName) {
        this.platfromName = platfromName;
    }

    public String getGameVersion() {
        return null == gameVersion ? "" : gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getGameImgPath() {
        return null == gameImgPath ? "" : gameImgPath;
    }

    public void setGameImgPath(String gameImgPath) {
        this.gameImgPath = gameImgPath;
    }

    public String getGameName() {
        return null == gameName ? "" : gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameDiscount() {
        return null == gameDiscount ? "" : gameDiscount;
    }

    public void setGameDiscount(String gameDiscount) {
        this.gameDiscount = gameDiscount;
    }

    public String getGameIcon() {
        return null == gameIcon ? "" : gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public boolean isLowDiscountFlag() {
        return lowDiscountFlag;
    }

    public void setLowDiscountFlag(boolean lowDiscountFlag) {
        this.lowDiscountFlag = lowDiscountFlag;
    }

    public int getPlatfromThirdType() {
        return platfromThirdType;
    }

    public void setPlatfromThirdType(int platfromThirdType) {
        this.platfromThirdType = platfromThirdType;
    }

    public boolean isWhiteFlag() {
        return whiteFlag;
    }

    public void setWhiteFlag(boolean whiteFlag) {
        this.whiteFlag = whiteFlag;
    }

    public String getGameId() {
        return null == gameId ? "" : gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPlatfromId() {
        return null == platfromId ? "" : platfromId;
    }

    public void setPlatfromId(String platfromId) {
        this.platfromId = platfromId;
    }

    /**
     * Returns the raw field, so unlike most getters here it can return null.
     */
    public String getControl_grade() {
        return control_grade;
    }

    public void setControl_grade(String control_grade) {
        this.control_grade = control_grade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes values in the same order the Parcel constructor reads them; flags is not used in this
     * method.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(platfromGameId);
        dest.writeString(orderNo);
        dest.writeString(platfromGameSizeVal);
        dest.writeString(platfromGamePackageDownUrl);
        dest.writeString(platfromGameSize);
        dest.writeString(platfromGamePackageName);
        dest.writeString(defaultDiscount);
        // Each boolean becomes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (lowDiscountFlag ? 1 : 0));
        dest.writeByte((byte) (whiteFlag ? 1 : 0));
        dest.writeString(firstDiscount);
        dest.writeString(platfromIcon);
        dest.writeString(platfromName);
        dest.writeString(isInstall);
        dest.writeString(gameVersion);
        dest.writeString(gameImgPath);
        dest.writeString(gameName);
        dest.writeString(gameId);
        dest.writeString(platfromId);
        dest.writeString(gameDiscount);
        dest.writeString(gameIcon);
        // Written last and read last as an int; a new field must be added at the same point on
        // both sides.
        dest.writeInt(platfromThirdType);
    }
}
