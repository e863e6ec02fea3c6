/*
 * Bean for a 6013 request that holds a schedule number, ticket number, departure date, batch
 * number and station code as strings.
 */
package com.melmerio.busticketsale.bean.req.req6013;

import com.melmerio.busticketsale.bean.Bean;

public class Req6013 extends Bean {
	/**
	 * ScheduBusNo, VerifyBatchNo and OnStationId share their names with fields of Req6011 and
	 * Req6004, but this class holds no link to them.
	 */
	private String ScheduBusNo    ;
	private String TicketNo;
	private String DepartDate;//发车日期
	private String VerifyBatchNo;
	private String OnStationId;//站点代码
	
	public String getScheduBusNo() {
		return ScheduBusNo;
	}
	public void setScheduBusNo(String scheduBusNo) {
		ScheduBusNo = scheduBusNo;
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
	public String getVerifyBatchNo() {
		return VerifyBatchNo;
	}
	public void setVerifyBatchNo(String verifyBatchNo) {
		VerifyBatchNo = verifyBatchNo;
	}
	public String getOnStationId() {
		return OnStationId;
	}
	public void setOnStationId(String onStationId) {
		OnStationId = onStationId;
	}
	
	
}
