/*
 * Models one sold ticket from a 6002 response and converts it to and from the CheckTicketInfo and
 * BatchCheckTicketInfo records. Gson reads and writes the annotated fields under short lowercase
 * JSON keys. Fields without an annotation, such as Reserve, VerifyType and the boolean flags, are
 * matched by their own field names. All four static factories copy the same eight string fields
 * and four flags. The records carry each flag as "1" or "0" and the bean holds it as a boolean, so
 * a round trip through either record keeps the flags intact.
 */
package com.melmerio.busticketsale.bean.res.res6002;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.utils.DateUtils;
import com.melmerio.busticketsale.xutils.BatchCheckTicketInfo;
import com.melmerio.busticketsale.xutils.CheckTicketInfo;

public class SelledTicketInfo extends Bean {

	@SerializedName("changeRemark")
	private String ChangeRemark;//票改备注

	@SerializedName("ticStatus")
	private String TicketStatus;//车票状态

	@SerializedName("directFlag")
	private String DirectFlag;//直通车

	@SerializedName("bridgeCheckStatus")
	private String BridgeCheckStatus;//是否已过绕城

	/**
	 * BusStartTime, DepartDate, TicketChargeFlag, TicketType and TicketTypeName start as empty
	 * strings, so a new instance returns "" for them instead of null. None of the factories set
	 * these fields, so tickets built there keep the defaults.
	 */
	@SerializedName("busStartTime")
	private String BusStartTime = "";//发车时间

	@SerializedName("busNo")
	private String BusNo;//排班号

	@SerializedName("onCode")
	private String OnStationCode;//上车站点编号

	@SerializedName("onName")
	private String OnStationName;//上车站点名称

	@SerializedName("offName")
	private String OffStationName;//下车站点名称

	@SerializedName("voucherNo")
	private String VoucherNo;//凭条号

	@SerializedName("ticNo")
	private String TicketNo;//车票票号

	@SerializedName("departDate")
	private String DepartDate = "";//集合发车时间

	@SerializedName("seatNo")
	private String SeatNo;//席别

	/**
	 * Has no annotation, so Gson matches it against the key "Reserve" exactly.
	 */
	private String Reserve;

	@SerializedName("offCode")
	private String OffStationCode;//下车站点编号

	@SerializedName("ticKind")
	private String TicketKind;//票种

	@SerializedName("chargeFlag")
	private String TicketChargeFlag = "";//费用标志

	@SerializedName("chargeKind")
	private String TicketChargeKind;//费用种类

	@SerializedName("chargeJson")
	private String TicketChargeJson;//费用详细信息，json数组字符串

	@SerializedName("chargeDesc")
	private String TicketChargeDesc;//票差描述
	/**
	 * Unannotated like Reserve. It is one of the eight string fields that every factory below
	 * copies across, so its value survives conversion to and from both record types.
	 */
	private String VerifyType;//本地还是绕城,用来区分,由哪个接口获取的数据

	public String getChangeRemark() {
		return ChangeRemark;
	}

	public void setChangeRemark(String changeRemark) {
		ChangeRemark = changeRemark;
	}

	public String getVerifyType() {
		return VerifyType;
	}

	public void setVerifyType(String verifyType) {
		VerifyType = verifyType;
	}

	public String getDirectFlag() {
		return DirectFlag;
	}

	public void setDirectFlag(String directFlag) {
		DirectFlag = directFlag;
	}

	public String getTicketStatus() {
		return TicketStatus;
	}

	public void setTicketStatus(String ticketStatus) {
		TicketStatus = ticketStatus;
	}

	public String getBridgeCheckStatus() {
		return BridgeCheckStatus;
	}

	public void setBridgeCheckStatus(String bridgeCheckStatus) {
		BridgeCheckStatus = bridgeCheckStatus;
	}

	public String getBusNo() {
		return BusNo;
	}

	public void setBusNo(String busNo) {
		BusNo = busNo;
	}

	public String getOnStationCode() {
		return OnStationCode;
	}

