package com.xy.game.service.bean;

/**
 * Top-up order response (createRechargeOrder, ptbPayOrder): data is the order.
 */
public class RechargeOrderInfo extends BaseBean {

    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }
}
