package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons (getUserCouponList2): usable and unusable lists at the root.
 */
public class CouponListBean {

    private String code;
    private String msg;
    private List<CouponData> usableList;
    private List<CouponData> disableList;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<CouponData> getUsableList() {
        return usableList == null ? new ArrayList<>() : usableList;
    }

    public List<CouponData> getDisableList() {
        return disableList == null ? new ArrayList<>() : disableList;
    }
}
