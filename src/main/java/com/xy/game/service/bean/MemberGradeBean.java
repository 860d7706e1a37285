/*
 * Holds one user's member-grade record as strings and maps the grade name to the card background,
 * logo, name tag, text color and sign-in background resources used to display it. Every String
 * getter turns null into "", and getGradeName also appends 会员 when absent, so the resource methods
 * can call contains on it without a null check. Each resource method tests grade keywords in a
 * fixed order against getGradeName, recomputing on every call, and returns the first hit or a
 * fallback id.
 */
package com.xy.game.service.bean;

import com.zalbetro.game.R;

public class MemberGradeBean {

    /**
     * 会员中心的用户会员等级bean类
     * @param currentScore   当前积分
     */
    private String currentScore;
    /**
     * @param gradeId   会员等级Id
     */
    private String gradeId;
    /**
     * @param  gradeName  会员等级名称
     */
    private String gradeName;
    /**
     * @param memId    用户Id
     */
    private String memId;
    /**
     * @param memName  用户名称
     */
    private String memName;
    /**
     * @param rowId   用户rowId
     */
    private String rowId;
    /**
     * @param updateTime  更新时间
     */
    private String updateTime;

    /**
     * @param bgId 背景图
     */
    private int bgId;


    public String getCurrentScore() {
        // The score stays the raw string; null becomes "", so parsing it as a number needs a check
        // for empty first.
        return currentScore == null ? "" : currentScore;
    }

    public void setCurrentScore(String currentScore) {
        this.currentScore = currentScore;
    }

    public String getGradeId() {
        return gradeId == null ? "" : gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        // Same normalization as the gift data: "钻石" becomes "钻石会员", "钻石会员" is returned unchanged,
        // and null becomes "", which matches no keyword below.
        return gradeName == null ? "" : gradeName.contains("会员")?gradeName:gradeName+"会员";
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getMemId() {
        return memId == null ? "" : memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getMemName() {
        return memName == null ? "" : memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getRowId() {
        return rowId == null ? "" : rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getUpdateTime() {
        return updateTime == null ? "" : updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getBgId() {
        int cardId;
        // Checks run from 至尊 down to 白银 and the first match wins; any other name, including ""
        // from a null grade name, falls to the qingtong_card background.
        if (getGradeName().contains("至尊")){
            cardId = R.mipmap.zhizun_card;
        }else if (getGradeName().contains("钻石")){
            cardId = R.mipmap.zuanshi_card;
        }else if (getGradeName().contains("铂金")){
            cardId = R.mipmap.bojin_card;
        }else if (getGradeName().contains("黄金")){
            cardId = R.mipmap.huangjin_card;
        }else if (getGradeName().contains("白银")){
            cardId = R.mipmap.baiyin_card;
        }else {
            cardId = R.mipmap.qingtong_card;
        }
        return cardId;
    }

    public int getMemberLogoId(){
        // Unlike getBgId, checks start at 青铜 and go upward; the default equals the 青铜 branch, so
        // an unmatched or empty name also shows qingtong_logo.
        int logoId = R.mipmap.qingtong_logo;
        if (getGradeName().contains("青铜")){
            logoId = R.mipmap.qingtong_logo;
        }else if (getGradeName().contains("白银")){
            logoId = R.mipmap.baiyin_logo;
        }else if (getGradeName().contains("黄金")){
            logoId = R.mipmap.huangjin_logo;
        }else if (getGradeName().contains("铂金")){
            logoId = R.mipmap.bojin_logo;
        }else if (getGradeName().contains("钻石")){
            logoId = R.mipmap.zuanshi_logo;
        }else if (getGradeName().contains("至尊")){
            logoId = R.mipmap.zhizun_logo;
        }
        return logoId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public int getMemberNameTag(){
        // Same ascending order as the logo; an unmatched name keeps qt_grade_tag.
        int tagId = R.mipmap.qt_grade_tag;
        if (getGradeName().contains("青铜")){
            tagId = R.mipmap.qt_grade_tag;
        }else if (getGradeName().contains("白银")){
            tagId = R.mipmap.by_grade_tag;
        }else if (getGradeName().contains("黄金")){
            tagId = R.mipmap.hj_grade_tag;
        }else if (getGradeName().contains("铂金")){
            tagId = R.mipmap.bj_grade_tag;
        }else if (getGradeName().contains("钻石")){
            tagId = R.mipmap.zs_grade_tag;
        }else if (getGradeName().contains("至尊")){
            tagId = R.mipmap.zz_grade_tag;
        }
        return tagId;
    }

    public int getUserNameTextColor(){
        // Chained ternaries in ascending order from 青铜; with no keyword, for example when the
        // grade name is null, the color is R.color.white rather than a grade color.
        return (getGradeName().contains("青铜"))?R.color.qt_member_text_color:
                (getGradeName().contains("白银"))?R.color.by_member_text_color:
                        (getGradeName().contains("黄金"))?R.color.hj_member_text_color:
                                (getGradeName().contains("铂金"))?R.color.bj_member_text_color:
                                        (getGradeName().contains("钻石"))?R.color.zs_member_text_color:
                                                (getGradeName().contains("至尊"))?R.color.zz_member_text_color:R.color.white;

    }

    public int getSignInBg(){
        // Same ascending order; a name matching no grade, such as the "" returned for a null grade
        // name, yields shape_qiandao_no_login.
        return getGradeName().contains("青铜") ? R.drawable.shape_qiandao_qt :
                getGradeName().contains("白银") ? R.drawable.shape_qiandao_by :
                getGradeName().contains("黄金") ? R.drawable.shape_qiandao_hj :
                getGradeName().contains("铂金") ? R.drawable.shape_qiandao_bj :
                getGradeName().contains("钻石") ? R.drawable.shape_qiandao_zs :
                getGradeName().contains("至尊") ? R.drawable.shape_qiandao_zz :
                        R.drawable.shape_qiandao_no_login;
    }
}
