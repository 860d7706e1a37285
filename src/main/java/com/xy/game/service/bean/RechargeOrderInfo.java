package com.xy.game.service.bean;

/**
 * Top-up order response (createRechargeOrder, ptbPayOrder): data is the order.
 */
public class RechargeOrderInfo {

    private String code;
    private String msg;
    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }
}
