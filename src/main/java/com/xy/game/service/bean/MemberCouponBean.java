/*
 * Holds one grade-linked gift entry: code, name, amount, remark, type, the grade it belongs to,
 * its row id and a received flag. All getters return an empty string for null, and getGradeName
 * also adjusts the grade label before returning it.
 */
package com.xy.game.service.bean;

public class MemberCouponBean {
  private   String giftCode;
  private   String giftName;
  private   String giftNum;
  private   String giftRemark;
  private   String giftType;
  private   String gradeId;
  private   String gradeName;
  private   String rowId;
   private  String receiveFlag;

    public String getGiftCode() {
        return  giftCode == null ? "":giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public String getGiftName() {
        return giftName == null ? "":giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNum() {
        return giftNum == null ? "":giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftRemark() {
        return giftRemark == null ? "":giftRemark;
    }

    public void setGiftRemark(String giftRemark) {
        this.giftRemark = giftRemark;
    }

    public String getGiftType() {
        return giftType == null ? "":giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getGradeId() {
        return gradeId == null ? "":gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Worked cases: "黄金" becomes "黄金会员", "黄金会员" stays as it is, and null gives an empty string
     * with no suffix. The check uses contains, not endsWith, so a name holding "会员" anywhere is
     * left unchanged.
     */
    public String getGradeName() {
        //等级名称不含“会员”时补上
        return gradeName == null ? "" : (gradeName.contains("会员") ? gradeName : gradeName + "会员");
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getRowId() {
        return rowId == null ? "":rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getReceiveFlag() {
        return receiveFlag == null ? "":receiveFlag;
    }

    public void setReceiveFlag(String receiveFlag) {
        this.receiveFlag = receiveFlag;
    }
}
