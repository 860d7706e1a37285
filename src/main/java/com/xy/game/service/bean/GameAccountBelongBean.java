package com.xy.game.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which top-up discount a game account gets (getPlayerBelong). AccountInfo is Parcelable: the
 * recharge screen passes it on to the confirm screen. discount is boxed and may be null.
 */
public class GameAccountBelongBean extends BaseBean {

    private AccountInfo data;

    public AccountInfo getData() {
        return data;
    }

    public static class AccountInfo implements Parcelable {

        private Double discount;
        private String discountStr;
        private String discountType;

        public Double getDiscount() {
            return discount;
        }

        public String getDiscountStr() {
            return discountStr == null ? "" : discountStr;
        }

        public String getDiscountType() {
            return discountType == null ? "" : discountType;
        }

        protected AccountInfo(Parcel in) {
            discount = in.readByte() == 0 ? null : in.readDouble();
            discountStr = in.readString();
            discountType = in.readString();
        }

        public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
            @Override
            public AccountInfo createFromParcel(Parcel in) {
                return new AccountInfo(in);
            }

            @Override
            public AccountInfo[] newArray(int size) {
                return new AccountInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (discount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(discount);
            }
            dest.writeString(discountStr);
            dest.writeString(discountType);
        }
    }
}
