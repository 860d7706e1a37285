/*
 * Holds a response made of a code, a message, a requestAlipayData string and an OrderInfo record,
 * and only OrderInfo can be written into an Android Parcel. Every String getter in both classes
 * returns "" when its field is null, while getData, getUserPtb and getPlatfromGameInfo can still
 * return null. OrderInfo's writeToParcel puts its fields into the Parcel in one fixed sequence,
 * and its Parcel constructor reads them back in that same sequence. It hands the nested
 * PlatfromGame to that class's own Parcelable code. Since the outer class is not Parcelable, only
 * the OrderInfo part can go into a Bundle or Intent as a Parcelable.
 */
package com.xy.game.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInitBean {

    private String code;
    private String msg;
    private String requestAlipayData;
    private OrderInfo data;

    /**
     * Returns "" for a response without a code, so getCode().equals(expected) never throws, and an
     * absent code never matches a non-empty one.
     */
    public String getCode() {
        return null == code ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return null == msg ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * There is no null fallback here: a response without data yields null, so check it before
     * reading order fields.
     */
    public OrderInfo getData() {
        return data;
    }

    public void setData(OrderInfo data) {
        this.data = data;
    }

    public String getRequestAlipayData() {
        return null == requestAlipayData ? "" : requestAlipayData;
    }

    public void setRequestAlipayData(String requestAlipayData) {
        this.requestAlipayData = requestAlipayData;
    }

    /**
     * Static nested, so it exists without an outer OrderInitBean. Its only declared constructor
     * takes a Parcel, so code outside this package and its subclasses gets instances from CREATOR.
     */
    public static class OrderInfo implements Parcelable {

        /**
         * Primitive, so it is 0.0 when never set, and it is always the first value in the parcel
         * layout.
         */
        private double discount;
        private String discountStr;
        private String discountType;
        private String gameAccountName;
        private String gameAreaServer;
        private String gameIcon;
        private String gameName;
        private String gameRoleName;
        private String platfromChargeDesc;
        private String platfromGameId;
        private String platfromType;
        private String whiteListFlag;
        /**
         * Boxed so a missing value can stay null; writeToParcel marks presence with a byte before
         * the double.
         */
        private Double userPtb;
        private String notifyUrl;
        private String orderNo;
        private String productCode;
        private String platfromGetAccount;
        private String whiteFirstChargeStart;
        private String whiteFirstChargeEnd;
        private String whiteDefaultChargeStart;
        private String whiteDefaultChargeEnd;
        private PlatfromGame platfromGameInfo;


        /**
         * Reads each value in exactly the order writeToParcel wrote it. A Parcel holds no field
         * names, so adding, dropping or moving one read without the matching write shifts every
         * later value, e.g. a string would be read where a double was written.
         */
        protected OrderInfo(Parcel in) {
            discount = in.readDouble();
            discountStr = in.readString();
            discountType = in.readString();
            gameAccountName = in.readString();
            gameAreaServer = in.readString();
            gameIcon = in.readString();
            gameName = in.readString();
            gameRoleName = in.readString();
            platfromChargeDesc = in.readString();
            platfromGameId = in.readString();
            platfromType = in.readString();
            whiteListFlag = in.readString();
            // A 0 byte means no double follows and userPtb stays null; any other byte is followed
            // by the value, so bytes 1 then 12.5 restore userPtb = 12.5.
            if (in.readByte() == 0) {
                userPtb = null;
            } else {
                userPtb = in.readDouble();
            }
            notifyUrl = in.readString();
            orderNo = in.readString();
            productCode = in.readString();
            platfromGetAccount = in.readString();
            whiteFirstChargeStart = in.readString();
            whiteFirstChargeEnd = in.readString();
            whiteDefaultChargeStart = in.readString();
            whiteDefaultChargeEnd = in.readString();
            // Passes PlatfromGame's class loader so Android can locate its CREATOR; a null written
            // by writeParcelable reads back as null here.
            platfromGameInfo = in.readParcelable(PlatfromGame.class.getClassLoader());
        }

        /**
         * Android looks up this public static CREATOR field to rebuild OrderInfo objects and
         * arrays from a Parcel, e.g. when one is read from a Bundle.
         */
        public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
            @Override
            public OrderInfo createFromParcel(Parcel in) {
                return new OrderInfo(in);
            }

            @Override
            public OrderInfo[] newArray(int size) {
                return new OrderInfo[size];
            }
        };

        public String getWhiteFirstChargeStart() {
            return null == whiteFirstChargeStart ? "" : whiteFirstChargeStart;
        }

        public void setWhiteFirstChargeStart(String whiteFirstChargeStart) {
            this.whiteFirstChargeStart = whiteFirstChargeStart;
        }

        public String getWhiteFirstChargeEnd() {
            return null == whiteFirstChargeEnd ? "" : whiteFirstChargeEnd;
        }

        public void setWhiteFirstChargeEnd(String whiteFirstChargeEnd) {
            this.whiteFirstChargeEnd = whiteFirstChargeEnd;
        }

        public String getWhiteDefaultChargeStart() {
            return null == whiteDefaultChargeStart ? "" : whiteDefaultChargeStart;
        }

        public void setWhiteDefaultChargeStart(String whiteDefaultChargeStart) {
            this.whiteDefaultChargeStart = whiteDefaultChargeStart;
        }

        public String getWhiteDefaultChargeEnd() {
            return null == whiteDefaultChargeEnd ? "" : whiteDefaultChargeEnd;
        }

        public void setWhiteDefaultChargeEnd(String whiteDefaultChargeEnd) {
            this.whiteDefaultChargeEnd = whiteDefaultChargeEnd;
        }

        public String getNotifyUrl() {
            return null == notifyUrl ? "" : notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public String getOrderNo() {
            return null == orderNo ? "" : orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getProductCode() {
            return null == productCode ? "" : productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getDiscountStr() {
            return null == discountStr ? "" : discountStr;
        }

        public void setDiscountStr(String discountStr) {
            this.discountStr = discountStr;
        }

        public String getDiscountType() {
            return null == discountType ? "" : discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public String getGameAccountName() {
            return null == gameAccountName ? "" : gameAccountName;
        }

        public void setGameAccountName(String gameAccountName) {
            this.gameAccountName = gameAccountName;
        }

        public String getGameAreaServer() {
            return null == gameAreaServer ? "" : gameAreaServer;
        }

        public void setGameAreaServer(String gameAreaServer) {
            this.gameAreaServer = gameAreaServer;
        }

        public String getGameIcon() {
            return null == gameIcon ? "" : gameIcon;
        }

        public void setGameIcon(String gameIcon) {
            this.gameIcon = gameIcon;
        }

        public String getGameName() {
            return null == gameName ? "" : gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getGameRoleName() {
            return null == gameRoleName ? "" : gameRoleName;
        }

        public void setGameRoleName(String gameRoleName) {
            this.gameRoleName = gameRoleName;
        }

        public String getPlatfromChargeDesc() {
            return null == platfromChargeDesc ? "" : platfromChargeDesc;
        }

        public void setPlatfromChargeDesc(String platfromChargeDesc) {
            this.platfromChargeDesc = platfromChargeDesc;
        }

        public String getPlatfromGameId() {
            return null == platfromGameId ? "" : platfromGameId;
        }

        public void setPlatfromGameId(String platfromGameId) {
            this.platfromGameId = platfromGameId;
        }

        public String getPlatfromType() {
            return null == platfromType ? "" : platfromType;
        }

        public void setPlatfromType(String platfromType) {
            this.platfromType = platfromType;
        }

        public String getWhiteListFlag() {
            return null == whiteListFlag ? "" : whiteListFlag;
        }

        public void setWhiteListFlag(String whiteListFlag) {
            this.whiteListFlag = whiteListFlag;
        }

        /**
         * May return null; assigning it to a primitive double without a check throws
         * NullPointerException on unboxing.
         */
        public Double getUserPtb() {
            return userPtb;
        }

        public void setUserPtb(Double userPtb) {
            this.userPtb = userPtb;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public String getPlatfromGetAccount() {
            return null == platfromGetAccount ? "" : platfromGetAccount;
        }

        public void setPlatfromGetAccount(String platfromGetAccount) {
            this.platfromGetAccount = platfromGetAccount;
        }

        /**
         * Can return null, either because it was never set or because it was read back from a
         * parcel where it was null.
         */
        public PlatfromGame getPlatfromGameInfo() {
            return platfromGameInfo;
        }

        public void setPlatfromGameInfo(PlatfromGame platfromGameInfo) {
            this.platfromGameInfo = platfromGameInfo;
        }

        /**
         * 0 signals that the parcel holds no file descriptors or other special objects.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same sequence the Parcel constructor reads, so change both together. The
         * flags value is handed on unchanged to the nested PlatfromGame.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(discount);
            dest.writeString(discountStr);
            dest.writeString(discountType);
            dest.writeString(gameAccountName);
            dest.writeString(gameAreaServer);
            dest.writeString(gameIcon);
            dest.writeString(gameName);
            dest.writeString(gameRoleName);
            dest.writeString(platfromChargeDesc);
            dest.writeString(platfromGameId);
            dest.writeString(platfromType);
            dest.writeString(whiteListFlag);
            // writeDouble takes a primitive, so a null Double cannot be written directly; the 0 or
            // 1 byte written first tells the reader whether a value follows.
            if (userPtb == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(userPtb);
            }
            dest.writeString(notifyUrl);
            dest.writeString(orderNo);
            dest.writeString(productCode);
            dest.writeString(platfromGetAccount);
            dest.writeString(whiteFirstChargeStart);
            dest.writeString(whiteFirstChargeEnd);
            dest.writeString(whiteDefaultChargeStart);
            dest.writeString(whiteDefaultChargeEnd);
            // writeParcelable records the class name before calling PlatfromGame.writeToParcel,
            // which is why the reader needs that class's loader.
            dest.writeParcelable(platfromGameInfo, flags);
        }
    }
}
