/*
 * Holds the points-center response: code, msg, the points total, a daily sign-in count and flag, a
 * prize link, a SevenDaysJfBean and task groups of JfTaskBean. String and list getters turn null
 * into "" or a new empty list, and memberJfDaily comes back raw. getDailySignNum clamps the stored
 * count into the range 0 to 7.
 */
package com.xy.game.service.bean;

import com.xy.game.ui.activity.SevenDaysJfBean;

import java.util.ArrayList;
import java.util.List;

public class JfCenterBean {

    private String code;
    private String msg;
    private String jfNum;
    /**
     * Primitive int, so it is 0 when never set; the setter stores any value, and only the getter
     * bounds it.
     */
    private int dailySignNum;
    private List<TaskList> taskData;
    private SevenDaysJfBean memberJfDaily;
    private String dailySignFlag;//1：已签到  2：未签到
    private String prizeUrl; //会员中心案例奖品站短链接

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDailySignFlag() {
        return dailySignFlag == null ? "" : dailySignFlag;
    }

    public void setDailySignFlag(String dailySignFlag) {
        this.dailySignFlag = dailySignFlag;
    }

    public String getJfNum() {
        return jfNum == null ? "" : jfNum;
    }

    public void setJfNum(String jfNum) {
        this.jfNum = jfNum;
    }

    /**
     * Returned as stored and may be null, unlike the other getters here.
     */
    public SevenDaysJfBean getMemberJfDaily() {
        return memberJfDaily;
    }

    public void setMemberJfDaily(SevenDaysJfBean memberJfDaily) {
        this.memberJfDaily = memberJfDaily;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Clamps to 0 through 7: a stored 9 reads as 7, -2 reads as 0, and 3 passes through unchanged.
     * Code that indexes a seven-day row by this value can rely on that range.
     */
    public int getDailySignNum() {

        if(dailySignNum>7){
            return 7;
        } else if(dailySignNum<0){
            return 0;
        }
        return dailySignNum;
    }

    public void setDailySignNum(int dailySignNum) {
        this.dailySignNum = dailySignNum;
    }

    public List<TaskList> getTaskData() {
        return taskData == null ? new ArrayList<>() : taskData;
    }

    public void setTaskData(List<TaskList> taskData) {
        this.taskData = taskData;
    }

    /**
     * One group of tasks under a single taskType. getBeanList returns a new empty list on each
     * call while unset, so items added to that result are not kept.
     */
    public class TaskList {
        private List<JfTaskBean> beanList;
        private String taskType;//任务类型：1：新人任务2：每日任务
        private String typeName;
    
        public List<JfTaskBean> getBeanList() {
            return beanList == null ? new ArrayList<>() : beanList;
        }
    
        public void setBeanList(List<JfTaskBean> beanList) {
            this.beanList = beanList;
        }
    
        public String getTaskType() {
            return taskType == null ? "" : taskType;
        }
    
        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }
    
        public String getTypeName() {
            return typeName == null ? "" : typeName;
        }
    
        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    public String getPrizeUrl() {
        return prizeUrl == null ? "" : prizeUrl;
    }

    public void setPrizeUrl(String prizeUrl) {
        this.prizeUrl = prizeUrl;
    }
}
