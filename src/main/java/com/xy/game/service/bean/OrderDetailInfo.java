package com.xy.game.service.bean;

/**
 * Order detail response (chargeOrderDetail): data is the order.
 */
public class OrderDetailInfo {

    private String code;
    private String msg;
    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }
}