	public void setOnStationCode(String onStationCode) {
		OnStationCode = onStationCode;
	}

	public String getOnStationName() {
		return OnStationName;
	}

	public void setOnStationName(String onStationName) {
		OnStationName = onStationName;
	}

	public String getOffStationName() {
		return OffStationName;
	}

	public void setOffStationName(String offStationName) {
		OffStationName = offStationName;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	/**
	 * Starts false; the factories turn it into the string "1" when true and "0" when false, and
	 * turn only "1" back into true.
	 */
	private boolean isChecked = false;//是否已检票

	public String getVoucherNo() {
		return VoucherNo;
	}

	public void setVoucherNo(String voucherNo) {
		VoucherNo = voucherNo;
	}

	public String getTicketNo() {
		return TicketNo;
	}

	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}

	public String getDepartDate() {
		return DepartDate;
	}

	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}

	public String getSeatNo() {
		return SeatNo;
	}

	public void setSeatNo(String seatNo) {
		SeatNo = seatNo;
	}

	public String getReserve() {
		return Reserve;
	}

	public void setReserve(String reserve) {
		Reserve = reserve;
	}

	public String getOffStationCode() {
		return OffStationCode;
	}

	public void setOffStationCode(String offStationCode) {
		OffStationCode = offStationCode;
	}

	public String getTicketKind() {
		return TicketKind;
	}

	public void setTicketKind(String ticketKind) {
		TicketKind = ticketKind;
	}

	/**
	 * A primitive field with no initializer, so it starts false like isChecked.
	 */
	private boolean isSended;//是否检票已上传

	public boolean isSended() {
		return isSended;
	}

	public void setSended(boolean sended) {
		isSended = sended;
	}

	public boolean isSpecialTicekt() {
		return isSpecialTicekt;
	}

	public void setSpecialTicekt(boolean specialTicekt) {
		isSpecialTicekt = specialTicekt;
	}

	/**
	 * Returns specialTicketIsSend. That field is also public, so code can write it directly
	 * without going through setSpecialTicketIsSend.
	 */
	public boolean isSpecialTicketIsSend() {
		return specialTicketIsSend;
	}

	public void setSpecialTicketIsSend(boolean specialTicketIsSend) {
		this.specialTicketIsSend = specialTicketIsSend;
	}

	private boolean isSpecialTicekt = false;//是否为特殊车票，需要单独接口上传检票数据
	public boolean specialTicketIsSend = false;//特殊车票是否已上传至单独接口

	public String getSpecialCheckFlag() {
		return SpecialCheckFlag;
	}

	public void setSpecialCheckFlag(String specialCheckFlag) {
		SpecialCheckFlag = specialCheckFlag;
	}

	/**
	 * Read from the key "specialCheckFlag" but not copied by any factory method, unlike the
	 * isSpecialTicekt flag.
	 */
	@SerializedName("specialCheckFlag")
	private String SpecialCheckFlag;//是否需要联网验证的自有车票标志

	public String getTicketChargeFlag() {
		return TicketChargeFlag;
	}

	public void setTicketChargeFlag(String ticketChargeFlag) {
		TicketChargeFlag = ticketChargeFlag;
	}

	public String getTicketChargeKind() {
		return TicketChargeKind;
	}

	public void setTicketChargeKind(String ticketChargeKind) {
		TicketChargeKind = ticketChargeKind;
	}

	public String getTicketChargeJson() {
		return TicketChargeJson;
	}

	public void setTicketChargeJson(String ticketChargeJson) {
		TicketChargeJson = ticketChargeJson;
	}

	public String getTicketChargeDesc() {
		return TicketChargeDesc;
	}

	public void setTicketChargeDesc(String ticketChargeDesc) {
		TicketChargeDesc = ticketChargeDesc;
	}

	@SerializedName("ticType")
	private String TicketType = "";

	public String getTicketType() {
		return TicketType;
	}

	public void setTicketType(String ticketType) {
		TicketType = ticketType;
	}

	public String getTicketTypeName() {
		return TicketTypeName;
	}

	public void setTicketTypeName(String ticketTypeName) {
		TicketTypeName = ticketTypeName;
	}

	/**
	 * Unannotated, so Gson uses the key "TicketTypeName"; it starts as an empty string like
	 * TicketType.
	 */
	private String TicketTypeName = "";

	public String getDataFrom() {
		return dataFrom;
	}

	public void setDataFrom(String dataFrom) {
		this.dataFrom = dataFrom;
	}

	/**
	 * No factory below reads this field: createBatchCheckTicketInfo and createCheckTicketInfo take
	 * dataFrom as a separate argument instead.
	 */
	private String dataFrom;

	public String getBusStartTime() {
		return BusStartTime;
	}

	public void setBusStartTime(String busStartTime) {
		BusStartTime = busStartTime;
	}

	/**
	 * Rebuilds a bean from a stored CheckTicketInfo. It copies BusNo, TicketNo, DirectFlag,
	 * SeatNo, TicketKind, VoucherNo, ChangeRemark and VerifyType, and sets each flag true only
	 * when its string equals "1". TextUtils.equals treats null as unequal to "1", so a null, "0"
	 * or "true" flag all become false. Station, time, charge and type fields are not restored and
	 * keep their defaults.
	 */
	public static SelledTicketInfo createSelledTicketInfo(CheckTicketInfo info) {
		SelledTicketInfo ticketInfo = new SelledTicketInfo();
		ticketInfo.setBusNo(info.getBusNo());
		ticketInfo.setTicketNo(info.getTicketNo());
		ticketInfo.setDirectFlag(info.getDirectFlag());
		ticketInfo.setSeatNo(info.getSeatNo());
		ticketInfo.setTicketKind(info.getTicketKind());
		ticketInfo.setVoucherNo(info.getVoucherNo());
		ticketInfo.setChangeRemark(info.getChangeRemark());
		ticketInfo.setVerifyType(info.getVerifyType());
		ticketInfo.setChecked(TextUtils.equals("1", info.getIsChecked()));
		ticketInfo.setSended(TextUtils.equals("1", info.getIsSended()));
		ticketInfo.setSpecialTicekt(TextUtils.equals("1", info.getIsSpecialTicekt()));
		ticketInfo.setSpecialTicketIsSend(TextUtils.equals("1", info.getSpecialTicketIsSend()));
		return ticketInfo;
	}

	/**
	 * Builds a BatchCheckTicketInfo from the caller's batch number, data source and checking bus,
	 * plus the same eight string fields that createSelledTicketInfo copies. Each boolean is
	 * written as "1" or "0". A null ticketInfo throws NullPointerException at its first getter
	 * call. The record's date comes from DateUtils.getCurDate with the pattern yyyyMMdd.
	 */
	public static BatchCheckTicketInfo createBatchCheckTicketInfo(SelledTicketInfo ticketInfo,
																  String dataFrom,
																  String batchNo,
																  String checkBusNo) {
		BatchCheckTicketInfo checkTicketInfo = new BatchCheckTicketInfo();
		checkTicketInfo.setBatchNo(batchNo);
		checkTicketInfo.setDataFrom(dataFrom);
		checkTicketInfo.setCheckBusNo(checkBusNo);
		checkTicketInfo.setBusNo(ticketInfo.getBusNo());
		checkTicketInfo.setTicketNo(ticketInfo.getTicketNo());
		checkTicketInfo.setDirectFlag(ticketInfo.getDirectFlag());
		checkTicketInfo.setSeatNo(ticketInfo.getSeatNo());
		checkTicketInfo.setTicketKind(ticketInfo.getTicketKind());
		checkTicketInfo.setVoucherNo(ticketInfo.getVoucherNo());
		checkTicketInfo.setChangeRemark(ticketInfo.getChangeRemark());
		checkTicketInfo.setVerifyType(ticketInfo.getVerifyType());
		// Reads the private fields directly rather than through the accessors. For example,
		// isChecked true and isSended false give "1" and "0", which createSelledTicketInfo turns
		// back into true and false.
		checkTicketInfo.setIsChecked(ticketInfo.isChecked ? "1" : "0");
		checkTicketInfo.setIsSended(ticketInfo.isSended ? "1" : "0");
		checkTicketInfo.setIsSpecialTicekt(ticketInfo.isSpecialTicekt() ? "1" : "0");
		checkTicketInfo.setSpecialTicketIsSend(ticketInfo.isSpecialTicketIsSend() ? "1" : "0");
		checkTicketInfo.setDateTime(DateUtils.INSTANCE.getCurDate("yyyyMMdd"));
		return checkTicketInfo;
	}

	/**
	 * Same mapping as createBatchCheckTicketInfo, field for field, but it produces a
	 * CheckTicketInfo; when adding a copied field, keep the two methods in step so both record
	 * kinds carry the same data.
	 */
	public static CheckTicketInfo createCheckTicketInfo(SelledTicketInfo ticketInfo,
														String dataFrom,
														String batchNo,
														String checkBusNo) {
		CheckTicketInfo checkTicketInfo = new CheckTicketInfo();
		checkTicketInfo.setBatchNo(batchNo);
		checkTicketInfo.setDataFrom(dataFrom);
		checkTicketInfo.setCheckBusNo(checkBusNo);
		checkTicketInfo.setBusNo(ticketInfo.getBusNo());
		checkTicketInfo.setTicketNo(ticketInfo.getTicketNo());
		checkTicketInfo.setDirectFlag(ticketInfo.getDirectFlag());
		checkTicketInfo.setSeatNo(ticketInfo.getSeatNo());
		checkTicketInfo.setTicketKind(ticketInfo.getTicketKind());
		checkTicketInfo.setVoucherNo(ticketInfo.getVoucherNo());
		checkTicketInfo.setChangeRemark(ticketInfo.getChangeRemark());
		checkTicketInfo.setVerifyType(ticketInfo.getVerifyType());
		checkTicketInfo.setIsChecked(ticketInfo.isChecked ? "1" : "0");
		checkTicketInfo.setIsSended(ticketInfo.isSended ? "1" : "0");
		checkTicketInfo.setIsSpecialTicekt(ticketInfo.isSpecialTicekt() ? "1" : "0");
		checkTicketInfo.setSpecialTicketIsSend(ticketInfo.isSpecialTicketIsSend() ? "1" : "0");
		checkTicketInfo.setDateTime(DateUtils.INSTANCE.getCurDate("yyyyMMdd"));
		return checkTicketInfo;
	}

	/**
	 * Mirror of the CheckTicketInfo overload for BatchCheckTicketInfo: the same eight strings are
	 * copied and each flag becomes true only for exactly "1". The record's batch number, data
	 * source, checking bus and date are not carried over to the bean.
	 */
	public static SelledTicketInfo createSelledTicketInfo(BatchCheckTicketInfo info) {
		SelledTicketInfo ticketInfo = new SelledTicketInfo();
		ticketInfo.setBusNo(info.getBusNo());
		ticketInfo.setTicketNo(info.getTicketNo());
		ticketInfo.setDirectFlag(info.getDirectFlag());
		ticketInfo.setSeatNo(info.getSeatNo());
		ticketInfo.setTicketKind(info.getTicketKind());
		ticketInfo.setVoucherNo(info.getVoucherNo());
		ticketInfo.setChangeRemark(info.getChangeRemark());
		ticketInfo.setVerifyType(info.getVerifyType());
		ticketInfo.setChecked(TextUtils.equals("1", info.getIsChecked()));
		ticketInfo.setSended(TextUtils.equals("1", info.getIsSended()));
		ticketInfo.setSpecialTicekt(TextUtils.equals("1", info.getIsSpecialTicekt()));
		ticketInfo.setSpecialTicketIsSend(TextUtils.equals("1", info.getSpecialTicketIsSend()));
		return ticketInfo;
	}
}
