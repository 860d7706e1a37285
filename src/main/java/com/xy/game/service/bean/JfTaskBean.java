/*
 * Carries one task entry: identity, name, description, image, points, jump target and several
 * counters, all held as strings. Each getter swaps a null field for an empty string, so a bean
 * filled from partial data can be bound to views or joined into text without null checks. Nothing
 * here parses or checks the values. Counts, limits and order numbers stay text until a caller
 * converts them.
 */
package com.xy.game.service.bean;

public class JfTaskBean {
    private String completeFlag;        //任务是否完成标志
    /**
     * Counts such as this and numLimit below are strings, so comparing them needs parsing. An
     * unset field comes back from its getter as an empty string, which Integer.parseInt rejects
     * with NumberFormatException, so callers must test for empty before converting.
     */
    private String completeNum;     //任务已完成次数
    private String numLimit;                //任务可完成最大次数
    /**
     * As a string, the order number sorts as text unless it is parsed first: in a plain string
     * sort "10" comes before "9".
     */
    private String orderNum;                //显示排序编号
    private String rowId;                   //任务id
    private String taskDesc;                 //任务描述
    private String taskGetNum;              //任务领取次数
    private String taskImg;                 //任务图片
    private String taskJf;                  //任务积分
    private String taskName;                //任务名称
    private String taskSumType;             //任务完成次数类型
    private String taskType;                //任务类型
    private String openUrl;               //跳转地址

    public String getCompleteFlag() {
        return  completeFlag == null ? "":completeFlag;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }

    public String getCompleteNum() {
        return completeNum == null ? "":completeNum;
    }

    public void setCompleteNum(String completeNum) {
        this.completeNum = completeNum;
    }

    public String getNumLimit() {
        return numLimit == null ? "":numLimit;
    }

    public void setNumLimit(String numLimit) {
        this.numLimit = numLimit;
    }

    public String getOrderNum() {
        return orderNum == null ? "":orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getRowId() {
        return rowId == null ? "":rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getTaskDesc() {
        return taskDesc == null ? "":taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskGetNum() {
        return taskGetNum == null ? "":taskGetNum;
    }

    public void setTaskGetNum(String taskGetNum) {
        this.taskGetNum = taskGetNum;
    }

    public String getTaskImg() {
        return taskImg == null ? "":taskImg;
    }

    public void setTaskImg(String taskImg) {
        this.taskImg = taskImg;
    }

    public String getTaskJf() {
        return taskJf == null ? "":taskJf;
    }

    public void setTaskJf(String taskJf) {
        this.taskJf = taskJf;
    }

    public String getTaskName() {
        return taskName == null ? "":taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskSumType() {
        return taskSumType == null ? "":taskSumType;
    }

    public void setTaskSumType(String taskSumType) {
        this.taskSumType = taskSumType;
    }

    public String getTaskType() {
        return taskType == null ? "":taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getOpenUrl() {
        return openUrl == null ? "":openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
