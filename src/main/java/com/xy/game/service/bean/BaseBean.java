package com.xy.game.service.bean;

/**
 * Plain response envelope: only code and msg are read. String getters return "" in place of null.
 * The other code-and-message envelopes extend it.
 */
public class BaseBean {

    private String code;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }
}
