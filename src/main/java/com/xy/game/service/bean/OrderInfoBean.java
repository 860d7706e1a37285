package com.xy.game.service.bean;

/**
 * Platform-currency order response (creatPtbOrder): the order number and the money to pay.
 */
public class OrderInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String orderNo;
        private String ptbMoney;

        public String getOrderNo() {
            return orderNo == null ? "" : orderNo;
        }

        public String getPtbMoney() {
            return ptbMoney == null ? "" : ptbMoney;
        }
    }
}
