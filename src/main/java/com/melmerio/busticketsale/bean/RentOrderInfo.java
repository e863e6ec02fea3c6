/*
 * Holds one rental order as a flat set of text values: order identity and timing, the customer and
 * two contact numbers, vehicles and their use window, prices and settlement amounts, the route and
 * payment details. Every value is a String behind a plain getter and setter. Nothing here parses,
 * validates or links one field to another, so dates, counts and money stay in whatever form the
 * caller writes, and any arithmetic on them happens elsewhere.
 */
package com.melmerio.busticketsale.bean;

/**
 * Field names keep a leading capital while the accessors use the getX/setX form. Under JavaBeans
 * naming, getOrderNo maps to a property named orderNo, so a mapper that reads fields and one that
 * calls accessors see different keys. Renaming a field or an accessor changes only one of them.
 */
public class RentOrderInfo extends Bean {
	/**
	 * Every field starts null and stays null until its setter runs, since the class declares no
	 * constructor that fills them.
	 */
	private String OrderNo;
	private String OrderDate;
	private String OrderTime;
	private String OrgCode;
	private String OrderOper;
	private String OrderStatus;
	private String GroupId;
	private String ConsumerCategory;
	private String ConsumerId;
	private String ConsumerCode;
	private String ConsumerName;
	private String LinkMan;
	/**
	 * ZoneNo goes with ConsumerPhone and ZoneNo2 with ConsumerPhone2 only by naming; the four are
	 * stored separately and nothing checks that a number has its code.
	 */
	private String ZoneNo;
	private String ConsumerPhone;
	private String ZoneNo2;
	private String ConsumerPhone2;
	private String MainlandOrder;
	private String CompanyId;
	private String VehicleCategoryId;
	/**
	 * VehicleNums is text, so a value such as "3" is never checked to be numeric or positive; any
	 * code that multiplies by it must parse it and handle bad input.
	 */
	private String VehicleNums;
	private String UseVehicleType;
	private String InPort;
	private String OutPort;
	/**
	 * The start and end dates and times of use are four separate strings; nothing keeps the start
	 * before the end or pairs each date with its time.
	 */
	private String UseVehicleStartDate;
	private String UseVehicleEndDate;
	private String UseVehicleStartTime;
	private String UseVehicleEndTime;
	private String DailyVehicleVolume;
	private String UseVehicleTotal;
	/**
	 * Discount has no fixed format or range here; it is stored exactly as set.
	 */
	private String Discount;
	private String DailyTotalTime;
	private String TotalTime;
	private String JobNature;
	/**
	 * Currency and SettCurrency are separate fields, so pricing and settlement values can name
	 * different currencies, and no conversion between them is done here.
	 */
	private String Currency;
	private String PriceType;
	private String BudgetPrice;
	private String SystemAdjustAmount;
	private String SettCurrency;
	/**
	 * The four order amounts are stored independently and nothing recomputes one from the others.
	 * For example, setting OrderAmountPaid to "80" when OrderAmountReceivable is "100" leaves
	 * OrderAmountArrears at whatever value was last set.
	 */
	private String OrderAmountReceivable;
	private String OrderAmountDiscount;
	private String OrderAmountPaid;
	private String OrderAmountArrears;
	/**
	 * ScheduleDetails, Announcements and Remark take free text of any length, including null.
	 */
	private String ScheduleDetails;
	private String Announcements;
	private String Remark;
	/**
	 * The route is two city and address pairs, each field set on its own, so a start city without
	 * a start address is allowed.
	 */
	private String StartCity;
	private String StartAdd;
	private String EndCity;
	private String EndAdd;
	private String OrderType;
	private String PayType;
	/**
	 * PayOrderNo is a separate value from OrderNo; setting one does not touch the other.
	 */
	private String PayOrderNo;
	private String TakeStatus;

