/*
 * Holds one account record as plain string fields with getters and setters. Every getter shown
 * turns a null field into an empty string, so callers can compare or display values without null
 * checks. Most fields are public, so code that reads them directly instead of through a getter can
 * still see null. There is no constructor, so every field starts null until it is set.
 */
package com.xy.game.service.bean;

/**
 * 账号数据bean
 */

public class DiscountNumBean {
	/**
	 * Public like most fields here, so reading it directly skips the null-to-empty conversion that
	 * getAccountMail applies.
	 */
	public String accountMail;
	/**
	 * 密码
	 */
	public String accountMailPwd;
	/**
	 * 账号名称
	 */
	public String accountName;
	/**
	 * 账号密码
	 */
	public String accountPwd;
	/**
	 * 账号状态
	 */
	public String accountStates;
	/**
	 * 是否首次领取号
	 */
	public String firstFlag;
	/**
	 * An unset flag reads as "" here, so a caller cannot tell a flag that was never set from one
	 * set to an empty string.
	 */
	public String getFirstFlag(){
		return firstFlag==null?"":firstFlag;
	}
	public void setFirstFlag(String firstFlag) {
		this.firstFlag = firstFlag;
	}
	/**
	 * 游戏id
	 */
	public String baseGameId;
	/**
	 * Read it through getPlatfromGameId to get "" instead of null.
	 */
	public String platfromGameId;
	/**
	 * Unlike the other fields, these two are private, so their getters are the only way to read
	 * them and always yield a non-null value.
	 */
	private String control_grade;
	private String whiteListFlag;

	/**
	 * Returns "" when the grade was never set or was set to null.
	 */
	public String getControl_grade() {return control_grade == null ? "" : control_grade; }

	public void setControl_grade(String control_grade) {this.control_grade = control_grade; }

	public String getWhiteListFlag() { return whiteListFlag == null ? "" : whiteListFlag; }

	public void setWhiteListFlag(String whiteListFlag) { this.whiteListFlag = whiteListFlag; }

	public String getPlatfromGameId() {
		return platfromGameId==null? "":platfromGameId;
	}

	public void setPlatfromGameId(String platfromGameId) {
		this.platfromGameId = platfromGameId;
	}

	/**
	 * 游戏名称
	 */
	public String baseGameName;
	/**
	 * 游戏图标
	 */
	public String gameIcon;
	/**
	 * 账号领取时间
	 */
	public String memGetDate;
	/**
	 * 账号使用用户id
	 */
	public String memId;
	/**
	 * 账号使用用户名称
	 */
	public String memName;
	/**
	 * 平台id
	 */
	public String platfromId;
	/**
	 * 平台名称
	 */
	public String platfromName;
	/**
	 * Has no doc note of its own; getRowId yields "" when it is unset.
	 */
	public String rowId;
	/**
	 * 账号
	 */
	public String accountId;
	/**
	 * Each getter from here down uses the same null-to-empty pattern. Each setter stores the value
	 * as given, including null, which the matching getter later turns into "".
	 */
	public String getAccountId() {
		return accountId==null?"":accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getAccountMail() {
		return accountMail==null?"":accountMail;
	}
	public void setAccountMail(String accountMail) {
		this.accountMail = accountMail;
	}
	public String getAccountMailPwd() {
		return accountMailPwd==null?"":accountMailPwd;
	}
	public void setAccountMailPwd(String accountMailPwd) {
		this.accountMailPwd = accountMailPwd;
	}
	public String getAccountName() {
		return accountName==null?"":accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAccountPwd() {
		return accountPwd==null?"":accountPwd;
	}
	public void setAccountPwd(String accountPwd) {
		this.accountPwd = accountPwd;
	}
	public String getAccountStates() {
		return accountStates==null?"":accountStates;
	}
	public void setAccountStates(String accountStates) {
		this.accountStates = accountStates;
	}
	public String getBaseGameId() {
		return baseGameId==null?"":baseGameId;
	}
	public void setBaseGameId(String baseGameId) {
		this.baseGameId = baseGameId;
	}
	public String getBaseGameName() {
		return baseGameName==null?"":baseGameName;
	}
	public void setBaseGameName(String baseGameName) {
		this.baseGameName = baseGameName;
	}
	public String getGameIcon() {
		return gameIcon==null?"":gameIcon;
	}
	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}
	public String getMemGetDate() {
		return memGetDate==null?"":memGetDate;
	}
	public void setMemGetDate(String memGetDate) {
		this.memGetDate = memGetDate;
	}
	public String getMemId() {
		return memId==null?"":memId;
	}
	public void setMemId(String memId) {
		this.memId = memId;
	}
	public String getMemName() {
		return memName==null?"":memName;
	}
	public void setMemName(String memName) {
		this.memName = memName;
	}
	public String getPlatfromId() {
		return platfromId==null?"":platfromId;
	}
	public void setPlatfromId(String platfromId) {
		this.platfromId = platfromId;
	}
	public String getPlatfromName() {
		return platfromName==null?"":platfromName;
	}
	public void setPlatfromName(String platfromName) {
		this.platfromName = platfromName;
	}
	public String getRowId() {
		return rowId==null?"":rowId;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}



}
