/*
 * Holds one past PK period record: its id, award number, an int result code and an award link,
 * with unchecked getters and setters.
 */
package com.netease.plugin.luckybuy.types;

public class PkPeriodHisDto{
	private String periodId;
	private String awardNumber; //中奖号码
	/**
	 * Defaults to 0 when unset; no constants in this class define which codes are valid.
	 */
	private int awardResult; //中奖结果
	private String awardUrl; //中奖地址
	
	public String getPeriodId() {
		return periodId;
	}
	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}
	public String getAwardNumber() {
		return awardNumber;
	}
	public void setAwardNumber(String awardNumber) {
		this.awardNumber = awardNumber;
	}
	public int getAwardResult() {
		return awardResult;
	}
	public void setAwardResult(int awardResult) {
		this.awardResult = awardResult;
	}
	public String getAwardUrl() {
		return awardUrl;
	}
	public void setAwardUrl(String awardUrl) {
		this.awardUrl = awardUrl;
	}
	
	


}
