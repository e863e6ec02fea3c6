/*
 * Holds the flat set of string fields in a 2001 response payload, each reached through a plain
 * getter and setter pair. No field is initialised, so every getter returns null until its setter
 * runs. No setter validates, trims or converts its argument. Counts, flags and the payment JSON
 * all stay as raw strings, and callers must parse them. Instances are reached through
 * Body.getRSP2001() inside res2001.Root.
 */
package com.melmerio.busticketsale.bean.res.res2001;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2001 extends Bean 
{
	/**
	 * Field names keep their capitalised form, which matches the getter and setter suffixes, so
	 * rename a field together with its accessors.
	 */
	private String UserName;
	private String OrgNo;						
	private String OrgName;				
	private String CityCode;						
	private String CityType;				
	private String PreferentialPower;			
	private String DoublePreferentialPower;			
	private String UseCurr;				
	private String BouncePower;				
	private String TicketBoard;				
	private String MenuAuthority;
	private String IsReserves;

	private String TicketCarrierCode;

	/**
	 * UsrOrgCount and UsrOrgCount1 are separate fields with their own accessors, and setting one
	 * never touches the other.
	 */
	private String UsrOrgCount;				
	private String UpdatePower;	
	private String OperationType;
	private String PrintTitle;					
	private String SubHead;			
	/**
	 * Holds JSON text as an unparsed String, and nothing in this class reads or checks its
	 * content.
	 */
	private String PayTypeJson;
	private String UsrOrgCount1;
	
	
	
	public String getUsrOrgCount1() {
		return UsrOrgCount1;
	}
	public void setUsrOrgCount1(String usrOrgCount1) {
		UsrOrgCount1 = usrOrgCount1;
	}
	public String getPrintTitle() {
		return PrintTitle;
	}
	public String getSubHead() {
		return SubHead;
	}
	public void setPrintTitle(String printTitle) {
		PrintTitle = printTitle;
	}
	public void setSubHead(String subHead) {
		SubHead = subHead;
	}
	public String getOperationType() {
		return OperationType;
	}
	public void setOperationType(String operationType) {
		OperationType = operationType;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getOrgNo() {
		return OrgNo;
	}
	public void setOrgNo(String orgNo) {
		OrgNo = orgNo;
	}
	public String getOrgName() {
		return OrgName;
	}
	public void setOrgName(String orgName) {
		OrgName = orgName;
	}
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}
	public String getCityType() {
		return CityType;
	}
	public void setCityType(String cityType) {
		CityType = cityType;
	}
	public String getPreferentialPower() {
		return PreferentialPower;
	}
	public void setPreferentialPower(String preferentialPower) {
		PreferentialPower = preferentialPower;
	}
	public String getDoublePreferentialPower() {
		return DoublePreferentialPower;
	}
	public void setDoublePreferentialPower(String doublePreferentialPower) {
		DoublePreferentialPower = doublePreferentialPower;
	}
	public String getUseCurr() {
		return UseCurr;
	}
	public void setUseCurr(String useCurr) {
		UseCurr = useCurr;
	}
	public String getBouncePower() {
		return BouncePower;
	}
	public void setBouncePower(String bouncePower) {
		BouncePower = bouncePower;
	}
	public String getTicketBoard() {
		return TicketBoard;
	}
	public void setTicketBoard(String ticketBoard) {
		TicketBoard = ticketBoard;
	}
	public String getMenuAuthority() {
		return MenuAuthority;
	}
	public void setMenuAuthority(String menuAuthority) {
		MenuAuthority = menuAuthority;
	}

	/**
	 * IsReserves is a String, not a boolean, and whatever text the setter receives is returned
	 * unchanged.
	 */
	public String getIsReserves() {
		return IsReserves;
	}
	public void setIsReserves(String isReserves) {
		IsReserves = isReserves;
	}
	public String getTicketCarrierCode() {
		return TicketCarrierCode;
	}
	public void setTicketCarrierCode(String ticketCarrierCode) {
		TicketCarrierCode = ticketCarrierCode;
	}
	public String getPayTypeJson() {
		return PayTypeJson;
	}
	public void setPayTypeJson(String payTypeJson) {
		PayTypeJson = payTypeJson;
	}
	public String getUsrOrgCount() {
		return UsrOrgCount;
	}
	public void setUsrOrgCount(String usrOrgCount) {
		UsrOrgCount = usrOrgCount;
	}
	public String getUpdatePower() {
		return UpdatePower;
	}
	public void setUpdatePower(String updatePower) {
		UpdatePower = updatePower;
	}
	/**
	 * Builds a bracketed name=value list in a fixed order and prints null for unset fields.
	 * UsrOrgCount1 and UpdatePower are not included, so their values never show up here. For
	 * example, with only UserName set to "a", the output starts RSP2001 [UserName=a, OrgNo=null.
	 */
	@Override
	public String toString() {
		return "RSP2001 [UserName=" + UserName + ", OrgNo=" + OrgNo
				+ ", OrgName=" + OrgName + ", CityCode=" + CityCode
				+ ", CityType=" + CityType + ", PreferentialPower="
				+ PreferentialPower + ", DoublePreferentialPower="
				+ DoublePreferentialPower + ", UseCurr=" + UseCurr
				+ ", BouncePower=" + BouncePower + ", TicketBoard="
				+ TicketBoard + ", MenuAuthority=" + MenuAuthority
				+ ", OperationType=" + OperationType + ", PrintTitle="
				+ PrintTitle + ", SubHead=" + SubHead + ", PayTypeJson="
				+ PayTypeJson + ", UsrOrgCount=" + UsrOrgCount
				+ ",  IsReserves=" + IsReserves + ", TicketCarrierCode="
				+ TicketCarrierCode + "]";
	}
	
}
