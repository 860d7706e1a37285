package com.xy.game.service.bean;

/**
 * Order detail response (chargeOrderDetail): data is the order.
 */
public class OrderDetailInfo extends BaseBean {

    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }
}
