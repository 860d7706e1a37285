/*
 * Holds one recharge option: an int price field, a string price field, a string flag, an int count
 * and a selection flag. Each field has a plain getter and setter with no checks, so null strings
 * pass through unchanged.
 */
package com.xy.game.service.bean;

/**
 * 描述: 充值条目
 */
public class RechargeItemBean {
    private int ptbNum;             //  折后价
    private String rmbNum;          //    原价
    private String isXianshi;
    private int many;
    private boolean isChoosed;      //是否选中

    public int getPtbNum() {
        return ptbNum;
    }

    public void setPtbNum(int ptbNum) {
        this.ptbNum = ptbNum;
    }

    public String getRmbNum() {
        return rmbNum;
    }

    public void setRmbNum(String rmbNum) {
        this.rmbNum = rmbNum;
    }

    public String getIsXianshi() {
        return isXianshi;
    }

    public void setIsXianshi(String isXianshi) {
        this.isXianshi = isXianshi;
    }

    public int getMany() {
        return many;
    }

    public void setMany(int many) {
        this.many = many;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * This assigns the isChoosed field; isChoosed() reads it back, following the boolean bean
     * naming pattern.
     */
    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
