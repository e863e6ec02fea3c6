/*
 * Holds a customer record as eight string fields, each null until its setter runs; unlike the
 * other payload classes here, it does not extend Bean.
 */
package com.melmerio.busticketsale.bean.res.res3002;

public class RSP3002 {
	private String CustomerId;
	private String MobileNo;
	private String Name;
	private String GustGrade;
	private String OpenId;
	private String Status;
	/**
	 * Both dates are plain strings, so this class checks no format and no order between IssueDate
	 * and ExpDate.
	 */
	private String IssueDate;
	private String ExpDate;


	public String getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(String customerId) {
		CustomerId = customerId;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getGustGrade() {
		return GustGrade;
	}

	public void setGustGrade(String gustGrade) {
		GustGrade = gustGrade;
	}

	public String getOpenId() {
		return OpenId;
	}

	public void setOpenId(String openId) {
		OpenId = openId;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getIssueDate() {
		return IssueDate;
	}

	public void setIssueDate(String issueDate) {
		IssueDate = issueDate;
	}

	public String getExpDate() {
		return ExpDate;
	}

	public void setExpDate(String expDate) {
		ExpDate = expDate;
	}

	
}
