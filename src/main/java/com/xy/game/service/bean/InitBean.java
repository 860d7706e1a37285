/*
 * Carries the start-up settings and user summary parsed from a response, with Data as the object
 * screens hand to one another. String getters turn null into "", while the boolean and int fields
 * keep their default false or 0 unless filled in. Data round-trips through a Parcel: writeToParcel
 * and the Parcel constructor handle the same 29 fields in the same order, and Android rebuilds it
 * through CREATOR. getUserNameTextColor derives a colour resource from the grade text.
 */
package com.xy.game.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xy.game.R;

/**
 * Start-up settings (init) and the user summary (getUserInfo). Data is Parcelable: screens pass it
 * on as the "data" / "initbean" extra. String getters return "" in place of null.
 */
public class InitBean extends BaseBean {

    /**
     * getData has no null fallback, so callers check it before reading any setting.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * A field added here must also be written in writeToParcel and read in the Parcel constructor
     * at the same position, or every field after it is read from the wrong bytes.
     */
    public static class Data implements Parcelable {

        private String adData;
        private String adImg;
        private String adType;
        private String indexAdImg;
        private String indexAdType;
        private String indexAdData;
        private String caName;
        private String appUsername;
        private String appKey;
        private String plusAgreement;
        private String plusFlag;
        private String qq;
        private String qqGroup;
        private String qqKey;
        private String couponFaceValue;
        private String ptbNum;
        /**
         * Travels through the Parcel as a single byte, 1 for true and 0 for false.
         */
        private boolean usernameRegistFlag;
        /**
         * A plain int with no fallback; it keeps Java's default 0 unless set.
         */
        private int appVersionCode;
        private String appVersionName;
        private String appVersionDesc;
        private String appDownUrl;
        private String couponNum;
        private String giftNum;
        private String nickName;
        private String orderUrl;
        private String radeName;
        private int hasPayPwd;
        private int unviewMsgSize;
        private boolean signAct;

        public String getAdData() {
            return adData == null ? "" : adData;
        }

        public String getAdImg() {
            return adImg == null ? "" : adImg;
        }

        public String getAdType() {
            return adType == null ? "" : adType;
        }

        public String getIndexAdImg() {
            return indexAdImg == null ? "" : indexAdImg;
        }

        public String getIndexAdType() {
            return indexAdType == null ? "" : indexAdType;
        }

        public String getIndexAdData() {
            return indexAdData == null ? "" : indexAdData;
        }

        public String getCaName() {
            return caName == null ? "" : caName;
        }

        public String getAppUsername() {
            return appUsername == null ? "" : appUsername;
        }

        public String getAppKey() {
            return appKey == null ? "" : appKey;
        }

        public String getPlusAgreement() {
            return plusAgreement == null ? "" : plusAgreement;
        }

        public String getPlusFlag() {
            return plusFlag == null ? "" : plusFlag;
        }

        public String getQq() {
            return qq == null ? "" : qq;
        }

        public String getQqGroup() {
            return qqGroup == null ? "" : qqGroup;
        }

        public String getQqKey() {
            return qqKey == null ? "" : qqKey;
        }

        public String getCouponFaceValue() {
            return couponFaceValue == null ? "" : couponFaceValue;
        }

        public String getPtbNum() {
            return ptbNum == null ? "" : ptbNum;
        }

        public boolean isUsernameRegistFlag() {
            return usernameRegistFlag;
        }

        public int getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppVersionName() {
            return appVersionName == null ? "" : appVersionName;
        }

        public String getAppVersionDesc() {
            return appVersionDesc == null ? "" : appVersionDesc;
        }

        public String getAppDownUrl() {
            return appDownUrl == null ? "" : appDownUrl;
        }

        public String getCouponNum() {
            return couponNum == null ? "" : couponNum;
        }

