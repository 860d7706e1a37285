/*
 * Holds one navigation entry: an id, a display name and an order number, all strings whose getters
 * return an empty string in place of null.
 */
package com.xy.game.service.bean;

public class MainOneNavigate {

    private String navigateId;
    private String navigateName;
    private String orderNo;

    public String getNavigateId() {
        return navigateId == null ? "": navigateId;
    }

    public void setNavigateId(String navigateId) {
        this.navigateId = navigateId;
    }

    public String getNavigateName() {
        return navigateName == null ? "": navigateName;
    }

    public void setNavigateName(String navigateName) {
        this.navigateName = navigateName;
    }

    public String getOrderNo() {
        return orderNo == null ? "": orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
