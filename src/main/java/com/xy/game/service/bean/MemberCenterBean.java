/*
 * Holds the member-center response: a status code and message, the user's grade record, a link,
 * and two gift lists, one flat and one grouped per grade through the inner GradeGiftData. Every
 * String and List getter replaces null with an empty value so callers need no null checks, except
 * getMemberGrade, which returns the stored value as is. GradeGiftData derives its display name and
 * tag icon id from its grade name alone.
 */
package com.xy.game.service.bean;

import com.zalbetro.game.R;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterBean {


    /**
     * 会员中心接口返回的数据bean类
     * @param code  接口返回码
     */
    private String code;
    /**
     * @param giftData  会员礼包
     */
    private List<MemberCouponBean> giftData;
    /**
     * @param gradeGiftData   低级会员礼包  集合
     */
    private List<GradeGiftData> gradeGiftData;

    /**
     * @param levelExplainUrl   等级说明页面链接
     */
    private String levelExplainUrl;

    /**
     * @param memberGrade   会员中心用户会员等级数据
     */
    private MemberGradeBean memberGrade;
    /**
     * @param msg   接口返回信息
     */
    private String msg;


    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<MemberCouponBean> getGiftData() {
        // When no list was set, this returns a new empty list on every call without storing it, so
        // items added to the result are lost; use setGiftData to change the bean.
        return giftData == null ? new ArrayList<>():giftData;
    }

    public void setGiftData(List<MemberCouponBean> giftData) {
        this.giftData = giftData;
    }

    public String getLevelExplainUrl() {
        return levelExplainUrl == null ? "" : levelExplainUrl;
    }

    public void setLevelExplainUrl(String levelExplainUrl) {
        this.levelExplainUrl = levelExplainUrl;
    }

    public MemberGradeBean getMemberGrade() {
        return memberGrade;
    }

    public void setMemberGrade(MemberGradeBean memberGrade) {
        this.memberGrade = memberGrade;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<GradeGiftData> getGradeGiftData() {
        return gradeGiftData == null ? new ArrayList<>():gradeGiftData;
    }

    public void setGradeGiftData(List<GradeGiftData> gradeGiftData) {
        this.gradeGiftData = gradeGiftData;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing MemberCenterBean instance.
     */
    public class GradeGiftData{
        /**
         * @param gradeName 低级会员等级名称
         */
        private String gradeName;

        /**
         * @param gradeGift 低级会员等级礼包
         */
        private List<MemberCouponBean> gradeGift;
        /**
         * @param tagGrade 低级会员等级标签icon
         */
        private int tagGrade;

        public String getGradeName() {
            // Appends 会员 unless the name already contains it, so "黄金" reads "黄金会员" while "黄金会员"
            // stays unchanged; null gives "" with nothing appended.
            return gradeName == null ? "" : gradeName.contains("会员")?gradeName:gradeName+"会员";
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public List<MemberCouponBean> getGradeGift() {
            return gradeGift == null ? new ArrayList<>():gradeGift;
        }

        public void setGradeGift(List<MemberCouponBean> gradeGift) {
            this.gradeGift = gradeGift;
        }

        public int getTagGrade() {
            // The icon is computed from the normalized grade name, not read from tagGrade;
            // keywords are tested in the listed order and the first found wins, and a name
            // matching none, including "", keeps this default, the same id the 白银 branch picks.
            int tagIcon = R.mipmap.baiyi_gift_tag;
            if (getGradeName().contains("至尊")) {
                tagIcon = R.mipmap.zz_gift_tag;
            } else if (getGradeName().contains("钻石")) {
                tagIcon = R.mipmap.zs_gift_tag;
            } else if (getGradeName().contains("铂金")) {
                tagIcon = R.mipmap.bj_gift_tag;
            } else if (getGradeName().contains("黄金")) {
                tagIcon = R.mipmap.hj_gift_tag;
            } else if (getGradeName().contains("白银")) {
                tagIcon = R.mipmap.baiyi_gift_tag;
            }
            return tagIcon;
        }

        public void setTagGrade(int tagGrade) {
            this.tagGrade = tagGrade;
        }
    }
}