        public String getGiftNum() {
            return giftNum == null ? "" : giftNum;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public String getOrderUrl() {
            return orderUrl == null ? "" : orderUrl;
        }

        public String getRadeName() {
            return radeName == null ? "" : radeName;
        }

        public int getHasPayPwd() {
            return hasPayPwd;
        }

        public int getUnviewMsgSize() {
            return unviewMsgSize;
        }

        public boolean isSignAct() {
            return signAct;
        }

        /**
         * Color resource of the user name for the member grade in radeName, as MemberGradeBean picks it;
         * white for no known grade.
         */
        public int getUserNameTextColor() {
            // getRadeName gives "" for a null grade, so contains runs without a null check and an
            // empty grade fails every test and ends at white.
            String grade = getRadeName();
            // The tests run in a fixed order and the first matching substring wins, so a grade
            // text holding two of these words takes the colour of the earlier one; a grade holding
            // only the last word passes through five failed tests and gets zz_member_text_color.
            return grade.contains("青铜") ? R.color.qt_member_text_color :
                    grade.contains("白银") ? R.color.by_member_text_color :
                            grade.contains("黄金") ? R.color.hj_member_text_color :
                                    grade.contains("铂金") ? R.color.bj_member_text_color :
                                            grade.contains("钻石") ? R.color.zs_member_text_color :
                                                    grade.contains("至尊") ? R.color.zz_member_text_color : R.color.white;
        }

        /**
         * Reads in exactly the order writeToParcel writes; each boolean comes back from one byte,
         * where any non-zero value means true.
         */
        protected Data(Parcel in) {
            adData = in.readString();
            adImg = in.readString();
            adType = in.readString();
            indexAdImg = in.readString();
            indexAdType = in.readString();
            indexAdData = in.readString();
            caName = in.readString();
            appUsername = in.readString();
            appKey = in.readString();
            plusAgreement = in.readString();
            plusFlag = in.readString();
            qq = in.readString();
            qqGroup = in.readString();
            qqKey = in.readString();
            couponFaceValue = in.readString();
            ptbNum = in.readString();
            usernameRegistFlag = in.readByte() != 0;
            appVersionCode = in.readInt();
            appVersionName = in.readString();
            appVersionDesc = in.readString();
            appDownUrl = in.readString();
            couponNum = in.readString();
            giftNum = in.readString();
            nickName = in.readString();
            orderUrl = in.readString();
            radeName = in.readString();
            hasPayPwd = in.readInt();
            unviewMsgSize = in.readInt();
            signAct = in.readByte() != 0;
        }

        /**
         * Android finds this static field by the name CREATOR when unparcelling; newArray supplies
         * typed arrays of Data.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 declares that the parcel carries no special objects such as file descriptors.
            return 0;
        }

        /**
         * Writes the fields in the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(adData);
            dest.writeString(adImg);
            dest.writeString(adType);
            dest.writeString(indexAdImg);
            dest.writeString(indexAdType);
            dest.writeString(indexAdData);
            dest.writeString(caName);
            dest.writeString(appUsername);
            dest.writeString(appKey);
            dest.writeString(plusAgreement);
            dest.writeString(plusFlag);
            dest.writeString(qq);
            dest.writeString(qqGroup);
            dest.writeString(qqKey);
            dest.writeString(couponFaceValue);
            dest.writeString(ptbNum);
            // Matches the readByte in the constructor, where 1 becomes true and 0 false.
            dest.writeByte((byte) (usernameRegistFlag ? 1 : 0));
            dest.writeInt(appVersionCode);
            dest.writeString(appVersionName);
            dest.writeString(appVersionDesc);
            dest.writeString(appDownUrl);
            dest.writeString(couponNum);
            dest.writeString(giftNum);
            dest.writeString(nickName);
            dest.writeString(orderUrl);
            dest.writeString(radeName);
            // The two ints and the final byte mirror the constructor's last three reads; swapping
            // these two ints would silently exchange hasPayPwd and unviewMsgSize.
            dest.writeInt(hasPayPwd);
            dest.writeInt(unviewMsgSize);
            dest.writeByte((byte) (signAct ? 1 : 0));
        }
    }
}