	public String getOrderNo() {
		return OrderNo;
	}
	/**
	 * Setters assign the argument as given, null and empty strings included, and return void, so
	 * calls cannot be chained.
	 */
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getOrderDate() {
		return OrderDate;
	}
	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}
	public String getOrderTime() {
		return OrderTime;
	}
	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}
	public String getOrgCode() {
		return OrgCode;
	}
	public void setOrgCode(String orgCode) {
		OrgCode = orgCode;
	}
	public String getOrderOper() {
		return OrderOper;
	}
	public void setOrderOper(String orderOper) {
		OrderOper = orderOper;
	}
	public String getOrderStatus() {
		return OrderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}
	public String getGroupId() {
		return GroupId;
	}
	public void setGroupId(String groupId) {
		GroupId = groupId;
	}
	public String getConsumerCategory() {
		return ConsumerCategory;
	}
	public void setConsumerCategory(String consumerCategory) {
		ConsumerCategory = consumerCategory;
	}
	public String getConsumerId() {
		return ConsumerId;
	}
	public void setConsumerId(String consumerId) {
		ConsumerId = consumerId;
	}
	public String getConsumerCode() {
		return ConsumerCode;
	}
	public void setConsumerCode(String consumerCode) {
		ConsumerCode = consumerCode;
	}
	public String getConsumerName() {
		return ConsumerName;
	}
	public void setConsumerName(String consumerName) {
		ConsumerName = consumerName;
	}
	public String getLinkMan() {
		return LinkMan;
	}
	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}
	public String getZoneNo() {
		return ZoneNo;
	}
	public void setZoneNo(String zoneNo) {
		ZoneNo = zoneNo;
	}
	public String getConsumerPhone() {
		return ConsumerPhone;
	}
	public void setConsumerPhone(String consumerPhone) {
		ConsumerPhone = consumerPhone;
	}
	public String getZoneNo2() {
		return ZoneNo2;
	}
	public void setZoneNo2(String zoneNo2) {
		ZoneNo2 = zoneNo2;
	}
	public String getConsumerPhone2() {
		return ConsumerPhone2;
	}
	public void setConsumerPhone2(String consumerPhone2) {
		ConsumerPhone2 = consumerPhone2;
	}
	public String getMainlandOrder() {
		return MainlandOrder;
	}
	public void setMainlandOrder(String mainlandOrder) {
		MainlandOrder = mainlandOrder;
	}
	public String getCompanyId() {
		return CompanyId;
	}
	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}
	public String getVehicleCategoryId() {
		return VehicleCategoryId;
	}
	public void setVehicleCategoryId(String vehicleCategoryId) {
		VehicleCategoryId = vehicleCategoryId;
	}
	public String getVehicleNums() {
		return VehicleNums;
	}
	public void setVehicleNums(String vehicleNums) {
		VehicleNums = vehicleNums;
	}
	public String getUseVehicleType() {
		return UseVehicleType;
	}
	public void setUseVehicleType(String useVehicleType) {
		UseVehicleType = useVehicleType;
	}
	public String getInPort() {
		return InPort;
	}
	public void setInPort(String inPort) {
		InPort = inPort;
	}
	public String getOutPort() {
		return OutPort;
	}
	public void setOutPort(String outPort) {
		OutPort = outPort;
	}
	public String getUseVehicleStartDate() {
		return UseVehicleStartDate;
	}
	public void setUseVehicleStartDate(String useVehicleStartDate) {
		UseVehicleStartDate = useVehicleStartDate;
	}
	public String getUseVehicleEndDate() {
		return UseVehicleEndDate;
	}
	public void setUseVehicleEndDate(String useVehicleEndDate) {
		UseVehicleEndDate = useVehicleEndDate;
	}
	public String getUseVehicleStartTime() {
		return UseVehicleStartTime;
	}
	public void setUseVehicleStartTime(String useVehicleStartTime) {
		UseVehicleStartTime = useVehicleStartTime;
	}
	public String getUseVehicleEndTime() {
		return UseVehicleEndTime;
	}
	public void setUseVehicleEndTime(String useVehicleEndTime) {
		UseVehicleEndTime = useVehicleEndTime;
	}
	public String getDailyVehicleVolume() {
		return DailyVehicleVolume;
	}
	public void setDailyVehicleVolume(String dailyVehicleVolume) {
		DailyVehicleVolume = dailyVehicleVolume;
	}
	public String getUseVehicleTotal() {
		return UseVehicleTotal;
	}
	public void setUseVehicleTotal(String useVehicleTotal) {
		UseVehicleTotal = useVehicleTotal;
	}
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getDailyTotalTime() {
		return DailyTotalTime;
	}
	public void setDailyTotalTime(String dailyTotalTime) {
		DailyTotalTime = dailyTotalTime;
	}
	public String getTotalTime() {
		return TotalTime;
	}
	public void setTotalTime(String totalTime) {
		TotalTime = totalTime;
	}
	public String getJobNature() {
		return JobNature;
	}
	public void setJobNature(String jobNature) {
		JobNature = jobNature;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getPriceType() {
		return PriceType;
	}
	public void setPriceType(String priceType) {
		PriceType = priceType;
	}
	public String getBudgetPrice() {
		return BudgetPrice;
	}
	public void setBudgetPrice(String budgetPrice) {
		BudgetPrice = budgetPrice;
	}
	public String getSystemAdjustAmount() {
		return SystemAdjustAmount;
	}
	public void setSystemAdjustAmount(String systemAdjustAmount) {
		SystemAdjustAmount = systemAdjustAmount;
	}
	public String getSettCurrency() {
		return SettCurrency;
	}
	public void setSettCurrency(String settCurrency) {
		SettCurrency = settCurrency;
	}
	public String getOrderAmountReceivable() {
		return OrderAmountReceivable;
	}
	public void setOrderAmountReceivable(String orderAmountReceivable) {
		OrderAmountReceivable = orderAmountReceivable;
	}
	public String getOrderAmountDiscount() {
		return OrderAmountDiscount;
	}
	public void setOrderAmountDiscount(String orderAmountDiscount) {
		OrderAmountDiscount = orderAmountDiscount;
	}
	public String getOrderAmountPaid() {
		return OrderAmountPaid;
	}
	public void setOrderAmountPaid(String orderAmountPaid) {
		OrderAmountPaid = orderAmountPaid;
	}
	public String getOrderAmountArrears() {
		return OrderAmountArrears;
	}
	public void setOrderAmountArrears(String orderAmountArrears) {
		OrderAmountArrears = orderAmountArrears;
	}
	public String getScheduleDetails() {
		return ScheduleDetails;
	}
	public void setScheduleDetails(String scheduleDetails) {
		ScheduleDetails = scheduleDetails;
	}
	public String getAnnouncements() {
		return Announcements;
	}
	public void setAnnouncements(String announcements) {
		Announcements = announcements;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getStartCity() {
		return StartCity;
	}
	public void setStartCity(String startCity) {
		StartCity = startCity;
	}
	public String getStartAdd() {
		return StartAdd;
	}
	public void setStartAdd(String startAdd) {
		StartAdd = startAdd;
	}
	public String getEndCity() {
		return EndCity;
	}
	public void setEndCity(String endCity) {
		EndCity = endCity;
	}
	public String getEndAdd() {
		return EndAdd;
	}
	public void setEndAdd(String endAdd) {
		EndAdd = endAdd;
	}
	public String getOrderType() {
		return OrderType;
	}
	/**
	 * OrderType and PayType accept any string; their allowed codes are neither listed nor checked
	 * here.
	 */
	public void setOrderType(String orderType) {
		OrderType = orderType;
	}
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	public String getPayOrderNo() {
		return PayOrderNo;
	}
	public void setPayOrderNo(String payOrderNo) {
		PayOrderNo = payOrderNo;
	}
	/**
	 * TakeStatus, like OrderStatus, is a plain string with no transition rules; any setter call
	 * can move it to any value.
	 */
	public String getTakeStatus() {
		return TakeStatus;
	}
	public void setTakeStatus(String takeStatus) {
		TakeStatus = takeStatus;
	}
}
