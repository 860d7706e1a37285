package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons (getUserCouponList2): usable and unusable lists at the root.
 */
public class CouponListBean extends BaseBean {

    private List<CouponData> usableList;
    private List<CouponData> disableList;

    public List<CouponData> getUsableList() {
        return usableList == null ? new ArrayList<>() : usableList;
    }

    public List<CouponData> getDisableList() {
        return disableList == null ? new ArrayList<>() : disableList;
    }
}
